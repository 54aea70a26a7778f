/*
 * Checks the typed login and password, then signs in on the IO dispatcher inside viewModelScope
 * and reports the outcome through two LiveData fields set back on the main thread. Empty input
 * sets an error at once and makes no request. A success clears the error and sets signedIn.
 */
package com.calravel.pma.feature.registration.presenter

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calravel.R
import com.calravel.pma.feature.registration.interactor.InteractorImpl
import com.calravel.rbm.AuthenticationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegistrationViewModel(private val interactor: InteractorImpl) : ViewModel() {
    /** The error text resource of the last attempt, null while none failed. */
    val error = MutableLiveData<Int?>()

    /** True once the typed login and password were accepted and stored. */
    val signedIn = MutableLiveData(false)

    fun signIn(login: String, password: String) {
        if (login.isEmpty() || password.isEmpty()) {
            error.value = R.string.login_empty
            return
        }
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { interactor.signIn(login, password) }
                error.value = null
                signedIn.value = true
            } catch (e: AuthenticationException) {
                error.value = R.string.login_refused
            } catch (e: Exception) {
                Log.w("RegistrationViewModel", "Sign-in failed", e)
                error.value = R.string.login_failed
            }
        }
    }
}
