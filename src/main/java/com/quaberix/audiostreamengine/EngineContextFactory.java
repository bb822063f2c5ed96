package com.quaberix.audiostreamengine;

import com.quaberix.audiostreamengine.netsocketapi.info.DefaultSocketLockInfo;
import com.quaberix.audiostreamengine.netsocketapi.info.SocketInfo;
import com.quaberix.audiostreamengine.netsocketapi.info.SocketLockInfo;
import com.quaberix.audiostreamengine.soundapi.config.AudioConfig;
import com.quaberix.audiostreamengine.soundapi.config.DefaultAudioConfig;
import com.quaberix.audiostreamengine.zeroconf.config.DNSSDServiceConfig;
import com.quaberix.audiostreamengine.zeroconf.config.DefaultDNSSDServiceConfig;
import com.quaberix.audiostreamengine.zeroconf.config.SubscriptionHandler;

/**
 * Helper factory for creating ready usable
 * configurations
 */
public class EngineContextFactory {

    /**
     * Create default factory instance
     *
     * @return usable object
     */
    public static EngineContextFactory factory() {
        return new EngineContextFactory();
    }

    /**
     * Create default configuration for Engine
     *
     * @param subscriptionHandler for when client notification
     * @return usable object
     */
    public EngineContext newEngineContext(SubscriptionHandler subscriptionHandler) {
        // No socket info is set, so getSocketInfo returns null and that null goes to the socket
        // factory on start. The DNS-SD config uses Const.QUABERIX_TAG_NAME.
        return EngineContext.builder()
                .lock(new DefaultSocketLockInfo(Const.DEFAULT_TAG))
                .audio(new DefaultAudioConfig())
                .dnssd(new DefaultDNSSDServiceConfig(Const.QUABERIX_TAG_NAME))
                .handler(subscriptionHandler)
                .build();
    }

    /**
     * Create default configuration for Engine
     *
     * @param socketInfo for network settings (only important when blocking mode is using)
     * @param subscriptionHandler for when client notification
     * @return usable object
     */
    public EngineContext newEngineContext(SocketInfo socketInfo, SubscriptionHandler subscriptionHandler) {
        // No DNS-SD config is set here, so broadcast registration and discovery receive a null
        // config from this context.
        return EngineContext.builder()
                .lock(new DefaultSocketLockInfo(Const.DEFAULT_TAG))
                .audio(new DefaultAudioConfig())
                .socket(socketInfo)
                .handler(subscriptionHandler)
                .build();
    }

    /**
     * Create default configuration for Engine
     *
     * @param dnssdServiceConfig configuration for that utility (name, serial and network)
     * @param socketInfo for network settings (only important when blocking mode is using)
     * @param subscriptionHandler for when client notification
     * @return usable object
     */
    public EngineContext newEngineContext(DNSSDServiceConfig dnssdServiceConfig, SocketInfo socketInfo, SubscriptionHandler subscriptionHandler) {
        // Lock and audio still use the defaults; only DNS-SD, socket and handler come from the
        // caller.
        return EngineContext.builder()
                .lock(new DefaultSocketLockInfo(Const.DEFAULT_TAG))
                .audio(new DefaultAudioConfig())
                .socket(socketInfo)
                .handler(subscriptionHandler)
                .dnssd(dnssdServiceConfig)
                .build();
    }

    /**
     * Create default configuration for Engine
     *
     * @param dnssdServiceConfig configuration for that utility (name, serial and network)
     * @param audioConfig for audio settings (sample rate and all)
     * @param socketInfo network settings (only important when blocking mode is using)
     * @param subscriptionHandler for when client notification
     * @param socketLockInfo for wifi socket locks
     * @return usable object
     */
    public EngineContext newEngineContext(DNSSDServiceConfig dnssdServiceConfig, AudioConfig audioConfig, SocketInfo socketInfo, SubscriptionHandler subscriptionHandler, SocketLockInfo socketLockInfo) {
        // Uses no defaults at all. Any argument passed as null stays null in the built context.
        return EngineContext.builder()
                .lock(socketLockInfo)
                .audio(audioConfig)
                .socket(socketInfo)
                .handler(subscriptionHandler)
                .dnssd(dnssdServiceConfig)
                .build();
    }

}
