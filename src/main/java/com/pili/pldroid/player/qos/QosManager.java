/*
 * Process-wide QoS helper that keeps the application context and forwards intents through
 * QosBroadcastManager. initWithContext must get a non-null context before any send; until then, or
 * after it is given null, both send methods drop their input.
 */
package com.pili.pldroid.player.qos;

import android.content.Context;
import android.content.Intent;

import com.qiniu.pili.droid.report.QosBroadcastManager;
import com.qiniu.pili.droid.report.QosEnv;
import com.qiniu.pili.droid.report.core.QosReporter;

public class QosManager {
    public Context appContext;

    private QosManager() {}

    public static QosManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The instance is built on the first getInstance call, and class loading makes that one-time
     * setup thread-safe.
     */
    private static class InstanceHolder {
        public static final QosManager instance = new QosManager();
    }

    public void initWithContext(Context context) {
        if (context == null) {
            appContext = null;
        } else {
            appContext = context.getApplicationContext();
            // Each non-null init sets this fixed components version and also sets the base method
            // to play.
            setVersionInfo("ffmpeg-2.8" + ";" + "PLDroidPlayer-1.3.2");
        }
    }

    public int getSampleInterval() {
        return QosReporter.getSampleIntervalPlay();
    }

    public void setVersionInfo(String version) {
        QosEnv.setComponentsVersion(version);
        QosEnv.setBaseMethod("play");
    }

    public void sendMessageType(int type) {
        if (appContext != null) {
            Intent intent = new Intent("pldroid-qos-filter");
            intent.putExtra("pldroid-qos-msg-type", type);
            QosBroadcastManager.getInstance().sendBroadcast(intent);
        }
    }

    public void sendIntent(Intent intent) {
        if (appContext != null) {
            QosBroadcastManager.getInstance().sendBroadcast(intent);
        }
    }
}
