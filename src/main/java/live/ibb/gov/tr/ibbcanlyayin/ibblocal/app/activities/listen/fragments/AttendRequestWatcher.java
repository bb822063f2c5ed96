/*
 * Receives the broadcast item that a user asked to attend from the list screen.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.fragments;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;

public interface AttendRequestWatcher {
    void onAttendRequest(BroadcastPropertiesItem item);
}
