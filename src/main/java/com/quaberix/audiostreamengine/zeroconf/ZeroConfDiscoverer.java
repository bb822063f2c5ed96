/*
 * Runs a zeroconf discovery for a service name by subscribing the caller's handler actions to the
 * library's discovery Observable. It keeps that one Subscription so later calls can test whether
 * discovery is still running and stop it. close() is the only outside way to stop it.
 */
package com.quaberix.audiostreamengine.zeroconf;

import android.content.Context;

import com.quaberix.audiostreamengine.LogAdapter;
import com.quaberix.audiostreamengine.zeroconf.config.SubscriptionHandler;

import it.bririno.zerxconf.ZeRXconf;
import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;

import java.io.Closeable;
import java.io.IOException;

import rx.Observable;
import rx.Subscription;

class ZeroConfDiscoverer implements Closeable {

    Context context;
    Subscription subscription;

    ZeroConfDiscoverer(Context context) {
        this.context = context;
    }

    void startDiscover(SubscriptionHandler handler, String serviceName) {
        LogAdapter.d("ZeroConfDiscoverer, start-discover tag name is " + serviceName);
        final Observable<NetworkServiceDiscoveryInfo> observable = ZeRXconf
                .startDiscovery(context, serviceName, true);
        // isStop and stopDiscover consult only this stored Subscription, so it must be kept to end
        // discovery later.
        subscription = observable.subscribe(
                handler.onNext(),
                handler.onError());
    }

    /**
     * True before any startDiscover call, while the field is still null, and again after
     * unsubscribe.
     */
    boolean isStop() {
        return (getSubscription() == null || getSubscription().isUnsubscribed());
    }

    private void stopDiscover() throws IOException {
        // Stopping twice, or before starting, raises IOException rather than doing nothing.
        if (getSubscription() == null || isStop())
            throw new IOException("Illegal state subscription already ended");
        LogAdapter.d("ZeroConfDiscoverer, stop-discover");
        getSubscription().unsubscribe();
    }

    @Override
    public void close() throws IOException {
        stopDiscover();
    }

    protected Subscription getSubscription() {
        return subscription;
    }
}
