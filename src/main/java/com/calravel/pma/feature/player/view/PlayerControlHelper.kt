package com.calravel.pma.feature.player.view

import com.calravel.App
import com.calravel.rbm.data.Segment

class PlayerControlHelper {
    /** Hands a segment to the player; it plays on the next start of the player control. */
    object Enqueuer {
        fun setEnqueuedSegment(segment: Segment) {
            // Only sets the player's segment; the player is not started here.
            App.getAudioService().segment = segment
        }
    }
}
