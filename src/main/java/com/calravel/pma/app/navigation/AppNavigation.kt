/*
 * Records the activity last resumed and opens each request from it through Router, falling back to
 * the application context when none is recorded. A fragment request that no resumed activity can
 * show is parked while MainActivity is started, and the next onActivityResumed that can show it
 * does so and clears it, so this object has to be registered for activity lifecycle callbacks.
 */
package com.calravel.pma.app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calravel.App
import com.calravel.R
import com.calravel.commons.android.app.DefaultActivityLifecycleCallbacks
import com.calravel.commons.extension.android.content.start
import com.calravel.pma.app.navigation.NavigationRequests.FragmentRequest
import com.calravel.pma.app.navigation.NavigationRequests.IntentRequest
import com.calravel.pma.feature.main.view.MainActivity

/**
 * Opens navigation requests from the resumed activity: a registered handler first, else a fragment
 * in the activity's fragment container (MainActivity is brought up when it has none), else an intent.
 */
class AppNavigation(private val handlers: Map<Class<out NavigationRequest>, NavigationHandler<*>>) :
    DefaultActivityLifecycleCallbacks {

    /**
     * Stays set while that activity is paused or stopped; only its own destruction clears it.
     */
    private var resumed: Activity? = null
    /**
     * Holds one parked request; a later one replaces it.
     */
    private var pending: FragmentRequest? = null

    @JvmField
    val router = Router()

    override fun onActivityResumed(activity: Activity) {
        resumed = activity
        pending?.let { if (show(activity, it)) pending = null }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: destroying an older activity after a newer one resumed keeps the newer
        // one.
        if (resumed === activity) resumed = null
    }

    private fun show(activity: Activity?, request: FragmentRequest): Boolean {
        if (activity !is FragmentActivity || activity.findViewById<View>(R.id.fragment_container) == null) {
            return false
        }
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, request.fragment, request.args)
            .addToBackStack(request.fragment.name)
            .commit()
        return true
    }

    inner class Router {
        fun navigate(request: NavigationRequest) {
            val context: Context = resumed ?: App.ctx()
            @Suppress("UNCHECKED_CAST")
            val handler = handlers[request.javaClass] as NavigationHandler<NavigationRequest>?
            when {
                handler != null -> handler.handle(context, request)
                request is FragmentRequest -> if (!show(resumed, request)) {
                    pending = request
                    Intent(context, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .start(context)
                }
                // A request of any other type without a handler is ignored.
                request is IntentRequest -> request.intent.start(context)
            }
        }

        fun navigate(fragment: Class<out Fragment>) = navigate(NavigationRequests.fragment(fragment, null))
    }
}
