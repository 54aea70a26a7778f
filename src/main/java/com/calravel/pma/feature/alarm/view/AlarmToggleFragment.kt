package com.calravel.pma.feature.alarm.view

import android.app.TimePickerDialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calravel.R
import com.calravel.pma.feature.alarm.presenter.AlarmToggleViewModel
import java.time.LocalTime

/** The wake-up alarm row: its time, which a tap lets the user pick, and the on/off switch. */
class AlarmToggleFragment : Fragment() {
    /**
     * Scoped to the activity, so its other fragments share this view model.
     */
    private val vm by activityViewModels<AlarmToggleViewModel>()
    private lateinit var time: TextView
    private lateinit var toggle: Switch

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(requireContext()).apply {
            gravity = Gravity.CENTER_VERTICAL
            toggle = Switch(context)
            time = TextView(context).apply {
                // the text of a switch row, as the sleep timer's
                setTextColor(toggle.textColors)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, toggle.textSize)
                setOnClickListener { pickTime() }
            }
            // Weight 1 gives the time all the free width and pushes the switch to the end.
            addView(time, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(toggle)
        }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so changes made elsewhere show up.
        show()
    }

    /** Shows the stored time and state; the listener is set afterwards, so showing changes nothing. */
    private fun show() {
        time.text = getString(R.string.alarm_toggle, vm.alarmTime().toString())
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = vm.isOn()
        toggle.setOnCheckedChangeListener { _, on ->
            vm.onUserToggle(on)
            show()
        }
    }

    private fun pickTime() {
        val at = vm.alarmTime()
        // Opens at the stored time, or the default when none is stored, in 24-hour mode.
        TimePickerDialog(requireContext(), { _, hour, minute ->
            vm.onTimePicked(LocalTime.of(hour, minute))
            // Picking a time also turns the alarm on; show() then updates the switch to match.
            show()
        }, at.hour, at.minute, true).show()
    }
}
