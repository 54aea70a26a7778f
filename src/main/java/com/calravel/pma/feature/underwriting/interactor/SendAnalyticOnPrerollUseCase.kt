/*
 * A use case class with no constructor parameters or members.
 */
package com.calravel.pma.feature.underwriting.interactor

class SendAnalyticOnPrerollUseCase
