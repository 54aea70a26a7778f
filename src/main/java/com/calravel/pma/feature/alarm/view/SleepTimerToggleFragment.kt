package com.calravel.pma.feature.alarm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calravel.R
import com.calravel.pma.feature.alarm.presenter.SleepTimerToggleViewModel

class SleepTimerToggleFragment : Fragment() {
    private val vm by activityViewModels<SleepTimerToggleViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        Switch(requireContext()).apply {
            text = getString(R.string.sleep_timer_toggle, SleepTimerToggleViewModel.MINUTES)
            isChecked = vm.isOn()
            setOnCheckedChangeListener { _, on -> vm.onUserToggle(on) }
        }
}
