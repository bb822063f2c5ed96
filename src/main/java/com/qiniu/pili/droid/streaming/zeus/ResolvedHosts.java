/*
 * A null hosts array marks a failed resolution, while a zero-length array marks one that returned
 * no hosts.
 */
package com.qiniu.pili.droid.streaming.zeus;

public final class ResolvedHosts {

    public final String[] hosts;

    public ResolvedHosts(String[] hosts) {
        this.hosts = hosts;
    }

    public boolean isNull() {
        return (null == hosts);
    }

    public boolean isEmpty() {
        return (null != hosts && 0 == hosts.length);
    }
}
