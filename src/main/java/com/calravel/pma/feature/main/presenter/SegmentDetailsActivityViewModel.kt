package com.calravel.pma.feature.main.presenter

import androidx.lifecycle.ViewModel
import com.calravel.pra.player.Player
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SegmentDetailsActivityViewModel @Inject constructor(player: Player) : ViewModel()
