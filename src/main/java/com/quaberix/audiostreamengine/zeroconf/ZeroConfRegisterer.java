/*
 * Advertises one DNS-SD service by passing the config's name, protocol, port and attributes to the
 * library's advertise Observable and subscribing the caller's handler actions to it. The resulting
 * Subscription is the only record of registration: isRegistered reads it, and close() unsubscribes
 * it, which ends the advertisement. close() needs a prior register whose subscription is still
 * live; otherwise it reports an IOException wrapping a ZeroConfException.
 */
package com.quaberix.audiostreamengine.zeroconf;

import android.content.Context;

import com.quaberix.audiostreamengine.LogAdapter;
import com.quaberix.audiostreamengine.zeroconf.config.DNSSDServiceConfig;
import com.quaberix.audiostreamengine.zeroconf.config.SubscriptionHandler;
import com.quaberix.audiostreamengine.zeroconf.exception.ZeroConfException;

import it.bririno.zerxconf.ZeRXconf;
import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;

import java.io.Closeable;
import java.io.IOException;

import rx.Observable;
import rx.Subscription;

class ZeroConfRegisterer implements Closeable {
    Context context;
    Subscription subscription;

    ZeroConfRegisterer(Context context) {
        this.context = context;
    }

    void register(DNSSDServiceConfig serviceConfig, SubscriptionHandler handler)
            throws ZeroConfException {
        // The config getters run here before advertising, so a null config fails with
        // NullPointerException before anything is published.
        LogAdapter.d("Request register service, service name is "
                + serviceConfig.getServiceName() + "service protocol is "
                + serviceConfig.getProtocol() + ", service port is "
                + serviceConfig.getPort());

        final Observable<NetworkServiceDiscoveryInfo> observable = ZeRXconf
                .advertise(context, serviceConfig.getServiceName(),
                        serviceConfig.getProtocol(), serviceConfig.getPort(),
                        serviceConfig.getAttributes());

        subscription = observable.subscribe(handler.onNext(),
                handler.onError());
    }

    boolean isRegistered() {
        return (getSubscription() != null && !getSubscription()
                .isUnsubscribed());
    }

    private void unregister() throws ZeroConfException {
        LogAdapter.d("Request unregister service");
        isSubsNullThenThrow();
        getSubscription().unsubscribe();
    }

    @Override
    public void close() throws IOException {
        try {
            // This check covers both a never-registered instance and a second close after
            // unsubscribing. As a result, unregister's null check is reached only with a live
            // subscription.
            if (!isRegistered())
                throw new ZeroConfException("Service not registered yet.");
            unregister();
        } catch (ZeroConfException e) {
            throw new IOException(e);
        }
    }

    protected Subscription getSubscription() {
        return subscription;
    }

    private void isSubsNullThenThrow() throws ZeroConfException {
        if (getSubscription() == null)
            throw new ZeroConfException("Service not registered yet.");
    }
}
