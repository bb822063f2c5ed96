package com.quaberix.audiostreamengine;

import android.content.Context;

import com.quaberix.audiostreamengine.netsocketapi.NetSocketApiException;
import com.quaberix.audiostreamengine.soundapi.targets.AudioDataWatcher;
import com.quaberix.audiostreamengine.zeroconf.exception.ZeroConfException;

import java.io.Closeable;
import java.io.IOException;

/**
 * Main class for the audio stream
 */
public class AudioStreamEngine implements Closeable {

    /**
     * Environment for context which provide, config, handler, sound parameters
     */
    private EngineContext engineContext;

    /**
     * Publish the suited service and start recording
     */
    private AudioPublisher audioPublisher;

    /**
     * Listen service by filter and start playing
     */
    private AudioListener audioListener;

    /**
     * Create audio stream from given context
     *
     * @param context       for usage audio, network and others
     * @param engineContext full environment for all (broadcast, discover, listener)
     */
    public AudioStreamEngine(final Context context, EngineContext engineContext) {
        // Publisher and listener each get their own ZeroConfAdapter and lock, so broadcasting and
        // listening do not share network state.
        this.engineContext = engineContext;
        this.audioPublisher = new AudioPublisher(context);
        this.audioListener = new AudioListener(context);
    }

    /**
     * Create audio stream from given context
     *
     * @param context        for usage audio, network and others
     * @param enableLogging  enable logging
     * @param engineContext  full environment for all (broadcast, discover, listener)
     */
    public AudioStreamEngine(final Context context, EngineContext engineContext, boolean enableLogging) {
        this.engineContext = engineContext;
        this.audioPublisher = new AudioPublisher(context);
        this.audioListener = new AudioListener(context);
        // Sets a static flag, so it switches logging for every engine in the process, not just
        // this one.
        LogAdapter.changeLogState(enableLogging);
    }

    /**
     * Requires the settings for broadcasting
     *
     * @throws NetSocketApiException represent errors when opening socket
     * @throws ZeroConfException     when registering service problems
     */
    public void startBroadcast()
            throws NetSocketApiException, ZeroConfException {
        getAudioPublisher().start(engineContext);
    }

    /**
     * Requires the settings for broadcasting
     *
     * @throws NetSocketApiException represent errors when opening socket
     * @throws ZeroConfException     when registering service problems
     */
    public void startBroadcast(AudioDataWatcher audioDataWatcher)
            throws NetSocketApiException, ZeroConfException {
        getAudioPublisher().start(engineContext, audioDataWatcher);
    }

    /**
     * Stop broadcasting and remove from sd
     *
     * @throws IOException when stream cannot close
     */
    public void stopBroadcast()
            throws IOException {
        getAudioPublisher().stop();
    }

    /**
     * Acquire broadcast listing action
     *
     * @throws NetSocketApiException for socket open errors
     */
    public void startListen()
            throws NetSocketApiException {
        getAudioListener().start(engineContext);
    }

    /**
     * Acquire broadcast listing action
     *
     * @throws NetSocketApiException for socket open errors
     */
    public void startListen(AudioDataWatcher audioDataWatcher)
            throws NetSocketApiException {
        getAudioListener().start(engineContext, audioDataWatcher);
    }

    /**
     * Stop listening
     * (Leave broadcast to play)
     *
     * @throws IOException when stream cannot close
     */
    public void stopListen()
            throws IOException {
        getAudioListener().stop();
    }

    /**
     * Start listing available broadcast
     *
     * @throws IOException           I/O operation failed or was interrupted.
     * @throws NetSocketApiException Wrapped network io openSocket open failure
     */
    public void requestBroadcastList()
            throws IOException, NetSocketApiException {
        // Needs engineContext to carry a DNS-SD config, since its protocol is read. The factory
        // variant that takes only a socket and a handler leaves that config null.
        getAudioListener().startDiscover(engineContext);
    }

    /**
     * Stop listing available broadcast
     *
     * @throws IOException when stream cannot close
     */
    public void stopDiscover()
            throws IOException {
        getAudioListener().stopDiscover();
    }

    /**
     * Get broadcaster manager
     *
     * @return broadcaster
     */
    protected AudioPublisher getAudioPublisher() {
        return audioPublisher;
    }

    /**
     * Get listener manager
     *
     * @return listener for find broadcast and get play sound
     */
    protected AudioListener getAudioListener() {
        return audioListener;
    }

    /**
     * Stop broadcasting, stop listing and stop listening
     * ready to GC
     *
     * @throws IOException when stream cannot close
     */
    @Override
    public void close()
            throws IOException {
        // If the publisher's close throws, the listener's close is not reached.
        getAudioPublisher().close();
        getAudioListener().close();
    }
}
