package com.calravel.pma.feature.registration.interactor

import com.calravel.configuration.SettingsProvider
import com.calravel.pma.common.uid.AppUidProvider
import com.calravel.rbm.RbmApi

class InteractorImpl(settings: SettingsProvider, rbmApi: RbmApi, uidProvider: AppUidProvider)
