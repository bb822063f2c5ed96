/*
 * Registers one DNS-SD service per subscription: the constructor fills a single NsdServiceInfo,
 * and each call hands it to NsdManager with a new listener. A successful registration is emitted
 * as an added event and a failed one as onError. Unsubscribing unregisters the service unless the
 * registration failed.
 */
package it.bririno.zerxconf.advertise;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;
import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * Advertise observable on Jelly Bean and higher: subscribing registers the service with NsdManager,
 * unsubscribing unregisters it.
 */
public class JBAdvertiseOnSubscribeEvent implements Observable.OnSubscribe<NetworkServiceDiscoveryInfo> {

    private final Context context;
    /**
     * Built once and reused by every subscription of this instance; protected, so subclasses can
     * reach it.
     */
    protected final NsdServiceInfo nsdServiceInfo;

    public JBAdvertiseOnSubscribeEvent(@NonNull Context context,
                                       @NonNull String serviceName,
                                       @NonNull String serviceProtocol,
                                       int port) {
        this.context = context;
        nsdServiceInfo = new NsdServiceInfo();
        nsdServiceInfo.setServiceName(serviceName);
        nsdServiceInfo.setServiceType(serviceProtocol);
        nsdServiceInfo.setPort(port);
    }

    @Override
    public void call(final Subscriber<? super NetworkServiceDiscoveryInfo> subscriber) {
        final NsdManager nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        // NsdManager forgets a listener whose registration failed, and refuses to unregister it.
        final AtomicBoolean failed = new AtomicBoolean();
        final NsdManager.RegistrationListener listener = new NsdManager.RegistrationListener() {
            @Override
            public void onServiceRegistered(NsdServiceInfo serviceInfo) {
                // Emits the info NsdManager passes back, not the field above.
                subscriber.onNext(new NetworkServiceDiscoveryInfo(serviceInfo, true));
            }

            @Override
            public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                // Set before onError so that the cleanup, which runs when the subscription ends,
                // skips unregisterService.
                failed.set(true);
                subscriber.onError(new IllegalStateException("Registration failed, error " + errorCode));
            }

            // Unregistration results emit nothing, so the observable never completes by itself.
            @Override
            public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
            }

            @Override
            public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
            }
        };
        // Added before registerService so that unsubscribing reaches the same listener object
        // NsdManager holds.
        subscriber.add(Subscriptions.create(() -> {
            if (!failed.get()) nsdManager.unregisterService(listener);
        }));
        nsdManager.registerService(nsdServiceInfo, NsdManager.PROTOCOL_DNS_SD, listener);
    }
}
