/*
 * Turns QoS reporting on and off. start sets up QosEnv and the QosManager singleton, then
 * broadcasts message type 1; stop undoes both, and neither does anything while enabled is false.
 */
package com.pili.pldroid.player.qos;

import android.content.Context;

import com.qiniu.pili.droid.report.QosEnv;

public class QosController {
    private static boolean enabled = true;
    private static boolean started = false;

    public static void start(Context context) {
        if (!enabled) {
            return;
        }

        started = true;
        QosEnv.init(context);
        QosManager.getInstance().initWithContext(context);
        QosManager.getInstance().sendMessageType(1);
    }

    public static void stop(Context context) {
        if (!enabled) {
            return;
        }

        QosEnv.unInit(context);
        // Clearing appContext makes later QosManager sends do nothing.
        QosManager.getInstance().initWithContext(null);
        started = false;
    }
}
