package com.calravel.pma.feature.main.interactor

import com.calravel.model.Model
import com.calravel.rbm.Credentials

class AccountGetCredentialsUseCase(private val model: Model) {
    /** The stored login, or null when signed out. */
    operator fun invoke(): Credentials? = model.registration.creds.orElse(null)
}
