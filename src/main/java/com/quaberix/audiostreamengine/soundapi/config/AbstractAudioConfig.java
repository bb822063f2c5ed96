/*
 * Computes byteRate once, at construction, from the subclass's bits per sample, sample rate and
 * channel count.
 */
package com.quaberix.audiostreamengine.soundapi.config;

abstract class AbstractAudioConfig implements AudioConfig {

    private static final int FACTOR = 8;
    private int byteRateValue;

    /**
     * Subclass getters run before the subclass's own fields are set, so they must return
     * constants.
     */
    AbstractAudioConfig() {
        setByteRate();
    }

    protected void setByteRate() {
        byteRateValue = calculateByteRate(this);
    }

    @Override
    public int byteRate() {
        return byteRateValue;
    }

    /**
     * Bytes per second; with the defaults, 16 × 8000 × 1 / 8 = 16000.
     */
    private int calculateByteRate(AudioConfig config) {
        return config.bitsPerSample() * config.sampleRate() * config.channels() / FACTOR;
    }

}
