package com.quaberix.audiostreamengine;

import android.content.Context;

import com.quaberix.audiostreamengine.netsocketapi.MulticastSocketFactory;
import com.quaberix.audiostreamengine.netsocketapi.NetSocketApiException;
import com.quaberix.audiostreamengine.netsocketapi.info.SocketInfo;
import com.quaberix.audiostreamengine.soundapi.config.AudioConfig;
import com.quaberix.audiostreamengine.soundapi.targets.AudioDataWatcher;
import com.quaberix.audiostreamengine.soundapi.targets.PlayerDeviceTarget;
import com.quaberix.audiostreamengine.task.PlayerTask;

import java.io.IOException;

/**
 * Provide listener context to
 * listen broadcast by filter and start
 * listening the sound
 */
class AudioListener extends AbstractAudioAction {

    /**
     * Task for playing incoming data
     */
    private PlayerTask mPlayerTask;

    /**
     * Create audio listener with given context
     *
     * @param context android context for using network and audio
     */
    AudioListener(Context context) {
        super(context);
    }

    /**
     * Start the incoming data from by filters
     *
     * @param engineContext filters
     * @throws NetSocketApiException acquire net exceptions
     */
    @Override
    void start(EngineContext engineContext)
            throws NetSocketApiException {
        // The lock is taken before the socket task starts. If startPlay throws, the lock stays
        // held until stop or close.
        super.lockSocket(engineContext.getSocketLockInfo());
        startPlay(engineContext.getSocketInfo(), engineContext.getAudioConfig(), null);
    }

    /**
     * Start the incoming data from by filters
     *
     * @param engineContext filters
     * @param watcher       play data watcher
     * @throws NetSocketApiException acquire net exceptions
     */
    void start(EngineContext engineContext, AudioDataWatcher watcher)
            throws NetSocketApiException {
        // Same order as start(EngineContext): lock first, then play with the given watcher.
        super.lockSocket(engineContext.getSocketLockInfo());
        startPlay(engineContext.getSocketInfo(), engineContext.getAudioConfig(), watcher);
    }


    /**
     * Stop playing sound
     *
     * @throws IOException when stream cannot close
     */
    @Override
    void stop()
            throws IOException {
        // stopPlay already releases the lock, so this runs the release a second time on the same
        // lock reference.
        stopPlay();
        super.unlockSocket();
    }


    /**
     * Add to network available sounds
     *
     * @param engineContext filters
     * @throws NetSocketApiException acquire net exceptions
     */
    public void startDiscover(EngineContext engineContext)
            throws NetSocketApiException {
        // Shares the single lock field with start, so discovering while playing replaces the
        // playback lock. Requires a DNS-SD config in the engine context, because its protocol is
        // read here.
        super.lockSocket(engineContext.getSocketLockInfo());
        super.getZeroConf().discover(engineContext.getSubscriptionHandler(),
                engineContext.getDnssdServiceConfig().getProtocol());
    }

    /**
     * Stop the discovery events from network scan
     *
     * @throws IOException when stream cannot close
     */
    public void stopDiscover()
            throws IOException {
        super.getZeroConf().stopDiscover();
        super.unlockSocket();
    }

    /**
     * Start audio receiver tasks
     *
     * @param socketInfo  settings for socket Usually only used for blocking mode
     * @param audioConfig settings
     * @throws NetSocketApiException usually socket exceptions (ie. socket open)
     */
    protected void startPlay(SocketInfo socketInfo, AudioConfig audioConfig, AudioDataWatcher audioDataWatcher)
            throws NetSocketApiException {
        PlayerDeviceTarget playerTarget = new PlayerDeviceTarget(audioConfig);
        playerTarget.setWatcher(audioDataWatcher);

        // Each call builds a new task and socket factory and overwrites mPlayerTask. A task from
        // an earlier start is no longer reachable for stop.
        mPlayerTask = new PlayerTask(playerTarget, new MulticastSocketFactory(socketInfo));
        mPlayerTask.start();
    }


    /**
     * True when socket and audio task is active
     *
     * @return true when is running
     */
    @Override
    public boolean isRunning() {
        // False before the first start, because the task is only created in startPlay.
        return mPlayerTask != null && mPlayerTask.isRunning();
    }

    /**
     * Stop audio(receiver) and socket hold
     */
    protected void stopPlay() {
        // Safe to call before any start; only the task stop is skipped when no task exists.
        if (mPlayerTask != null)
            mPlayerTask.stop();
        super.unlockSocket();
    }

    /**
     * Remove service from network, release socket
     * and quit from sound
     *
     * @throws IOException when stream cannot close
     */
    @Override
    public void close()
            throws IOException {
        // Zeroconf is shut down first, then playback. The lock release then runs here as well as
        // inside stopPlay.
        super.getZeroConf().close();
        stopPlay();
        super.unlockSocket();
    }
}
