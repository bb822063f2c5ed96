/*
 * Callback for service discovery: onNext receives each network service found and onError receives
 * a failure.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments;

import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;

public interface BroadcastListWatcher {

    public void onNext(NetworkServiceDiscoveryInfo service);

    public void onError(Throwable error);
}
