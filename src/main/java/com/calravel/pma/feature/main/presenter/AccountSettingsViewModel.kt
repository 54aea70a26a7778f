package com.calravel.pma.feature.main.presenter

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calravel.R
import com.calravel.pma.feature.main.interactor.AccountDeleteUseCase
import com.calravel.pma.feature.main.interactor.AccountGetCredentialsUseCase
import com.calravel.pma.feature.main.interactor.AccountLogoutUseCase
import kotlinx.coroutines.launch

class AccountSettingsViewModel(
    private val delete: AccountDeleteUseCase,
    private val getCredentials: AccountGetCredentialsUseCase,
    private val logout: AccountLogoutUseCase
) : ViewModel() {
    /** The signed-in user name, null when signed out. */
    val user = MutableLiveData(getCredentials()?.username)

    /** A status text resource, set once deletion was requested or failed. */
    val status = MutableLiveData<Int?>(if (delete.isRequested()) R.string.account_deletion_requested else null)

    fun deleteAccount() {
        viewModelScope.launch {
            status.value = try {
                delete()
                R.string.account_deletion_requested
            } catch (e: Exception) {
                Log.w("AccountSettingsViewModel", "Deletion request failed", e)
                R.string.account_deletion_failed
            }
        }
    }

    fun logout() {
        logout.invoke()
        user.value = getCredentials()?.username
    }
}
