package com.quaberix.audiostreamengine;

import android.content.Context;

import com.quaberix.audiostreamengine.netsocketapi.MulticastSocketFactory;
import com.quaberix.audiostreamengine.netsocketapi.NetSocketApiException;
import com.quaberix.audiostreamengine.netsocketapi.info.SocketInfo;
import com.quaberix.audiostreamengine.soundapi.config.AudioConfig;
import com.quaberix.audiostreamengine.soundapi.targets.AudioDataWatcher;
import com.quaberix.audiostreamengine.soundapi.targets.RecorderDeviceTarget;
import com.quaberix.audiostreamengine.task.RecorderTask;
import com.quaberix.audiostreamengine.zeroconf.config.DNSSDServiceConfig;
import com.quaberix.audiostreamengine.zeroconf.config.SubscriptionHandler;
import com.quaberix.audiostreamengine.zeroconf.exception.ZeroConfException;

import java.io.IOException;

/**
 * Provide publisher context to
 * publish named service in description
 * and start streaming the sound
 */
class AudioPublisher extends AbstractAudioAction {

    /**
     * Task for recording sounds
     */
    private RecorderTask recorderTask;

    /**
     * Create audio publisher with given context
     *
     * @param context android context for using network and audio
     */
    AudioPublisher(Context context) {
        super(context);
    }

    /**
     * Register the broadcast and start
     * the zero config server
     *
     * @param dnssdServiceConfig settings
     * @param handler            listener for new coming clients
     * @throws ZeroConfException acquire zero config exceptions
     */
    protected void registerService(DNSSDServiceConfig dnssdServiceConfig,
                                   SubscriptionHandler handler)
            throws ZeroConfException {
        super.getZeroConf().register(dnssdServiceConfig, handler);
    }

    /**
     * Remove the service from network
     *
     * @throws IOException when service cannot be removed
     */
    protected void unregisterService()
            throws IOException {
        super.getZeroConf().unregister();
    }

    /**
     * Start broadcast with given context parameters
     *
     * @param engineContext settings (broadcast, audio)
     * @throws ZeroConfException acquire zero config exceptions
     */
    @Override
    void start(EngineContext engineContext)
            throws ZeroConfException, NetSocketApiException {
        // Order is lock, register, record. A failure in registration or recording leaves the
        // earlier steps in effect until stop or close.
        super.lockSocket(engineContext.getSocketLockInfo());
        registerService(engineContext.getDnssdServiceConfig(), engineContext.getSubscriptionHandler());
        startRecord(engineContext.getSocketInfo(), engineContext.getAudioConfig(), null);
    }

    /**
     * Start broadcast with given context parameters
     *
     * @param engineContext settings (broadcast, audio)
     * @throws ZeroConfException acquire zero config exceptions
     */
    void start(EngineContext engineContext, AudioDataWatcher watcher)
            throws ZeroConfException, NetSocketApiException {
        super.lockSocket(engineContext.getSocketLockInfo());
        registerService(engineContext.getDnssdServiceConfig(), engineContext.getSubscriptionHandler());
        startRecord(engineContext.getSocketInfo(), engineContext.getAudioConfig(), watcher);
    }

    /**
     * Stop broadcasting and recording tasks
     *
     * @throws IOException when stream cannot close
     */
    @Override
    void stop()
            throws IOException {
        // Skips the task stop when no task exists or it has already ended, but still unregisters
        // and unlocks.
        if (isRunning())
            stopRecord();
        unregisterService();
        super.unlockSocket();
    }

    /**
     * Start audio recorder tasks
     *
     * @param socketInfo  settings for socket Usually only used for blocking mode
     * @param audioConfig settings
     * @throws NetSocketApiException usually socket exceptions (ie. socket open)
     */
    protected void startRecord(SocketInfo socketInfo, AudioConfig audioConfig, AudioDataWatcher audioDataWatcher)
            throws NetSocketApiException {
        RecorderDeviceTarget recorderTarget = new RecorderDeviceTarget(audioConfig);
        recorderTarget.setWatcher(audioDataWatcher);

        // Overwrites recorderTask on every start. A task from an earlier start is no longer
        // reachable through stop.
        recorderTask = new RecorderTask(recorderTarget, new MulticastSocketFactory(socketInfo));
        recorderTask.start();
    }

    /**
     * True when socket and audio task is active
     *
     * @return true when is running
     */
    @Override
    public boolean isRunning() {
        // False before the first start, because the task is only created in startRecord.
        return recorderTask != null && recorderTask.isRunning();
    }

    /**
     * Stop audio(recorder)
     */
    protected void stopRecord() {
        // Guarding with isRunning makes this a no-op before any start or after the task ends.
        if (isRunning())
            recorderTask.stop();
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
        // Closes zeroconf before stopping recording, then releases the lock. Unlike stop, it does
        // not call unregisterService.
        super.getZeroConf().close();
        stopRecord();
        super.unlockSocket();

    }
}
