/*
 * Immutable DNSSDServiceConfig value holder whose getters return exactly what a constructor
 * stored, with no copying or validation.
 */
package com.quaberix.audiostreamengine.zeroconf.config;

import com.quaberix.audiostreamengine.Const;

import java.util.Map;

public class DefaultDNSSDServiceConfig implements DNSSDServiceConfig {
    private final String serviceName;
    private final String serviceProtocol;
    private final int port;
    private final Map<String, String> attrs;

    /**
     * Protocol-only form: name and attributes stay null and port is 0, so advertising with this
     * config passes a null name on.
     */
    public DefaultDNSSDServiceConfig(String serviceProtocol) {
        this.serviceName = null;
        this.serviceProtocol = serviceProtocol;
        this.port = 0;
        this.attrs = null;
    }

    /**
     * Uses Const.QUABERIX_TAG_NAME as the protocol, so callers supply only name, port and
     * attributes.
     */
    public DefaultDNSSDServiceConfig(String serviceName, int port, Map<String, String> attrs) {
        this.serviceName = serviceName;
        this.serviceProtocol = Const.QUABERIX_TAG_NAME;
        this.port = port;
        this.attrs = attrs;
    }

    public DefaultDNSSDServiceConfig(String serviceName, String serviceProtocol, int port,
                                     Map<String, String> attrs) {
        this.serviceName = serviceName;
        this.serviceProtocol = serviceProtocol;
        this.port = port;
        this.attrs = attrs;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String getProtocol() {
        return serviceProtocol;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public Map<String, String> getAttributes() {
        // Returns the caller's map itself, so later changes to that map show through here.
        return attrs;
    }
}
