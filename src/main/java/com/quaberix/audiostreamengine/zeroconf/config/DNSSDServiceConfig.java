package com.quaberix.audiostreamengine.zeroconf.config;

import java.util.Map;

/**
 * Configuration for a Zeroconf service:
 * service name, service protocol, service port and attributes.
 */
public interface DNSSDServiceConfig {
    /**
     * @return service name to register
     */
    String getServiceName();

    /**
     * @return service protocol
     */
    String getProtocol();

    /**
     * @return service port to register
     */
    int getPort();

    /**
     * Additional attributes published with the service.
     *
     * @return attributes, may be null
     */
    Map<String,String> getAttributes();
}
