/*
 * Unchecked exception whose message carries the what and extra codes from a MediaRecorder error
 * callback.
 */
package com.calravel.pma.feature.messagerecording.data;

/**
 * @see MediaRecorder.OnErrorListener
 */
public class RecorderException extends RuntimeException {

    public RecorderException(final int what, final int extra) {
        super("MediaRecorder error: what=" + what + ", extra=" + extra);
    }

}
