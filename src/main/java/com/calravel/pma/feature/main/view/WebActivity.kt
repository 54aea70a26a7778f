/*
 * Opens a web page inside the app by hosting a WebFragment in the shared fragment host layout,
 * passing it the launch arguments unchanged. The fragment is added only on a fresh start. After
 * recreation the fragment manager restores it with its arguments.
 */
package com.calravel.pma.feature.main.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.calravel.R
import com.calravel.app.BaseActivity
import com.calravel.pma.app.navigation.SerializableParcelable
import com.calravel.pma.launchArgs
import com.calravel.pma.pmaIntent
import com.calravel.pma.requireLaunchArgs
import com.calravel.rbm.data.Segment

/** The in-app browser: hosts [WebFragment]. */
class WebActivity : BaseActivity() {

    class Arguments(
        uri: Uri?,
        val title: String?,
        val showPlayer: Boolean = false,
        val audioUrl: String? = null,
        val segment: Segment? = null,
    ) : SerializableParcelable() {
        /**
         * The URI is stored as its string and parsed again on every read of uri, since
         * android.net.Uri is not Serializable.
         */
        private val link = uri?.toString()
        val uri: Uri? get() = link?.let(Uri::parse)

        fun launcher(): Intent = pmaIntent(WebActivity::class, this)

        companion object CREATOR : SerializableParcelable.Creator<Arguments>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
        // The host layout's progress bar is hidden from the start.
        findViewById<View>(R.id.progressBar).visibility = View.GONE
        if (savedInstanceState == null) {
            val fragment = WebFragment()
            fragment.launchArgs = requireLaunchArgs<Arguments>()
            // This lets the fragment add its own items to the activity's options menu.
            fragment.setHasOptionsMenu(true)
            supportFragmentManager.beginTransaction().replace(R.id.host_container, fragment).commit()
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, uri: Uri, title: String) =
            activity.startActivity(Arguments(uri, title).launcher())
    }
}
