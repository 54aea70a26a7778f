package com.calravel.pma.feature.main.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.calravel.R
import com.calravel.pma.feature.main.presenter.AccountSettingsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountSettingsFragment : Hilt_AccountSettingsFragment(R.layout.account_settings_fragment) {
    private val vm: AccountSettingsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val user = view.findViewById<TextView>(R.id.account_user)
        val status = view.findViewById<TextView>(R.id.account_status)
        val delete = view.findViewById<Button>(R.id.account_delete)
        val logout = view.findViewById<Button>(R.id.account_logout)
        vm.user.observe(viewLifecycleOwner) {
            user.text = if (it == null) getString(R.string.account_not_signed_in) else getString(R.string.account_signed_in_as, it)
            delete.isEnabled = it != null
            logout.isEnabled = it != null
        }
        vm.status.observe(viewLifecycleOwner) { status.text = it?.let(::getString) }
        logout.setOnClickListener { vm.logout() }
        delete.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.account_delete_confirm)
                .setPositiveButton(R.string.account_delete) { _, _ -> vm.deleteAccount() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
}
