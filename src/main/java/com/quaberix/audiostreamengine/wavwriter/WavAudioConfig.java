package com.quaberix.audiostreamengine.wavwriter;

/**
 *  Interface for parsing audio source configuration information to the correct format
 */
public interface WavAudioConfig {

    /**
     * Returns number of bits per sample
     *
     * @return sample unit
     */
    int bitsPerSample();

    /**
     *  Returns a calculated byte rate value which is filling according
     *  to the byte content and one-second intervals of the sound fragment
     *
     * @return rate value
     */
    int byteRate();
    /**
     *  Returns the number of channels in the specified audio source
     *
     * @return sample channels
     */
    int channels();

    /**
     * Returns a sample rate which is specifying sample per second
     *
     * @return rate value
     */
    int sampleRate();
}
