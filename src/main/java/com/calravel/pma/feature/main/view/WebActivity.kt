package com.calravel.pma.feature.main.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.calravel.App
import com.calravel.R
import com.calravel.app.BaseActivity
import com.calravel.pma.BUNDLE_KEY_LAUNCH_ARGS
import com.calravel.pma.app.navigation.InProcessParcelable
import com.calravel.pma.launchArgs
import com.calravel.pma.requireLaunchArgs
import com.calravel.rbm.data.Segment

/** The in-app browser: hosts [WebFragment]. */
class WebActivity : BaseActivity() {

    class Arguments(
        val uri: Uri?,
        val title: String?,
        val showPlayer: Boolean = false,
        val audioUrl: String? = null,
        val segment: Segment? = null,
    ) : InProcessParcelable() {
        fun launcher(): Intent = Intent(App.ctx(), WebActivity::class.java).putExtra(BUNDLE_KEY_LAUNCH_ARGS, this)

        companion object CREATOR : InProcessParcelable.Creator<Arguments>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
        findViewById<View>(R.id.progressBar).visibility = View.GONE
        if (savedInstanceState == null) {
            val fragment = WebFragment()
            fragment.launchArgs = requireLaunchArgs<Arguments>()
            fragment.setHasOptionsMenu(true)
            supportFragmentManager.beginTransaction().replace(R.id.host_container, fragment).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, uri: Uri, title: String) =
            activity.startActivity(Arguments(uri, title).launcher())
    }
}
