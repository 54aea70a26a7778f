// Stand-in for the Allegiance membership sign-in screen: the sign-in service is not available here.
package com.calravel.pma.feature.allegsw.membership.view

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.calravel.app.BaseActivity

class AllegswMembershipLoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "Membership sign-in is not available."
            gravity = Gravity.CENTER
        })
    }
}
