/*
 * Callback for a tap on a broadcast row's attend button, with the tapped view and the row's item.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.adapters;

import android.view.View;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;

public interface OnButtonClickListener {
     void onAttendButtonClicked(View v, BroadcastPropertiesItem item);
}
