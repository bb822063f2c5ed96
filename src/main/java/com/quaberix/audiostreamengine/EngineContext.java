package com.quaberix.audiostreamengine;

import com.quaberix.audiostreamengine.netsocketapi.info.SocketInfo;
import com.quaberix.audiostreamengine.netsocketapi.info.SocketLockInfo;
import com.quaberix.audiostreamengine.soundapi.config.AudioConfig;
import com.quaberix.audiostreamengine.zeroconf.config.DNSSDServiceConfig;
import com.quaberix.audiostreamengine.zeroconf.config.SubscriptionHandler;

/**
 * Settings for using the audio stream
 */
public final class EngineContext {

    /**
     * Settings for socket
     */
    private SocketInfo socketInfo;

    /**
     * Settings for wifi socket locks
     */
    private SocketLockInfo socketLockInfo;

    /**
     * Settings for sound
     */
    private AudioConfig audioConfig;

    /**
     * Settings when any request comes to broadcaster queue
     */
    private SubscriptionHandler subscriptionHandler;

    /**
     * Settings for broadcast server
     */
    private DNSSDServiceConfig dnssdServiceConfig;

    /**
     * Copy the non-null settings of the given context into this one
     */
    public void merge(EngineContext engineContext) {
        // Only non-null values overwrite, so merge can never clear a setting back to null. The
        // argument itself must not be null.
        if (engineContext.getSocketInfo() != null) this.socketInfo = engineContext.getSocketInfo();
        if (engineContext.getSocketLockInfo() != null) this.socketLockInfo = engineContext.getSocketLockInfo();
        if (engineContext.getAudioConfig() != null) this.audioConfig = engineContext.getAudioConfig();
        if (engineContext.getSubscriptionHandler() != null)
            this.subscriptionHandler = engineContext.getSubscriptionHandler();
        if (engineContext.getDnssdServiceConfig() != null)
            this.dnssdServiceConfig = engineContext.getDnssdServiceConfig();
    }

    /**
     * Create stream settings
     *
     * @param socketInfo         network settings
     * @param socketLockInfo     settings for wifi socket locks
     * @param audioConfig        audio format settings
     * @param subscriptionHandler when listener come to server
     * @param dnssdServiceConfig settings for broadcast server
     */
    private EngineContext(SocketInfo socketInfo,
                          SocketLockInfo socketLockInfo,
                          AudioConfig audioConfig,
                          SubscriptionHandler subscriptionHandler,
                          DNSSDServiceConfig dnssdServiceConfig) {
        // Values are stored as given, with no null checks. Missing settings surface only when an
        // action reads them.
        this.socketInfo = socketInfo;
        this.socketLockInfo = socketLockInfo;
        this.audioConfig = audioConfig;
        this.subscriptionHandler = subscriptionHandler;
        this.dnssdServiceConfig = dnssdServiceConfig;
    }

    /**
     * Getter for socket settings
     *
     * @return socket info
     */
    public SocketInfo getSocketInfo() {
        return socketInfo;
    }

    /**
     * Settings for wifi socket locks
     */
    public SocketLockInfo getSocketLockInfo() {
        return socketLockInfo;
    }

    /**
     * Getter for audio settings
     *
     * @return audio format info
     */
    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    /**
     * Getter for client connect event model
     *
     * @return handler
     */
    public SubscriptionHandler getSubscriptionHandler() {
        return subscriptionHandler;
    }

    /**
     * Getter for broadcast settings
     *
     * @return broadcast info
     */
    public DNSSDServiceConfig getDnssdServiceConfig() {
        return dnssdServiceConfig;
    }

    /**
     * Create builder for build object
     *
     * @return builder object
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * This builder help to build config object
     */
    public static class Builder {

        /**
         * Every field starts null and stays null unless its setter is called.
         */
        private SocketInfo socketInfo;
        private SocketLockInfo socketLockInfo;
        private AudioConfig audioConfig;
        private SubscriptionHandler subscriptionHandler;
        private DNSSDServiceConfig dnssdServiceConfig;

        /**
         * Set socket info
         *
         * @param socketInfo network settings
         * @return builder object
         */
        public Builder socket(SocketInfo socketInfo) {
            this.socketInfo = socketInfo;
            return this;
        }

        /**
         * Set socket lock settings
         *
         * @param socketLockInfo settings for wifi socket locks
         * @return builder object
         */
        public Builder lock(SocketLockInfo socketLockInfo) {
            this.socketLockInfo = socketLockInfo;
            return this;
        }

        /**
         * Set audio settings
         *
         * @param audioConfig audio format settings
         * @return builder object
         */
        public Builder audio(AudioConfig audioConfig) {
            this.audioConfig = audioConfig;
            return this;
        }

        /**
         * Set subscription handler
         *
         * @param subscriptionHandler when listener come to server
         * @return builder object
         */
        public Builder handler(SubscriptionHandler subscriptionHandler) {
            this.subscriptionHandler = subscriptionHandler;
            return this;
        }

        /**
         * Set broadcast settings
         *
         * @param dnssdServiceConfig settings for broadcast server
         * @return builder object
         */
        public Builder dnssd(DNSSDServiceConfig dnssdServiceConfig) {
            this.dnssdServiceConfig = dnssdServiceConfig;
            return this;
        }

        /**
         * Build the ready to use object
         *
         * @return engine context object
         */
        public EngineContext build() {
            // No validation happens: unset settings arrive in the EngineContext as null.
            return new EngineContext(socketInfo, socketLockInfo, audioConfig, subscriptionHandler, dnssdServiceConfig);
        }
    }
}
