// Stand-in for the Allegiance membership sign-in integration: answers as a signed-out install.
package com.calravel.pma.feature.allegsw.membership.view

object AllegswLoginIntegration {
    fun isAuthorized() = false
}
