package com.calravel.pma.feature.main.presenter

import androidx.lifecycle.ViewModel
import com.calravel.pma.feature.main.interactor.ConfigurationRepo
import com.calravel.pma.feature.main.interactor.SelectedChannelIdRepo

class PledgeIconViewModel(selectedChannelId: SelectedChannelIdRepo, configuration: ConfigurationRepo) : ViewModel()
