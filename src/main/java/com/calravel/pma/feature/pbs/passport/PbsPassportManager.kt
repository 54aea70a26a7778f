package com.calravel.pma.feature.pbs.passport

/** The PBS Passport (station membership) sign-in. */
interface PbsPassportManager {
    /**
     * May change between reads as a membership expires.
     */
    val isUserAuthorized: Boolean
}
