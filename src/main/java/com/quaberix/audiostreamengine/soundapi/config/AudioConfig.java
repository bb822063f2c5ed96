/*
 * Audio parameters used by the recorder, the player and the byte-rate calculation; bufferSize
 * counts samples and bytePerPackage gives bytes per sample.
 */
package com.quaberix.audiostreamengine.soundapi.config;

import com.quaberix.audiostreamengine.wavwriter.WavAudioConfig;

public interface AudioConfig extends WavAudioConfig {

    int bufferSize();

    int bitsPerSample();

    int sampleRate();

    int recordChannelFormat();

    int playChannelFormat();

    int channels();

    int byteRate();

    int audioEncoding();

    int audioFormat();

    int bytePerPackage();

}
