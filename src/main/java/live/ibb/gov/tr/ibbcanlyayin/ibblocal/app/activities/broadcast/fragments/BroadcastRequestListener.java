/*
 * Callback the properties fragment uses to hand a validated BroadcastPropertiesItem to its host.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast.fragments;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;

public interface BroadcastRequestListener {

    void onBroadcastRequest(BroadcastPropertiesItem broadcastPropertiesItem);

}
