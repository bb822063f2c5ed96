/*
 * Wraps NsdManager registration and discovery as RxJava 1 observables, where each subscription
 * makes its own NsdManager call with a fresh listener and unsubscribing undoes that call. Both
 * methods pass events through observeOn(MAIN_THREAD), so NsdManager callbacks reach subscribers on
 * the main looper. A failure to start becomes onError with an IllegalStateException carrying the
 * NsdManager error code. A per-subscription flag keeps the cleanup from calling NsdManager about a
 * listener it has already dropped.
 */
package it.bririno.zerxconf;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import it.bririno.zerxconf.advertise.JBAdvertiseOnSubscribeEvent;
import it.bririno.zerxconf.advertise.LPAdvertiseOnSubscribeEvent;
import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * DNS-SD over Android's NsdManager as RxJava observables. Events reach subscribers on the main
 * thread.
 */
public final class ZeRXconf {

    /**
     * Executor that posts each task to a Handler on the main looper; each task builds a new
     * Handler, so the scheduler keeps no state of its own.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private ZeRXconf() {
    }

    public static Observable<NetworkServiceDiscoveryInfo> advertise(Context context, String serviceName,
                                                                     String serviceProtocol, int port,
                                                                     Map<String, String> attributes) {
        // Chosen per call by the running API level; only the Lollipop variant receives the
        // attributes map, and the Jelly Bean one registers name, type and port alone.
        Observable.OnSubscribe<NetworkServiceDiscoveryInfo> event = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new LPAdvertiseOnSubscribeEvent(context, serviceName, serviceProtocol, port, attributes)
                : new JBAdvertiseOnSubscribeEvent(context, serviceName, serviceProtocol, port);
        return Observable.create(event).observeOn(MAIN_THREAD);
    }

    /**
     * Found services are emitted as added once resolved when resolve is true (with their
     * attributes, host and port), lost ones as not added with their name.
     */
    public static Observable<NetworkServiceDiscoveryInfo> startDiscovery(Context context, String serviceType,
                                                                        boolean resolve) {
        // Nothing reaches NsdManager until subscription, and each subscriber gets its own
        // listener, failure flag and discovery session.
        return Observable.create((Subscriber<? super NetworkServiceDiscoveryInfo> subscriber) -> {
            final NsdManager nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
            // NsdManager forgets a listener whose discovery failed to start, and refuses to stop it.
            final AtomicBoolean failed = new AtomicBoolean();
            final NsdManager.DiscoveryListener listener = new NsdManager.DiscoveryListener() {
                @Override
                public void onStartDiscoveryFailed(String type, int errorCode) {
                    // Set before onError, because ending the subscription runs the cleanup below,
                    // which must then skip the stop call.
                    failed.set(true);
                    subscriber.onError(new IllegalStateException("Discovery failed, error " + errorCode));
                }

                // Stop failures, start and stop confirmations send nothing, so the observable
                // never completes on its own and ends only by error or unsubscription.
                @Override
                public void onStopDiscoveryFailed(String type, int errorCode) {
                }

                @Override
                public void onDiscoveryStarted(String type) {
                }

                @Override
                public void onDiscoveryStopped(String type) {
                }

                @Override
                public void onServiceFound(NsdServiceInfo serviceInfo) {
                    // NsdManager takes a listener for one resolve at a time, so each gets its own.
                    if (resolve)
                        nsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                            // A failed resolve emits nothing, so with resolve on, such a service
                            // never reaches the subscriber.
                            @Override
                            public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                            }

                            @Override
                            public void onServiceResolved(NsdServiceInfo info) {
                                subscriber.onNext(new NetworkServiceDiscoveryInfo(info, true));
                            }
                        });
                    else
                        subscriber.onNext(new NetworkServiceDiscoveryInfo(serviceInfo, true));
                }

                @Override
                public void onServiceLost(NsdServiceInfo serviceInfo) {
                    subscriber.onNext(new NetworkServiceDiscoveryInfo(serviceInfo, false));
                }
            };
            // Attached before discovery starts, so unsubscribing stops the session through the
            // same listener object NsdManager was given.
            subscriber.add(Subscriptions.create(() -> {
                if (!failed.get()) nsdManager.stopServiceDiscovery(listener);
            }));
            nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, listener);
        }).observeOn(MAIN_THREAD);
    }
}
