/*
 * Lays out the alarm screen and adds the alarm row and the sleep timer row as child fragments into
 * their containers.
 */
package com.calravel.pma.feature.alarm.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calravel.R

/** The alarm screen: the wake-up alarm and sleep timer toggles. */
class AlarmFragment : Fragment(R.layout.fragment_alarm) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only on first creation: after a restore the fragment manager recreates the children
        // itself, and adding them again would duplicate them.
        if (savedInstanceState == null)
            childFragmentManager.beginTransaction()
                .add(R.id.alarm_toggle_container, AlarmToggleFragment())
                .add(R.id.sleep_timer_toggle_container, SleepTimerToggleFragment())
                .commit()
    }
}
