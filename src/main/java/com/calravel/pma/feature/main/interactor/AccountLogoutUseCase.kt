package com.calravel.pma.feature.main.interactor

import com.calravel.App
import com.calravel.model.Model

class AccountLogoutUseCase(model: Model) {
    /** Forgets the stored login, so the user is signed out. */
    operator fun invoke() = App.getSettings().run {
        setUserLogin("")
        setUserPassword("")
    }
}
