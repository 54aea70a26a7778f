package com.calravel.pma.feature.registration.presenter

import androidx.lifecycle.ViewModel
import com.calravel.pma.feature.registration.interactor.InteractorImpl

class RegistrationViewModel(interactor: InteractorImpl) : ViewModel()
