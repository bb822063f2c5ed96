/*
 * Captures 16-bit PCM from the microphone with AudioRecord, built from an AudioConfig. After
 * start, each read returns one buffer of samples, and stop frees the recorder permanently.
 */
package com.quaberix.audiostreamengine.soundapi.device;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.quaberix.audiostreamengine.soundapi.config.AudioConfig;

public class AudioRecorder implements IAudioDevice {

    private AudioRecord mAudioRecord;
    private AudioConfig config;

    public AudioRecorder(AudioConfig config) {
        this.config = config;
        // The buffer is bufferSize samples times bytes per sample, which is 640 bytes with the
        // defaults.
        mAudioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                config.sampleRate(),
                config.recordChannelFormat(),
                config.audioEncoding(),
                config.bufferSize() * config.bytePerPackage()
        );
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int getId() {
        return mAudioRecord != null ? mAudioRecord.getAudioSessionId() : -1;
    }

    @Override
    public void start() {
        mAudioRecord.startRecording();
    }

    @Override
    public void stop() {
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
            // Nulling the field makes repeated stop calls harmless; start and read after stop fail
            // on the null field.
            mAudioRecord = null;
        }
    }

    public short[] read() {
        // Each call allocates a new array of bufferSize samples (320 by default), so callers may
        // keep it.
        short[] buffer = new short[config.bufferSize()];
        mAudioRecord.read(buffer, 0, config.bufferSize());
        return buffer;
    }

}
