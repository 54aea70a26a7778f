package com.calravel.pma.feature.alarm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calravel.R
import com.calravel.pma.feature.alarm.presenter.AlarmToggleViewModel

class AlarmToggleFragment : Fragment() {
    private val vm by activityViewModels<AlarmToggleViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        Switch(requireContext()).apply {
            text = getString(R.string.alarm_toggle, vm.alarmTime().toString())
            isChecked = vm.isOn()
            setOnCheckedChangeListener { _, on -> vm.onUserToggle(on) }
        }
}
