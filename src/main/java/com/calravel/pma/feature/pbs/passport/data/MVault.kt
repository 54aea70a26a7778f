// Stand-in for MVault, PBS's membership vault service: this install has no PBS account, so no membership.
package com.calravel.pma.feature.pbs.passport.data

import android.content.Context

/**
 * The context is a constructor parameter only, never stored.
 */
class MVault(context: Context) {
    /** When the station membership ends; null without a membership. */
    fun membershipExpiration(): java.time.ZonedDateTime? = null
}
