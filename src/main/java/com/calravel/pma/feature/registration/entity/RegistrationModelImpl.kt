/*
 * Reads the credentials from settings on each access: an empty login or password yields an empty
 * Optional, otherwise both form the Credentials. The API argument is not kept.
 */
package com.calravel.pma.feature.registration.entity

import com.annimon.stream.Optional
import com.calravel.configuration.SettingsProvider
import com.calravel.rbm.Credentials
import com.calravel.rbm.RbmApi

class RegistrationModelImpl(rbmApi: RbmApi, private val settings: SettingsProvider) : RegistrationModel {
    override val creds: Optional<Credentials>
        get() = if (settings.userLogin.isEmpty() || settings.userPassword.isEmpty()) Optional.empty()
        else Optional.of(Credentials(settings.userLogin, settings.userPassword))
}
