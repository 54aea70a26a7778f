/*
 * Immutable value holding the four MediaRecorder settings used for one recording.
 */
package com.calravel.pma.feature.messagerecording.data;

import java.util.Objects;

class RecorderConfig {

    /**
     * @see MediaRecorder.AudioEncoder
     */
    private final int audioEncoder;
    /**
     * @see MediaRecorder#setOutputFormat
     */
    private final int outputFormat;
    /** Hz */
    private final int sampleRate;
    /** bps */
    private final int bitRate;

    public RecorderConfig(final int audioEncoder, final int outputFormat, final int sampleRate, final int bitRate) {
        this.audioEncoder = audioEncoder;
        this.outputFormat = outputFormat;
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
    }

    public int getAudioEncoder() {
        return audioEncoder;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final RecorderConfig config = (RecorderConfig)o;
        return audioEncoder == config.audioEncoder &&
                outputFormat == config.outputFormat &&
                sampleRate == config.sampleRate &&
                bitRate == config.bitRate;
    }

    @Override
    public int hashCode() {
        // bitRate is not hashed; the result still agrees with equals, since equal configs share
        // the three hashed fields.
        return Objects.hash(audioEncoder, outputFormat, sampleRate);
    }

    @Override
    public String toString() {
        return "Config{" +
                "audioEncoder=" + audioEncoder +
                ", outputFormat=" + outputFormat +
                ", sampleRate=" + sampleRate +
                ", bitRate=" + bitRate +
                '}';
    }

    /**
     * Annotation type used only as a holder of sample-rate constants in hertz.
     */
    public @interface SampleRate {
        int SAMPLE_RATE_8000 = 8000;
        int SAMPLE_RATE_11025 = 11025;
        int SAMPLE_RATE_16000 = 16000;
        int SAMPLE_RATE_22050 = 22050;
        int SAMPLE_RATE_32000 = 32000;
        int SAMPLE_RATE_37800 = 37800;
        int SAMPLE_RATE_44056 = 44056;
        int SAMPLE_RATE_44100 = 44100;
        int SAMPLE_RATE_47250 = 47250;
        int SAMPLE_RATE_48000 = 48000;
        int SAMPLE_RATE_50000 = 50000;
        int SAMPLE_RATE_50400 = 50400;
        int SAMPLE_RATE_88200 = 88200;
        int SAMPLE_RATE_96000 = 96000;
    }

}
