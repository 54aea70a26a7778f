/*
 * One-argument callback, as taken by Computation's doForRunning, doIfSuccess and doIfFailure.
 */
package com.calravel.commons.func;

public interface Consumer<T> {
    void accept(T t);
}
