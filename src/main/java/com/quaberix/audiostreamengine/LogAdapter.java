package com.quaberix.audiostreamengine;

import android.util.Log;

/**
 * A consistent interface for library logging
 * uses android logging
 */
public class LogAdapter {

    /**
     * Whether debug messages are logged
     */
    private static boolean LOGGING_ENABLED;

    /**
     * TAG for stream engine logging
     */
    private static final String TAG = "StreamEngine";

    /**
     * Global switch shared by all callers; the last value set wins.
     */
    public static void changeLogState(boolean enable) {
        LOGGING_ENABLED = enable;
    }

    /**
     * Send a DEBUG log message.
     *
     * @param msg The message you would like logged.
     */
    public static void d(String msg) {
        // The flag starts false, so nothing is logged until changeLogState(true) is called.
        if (LOGGING_ENABLED) Log.d(TAG, msg);
    }

}
