/*
 * Pauses the player only when, at the moment of the call, the voice recorder reports that it is
 * recording and the player reports that it is playing; otherwise nothing happens.
 */
package com.calravel.pma.feature.messagerecording.interactor

import com.calravel.pma.common.arch.UseCase
import com.calravel.pma.feature.messagerecording.entity.VoiceRecorder
import com.calravel.pra.player.Player

/**
 * Pause the player if it's playing while recording
 */
class EnsurePlayerPauseWhenRecordingUseCase(
    val voiceRecorder: VoiceRecorder,
    val audioService: Player
) : UseCase<Unit, Unit> {
    override fun invoke(input: Unit) {
        if (voiceRecorder.isRecording &&
            audioService.isPlaying
        )
            audioService.pause()
    }
}
