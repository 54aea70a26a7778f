/*
 * Factories for the two request kinds the router opens itself: a fragment class with optional
 * arguments, and an intent started as given.
 */
package com.calravel.pma.app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

object NavigationRequests {
    /**
     * The fragment manager creates the fragment from its class and hands it args, which may be
     * null.
     */
    class FragmentRequest(val fragment: Class<out Fragment>, val args: Bundle?) : NavigationRequest

    class IntentRequest(val intent: Intent) : NavigationRequest

    @JvmStatic
    fun fragment(fragment: Class<out Fragment>, args: Bundle?): NavigationRequest = FragmentRequest(fragment, args)

    @JvmStatic
    fun intent(intent: Intent): NavigationRequest = IntentRequest(intent)
}
