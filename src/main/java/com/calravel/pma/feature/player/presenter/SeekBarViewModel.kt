/*
 * A ViewModel taking the player, channel repo and configuration; it stores none of them and
 * declares no members.
 */
package com.calravel.pma.feature.player.presenter

import androidx.lifecycle.ViewModel
import com.calravel.pma.feature.main.interactor.ConfigurationRepo
import com.calravel.pma.feature.main.interactor.SelectedChannelIdRepo
import com.calravel.pra.player.Player

class SeekBarViewModel(player: Player, selectedChannelId: SelectedChannelIdRepo, configuration: ConfigurationRepo) : ViewModel()
