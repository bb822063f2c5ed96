/*
 * Checks that HeadsetUtil reports UNPLUGGED with no headset broadcast. After that, it follows the
 * state extra of the last sticky ACTION_HEADSET_PLUG broadcast, 1 for PLUGGED and 0 for UNPLUGGED.
 */
package com.quaberix.audiostreamengine.tools.headset;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeadsetUtilTest {

    @Test
    public void stateFollowsTheLastHeadsetBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        HeadsetUtil util = new HeadsetUtil(context);
        assertEquals(HeadsetState.UNPLUGGED, util.getState());

        // Read right after sending, with no looper idling, so the new state must be visible at
        // once.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertEquals(HeadsetState.PLUGGED, util.getState());
        context.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertEquals(HeadsetState.UNPLUGGED, util.getState());
    }
}
