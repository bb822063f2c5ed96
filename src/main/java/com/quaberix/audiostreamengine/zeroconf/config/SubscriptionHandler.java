/*
 * Supplies the pair of RxJava actions that the registerer and discoverer pass to subscribe for
 * results and errors.
 */
package com.quaberix.audiostreamengine.zeroconf.config;

import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;

import rx.functions.Action1;

/**
 * RxJava event handler interface
 */
public interface SubscriptionHandler {
    Action1<? super NetworkServiceDiscoveryInfo> onNext();
    Action1<Throwable> onError();
}
