package com.quaberix.audiostreamengine.tools.headset;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Util class for operations with headset device
 */
public class HeadsetUtil {

    ////////////////////////
    //      Private      //
    //////////////////////

    private Context context;

    ///////////////////////
    //      Public      //
    //////////////////////

    public HeadsetUtil(Context context) {
        this.context = context;
    }

    /**
     *  Method for getting information about device headset state
     *
     * @return HeadsetState enum object
     */
    public HeadsetState getState() {
        boolean state = isConnected();
        // Only PLUGGED or UNPLUGGED are returned.
        return !state ? HeadsetState.UNPLUGGED: HeadsetState.PLUGGED;
    }

    ///////////////////////////
    //      Protected       //
    /////////////////////////

    protected boolean isConnected() {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // With a null receiver this only reads the last sticky ACTION_HEADSET_PLUG intent. Nothing
        // stays registered, so no unregister is needed.
        Intent intent = context.registerReceiver(null, iFilter);
        // No sticky headset broadcast yet means no headset was plugged in
        if (intent == null) {
            return false;
        }
        // A state of 1 means plugged. A missing extra defaults to 0 and counts as unplugged.
        int state = intent.getIntExtra("state", 0);
        return state == 1;
    }

}
