/*
 * Dagger factory that builds a new use case, which takes no dependencies, on each get call. create
 * hands out one shared factory held by a nested class, which the JVM initializes only on first
 * access.
 */
package com.calravel.pma.feature.messagerecording.interactor;

import dagger.internal.Factory;

public final class GetReceiverEmailFromSegmentAuthorUseCase_Factory
    implements Factory<GetReceiverEmailFromSegmentAuthorUseCase> {
  @Override
  public GetReceiverEmailFromSegmentAuthorUseCase get() {
    return newInstance();
  }

  public static GetReceiverEmailFromSegmentAuthorUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetReceiverEmailFromSegmentAuthorUseCase newInstance() {
    return new GetReceiverEmailFromSegmentAuthorUseCase();
  }

  private static final class InstanceHolder {
    private static final GetReceiverEmailFromSegmentAuthorUseCase_Factory INSTANCE = new GetReceiverEmailFromSegmentAuthorUseCase_Factory();
  }
}
