/*
 * Links a page's geolocation prompt to the app's location permission.
 * onGeolocationPermissionsShowPrompt subscribes to the permission request and answers the WebView
 * callback with allow on success or deny on error. When the prompt is hidden, the pending
 * subscription is disposed.
 */
package com.calravel.pma.feature.main.view

import android.app.Activity
import android.util.Log
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

import com.calravel.commons.android.app.Permissions

import io.reactivex.disposables.Disposable

class WebChromeClientWithLocation(private val activity: Activity) : WebChromeClient() {

    /**
     * Holds only the latest request; a new prompt overwrites it without disposing the previous
     * one.
     */
    private var locPermissionRequest: Disposable? = null

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        locPermissionRequest = Permissions.locations().on(activity).subscribe(
            { onGeolocationPermissionGranted(origin, callback) },
            { onGeolocationPermissionError(it, origin, callback) }
        )
    }

    override fun onGeolocationPermissionsHidePrompt() {
        locPermissionRequest?.dispose()
    }

    private fun onGeolocationPermissionGranted(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        // The final false tells WebView not to retain the decision, so later requests from the
        // origin ask again.
        callback.invoke(origin, true, false)
    }

    private fun onGeolocationPermissionError(
        e: Throwable,
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        Log.i(TAG, "Location permission is not granted: ${e.message}")
        callback.invoke(origin, false, false)
    }

    companion object {
        private const val TAG = "ChromeClient/Location"
    }
}
