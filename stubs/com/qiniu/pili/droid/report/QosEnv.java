// Stand-in for the player SDK's QoS environment (not served anywhere here): it holds the
// application context and the version strings that the QoS reports carry.
package com.qiniu.pili.droid.report;

import android.content.Context;

public final class QosEnv {

    private static Context context;
    private static String componentsVersion;
    private static String baseMethod;

    private QosEnv() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void unInit(Context ctx) {
        context = null;
    }

    static Context getContext() {
        return context;
    }

    public static void setComponentsVersion(String version) {
        componentsVersion = version;
    }

    public static void setBaseMethod(String method) {
        baseMethod = method;
    }
}
