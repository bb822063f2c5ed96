/*
 * Callback that receives each NetworkItem dispatched by DBusManager.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.dbus.listeners;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network.NetworkItem;

public interface NetworkListener {
    void onNetworkStatusChanged(NetworkItem item);
}
