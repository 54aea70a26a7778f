/*
 * A ViewModel taking the change use case; it stores nothing and adds no members.
 */
package com.calravel.pma.feature.player.presenter

import androidx.lifecycle.ViewModel
import com.calravel.pma.feature.player.interactor.ChangeLivePlayerUseCase

class ExperimentalViewModel(changeLivePlayer: ChangeLivePlayerUseCase) : ViewModel()
