/*
 * Pairs one registerer and one discoverer, both built from the same Context, behind a single
 * Closeable. register and unregister advertise a service through the registerer, while discover
 * and stopDiscover run discovery through the discoverer. Each of these calls hands off straight to
 * that helper and its own subscription.
 */
package com.quaberix.audiostreamengine.zeroconf;

import android.content.Context;

import com.quaberix.audiostreamengine.zeroconf.config.DNSSDServiceConfig;
import com.quaberix.audiostreamengine.zeroconf.config.SubscriptionHandler;
import com.quaberix.audiostreamengine.zeroconf.exception.ZeroConfException;

import java.io.Closeable;
import java.io.IOException;

public class ZeroConfAdapter implements Closeable {

    private ZeroConfRegisterer mRegisterer;
    private ZeroConfDiscoverer mDiscoverer;

    public ZeroConfAdapter(Context context) {
        mRegisterer = new ZeroConfRegisterer(context);
        mDiscoverer = new ZeroConfDiscoverer(context);
    }

    protected ZeroConfRegisterer getRegisterer() {
        return mRegisterer;
    }

    protected ZeroConfDiscoverer getDiscoverer() {
        return mDiscoverer;
    }

    public void register(DNSSDServiceConfig serviceConfig, SubscriptionHandler handler)
            throws ZeroConfException {
        getRegisterer().register(serviceConfig, handler);
    }

    public void unregister() throws IOException {
        getRegisterer().close();
    }

    public void discover(SubscriptionHandler handler, String serviceName) {
        getDiscoverer().startDiscover(handler, serviceName);
    }

    public void stopDiscover() throws IOException {
        getDiscoverer().close();
    }

    @Override
    public void close() throws IOException {
        // Each side is closed only if it is still active, because the helpers' close methods throw
        // IOException when nothing is running. This lets close() succeed after unregister or
        // stopDiscover.
        if (getRegisterer().isRegistered())
            getRegisterer().close();
        if (!getDiscoverer().isStop())
            getDiscoverer().close();
    }
}
