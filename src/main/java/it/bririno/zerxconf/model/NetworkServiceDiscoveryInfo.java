package it.bririno.zerxconf.model;

import android.net.nsd.NsdServiceInfo;

import java.util.Collections;
import java.util.Map;

/**
 * One DNS-SD event: a service that was added (registered, or found and resolved) or lost.
 */
public class NetworkServiceDiscoveryInfo {

    private final NsdServiceInfo serviceInfo;
    private final boolean added;

    public NetworkServiceDiscoveryInfo(NsdServiceInfo serviceInfo, boolean added) {
        this.serviceInfo = serviceInfo;
        this.added = added;
    }

    public boolean isAdded() {
        return added;
    }

    public String getServiceName() {
        return serviceInfo.getServiceName();
    }

    /**
     * The TXT record as NsdServiceInfo gives it; empty for a lost service.
     */
    public Map<String, byte[]> getAttributes() {
        Map<String, byte[]> attributes = serviceInfo.getAttributes();
        return attributes == null ? Collections.<String, byte[]>emptyMap() : attributes;
    }
}
