package com.calravel.pma.feature.registration.interactor

import com.calravel.configuration.SettingsProvider
import com.calravel.pma.common.uid.AppUidProvider
import com.calravel.rbm.AuthenticationException
import com.calravel.rbm.RbmApi
import java.io.IOException

class InteractorImpl(private val settings: SettingsProvider, private val rbmApi: RbmApi, uidProvider: AppUidProvider) {
    /** Checks the pair with the RBM server, blocking, and stores it once accepted; a refused pair is not stored. */
    @Throws(IOException::class, AuthenticationException::class)
    fun signIn(login: String, password: String) {
        // Throws before the settings are touched, so a refused or failed check leaves the stored
        // pair unchanged.
        rbmApi.getUser(login, password)
        settings.userLogin = login
        settings.userPassword = password
    }
}
