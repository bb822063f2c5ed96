// Stand-in for the player SDK's QoS broadcast manager (not served anywhere here): it hands intents
// on to the support library's LocalBroadcastManager on the context that QosEnv holds.
package com.qiniu.pili.droid.report;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class QosBroadcastManager {

    private static final QosBroadcastManager INSTANCE = new QosBroadcastManager();

    private QosBroadcastManager() {
    }

    public static QosBroadcastManager getInstance() {
        return INSTANCE;
    }

    /**
     * Dropped while QosEnv holds no context.
     */
    public void sendBroadcast(Intent intent) {
        Context context = QosEnv.getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
