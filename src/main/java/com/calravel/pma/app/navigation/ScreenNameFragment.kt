package com.calravel.pma.app.navigation

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** A destination screen that this app does not have yet: it shows the screen's name. */
open class ScreenNameFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            // Uses the runtime class, so a subclass LiveFragment shows "Live"; a name without the
            // suffix stays whole.
            text = this@ScreenNameFragment.javaClass.simpleName.removeSuffix("Fragment")
            gravity = Gravity.CENTER
            textSize = 20f
        }
}
