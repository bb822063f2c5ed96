/*
 * Fixed settings for 16-bit mono PCM at 8000 Hz, recorded from and played back on Android audio
 * devices.
 */
package com.quaberix.audiostreamengine.soundapi.config;

import android.media.AudioFormat;

public class DefaultAudioConfig extends AbstractAudioConfig {

    /**
     * Counted in samples: 320 samples at 8000 Hz is 40 ms, and multiplying by BYTE_PER_PACKAGE
     * gives the 640-byte device buffer.
     */
    private static final int BUFFER_SIZE = 320;
    private static final int BITS_PER_SAMPLE = 16;
    /**
     * AbstractAudioConfig also uses this rate, which gives a byte rate of 16000.
     */
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNELS = 1;
    /**
     * Two bytes per 16-bit sample, which must agree with BITS_PER_SAMPLE and AUDIO_ENCODING.
     */
    private static final int BYTE_PER_PACKAGE = 2;
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Recording and playback both use mono masks to match CHANNELS = 1.
     */
    private static final int RECORD_CHANNEL_FORMAT = AudioFormat.CHANNEL_IN_MONO;
    private static final int PLAY_CHANNEL_FORMAT = AudioFormat.CHANNEL_OUT_MONO;
    private static final int AUDIO_FORMAT = 1;

    @Override
    public int bufferSize() {
        return BUFFER_SIZE;
    }

    @Override
    public int bitsPerSample() {
        return BITS_PER_SAMPLE;
    }

    @Override
    public int sampleRate() {
        return SAMPLE_RATE;
    }

    @Override
    public int recordChannelFormat() {
        return RECORD_CHANNEL_FORMAT;
    }

    @Override
    public int playChannelFormat() {
        return PLAY_CHANNEL_FORMAT;
    }

    @Override
    public int channels() {
        return CHANNELS;
    }

    @Override
    public int audioEncoding() {
        return AUDIO_ENCODING;
    }

    @Override
    public int audioFormat() {
        return AUDIO_FORMAT;
    }

    @Override
    public int bytePerPackage() {
        return BYTE_PER_PACKAGE;
    }

}
