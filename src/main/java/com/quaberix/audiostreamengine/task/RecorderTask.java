/*
 * Sends recorded audio over multicast: each loop call reads one block from the
 * RecorderDeviceTarget, wraps it in a packet built from the socket info, and sends it. Any
 * exception in read or send is printed and caught here, so it does not stop the task.
 */
package com.quaberix.audiostreamengine.task;

import com.quaberix.audiostreamengine.netsocketapi.MulticastSocketFactory;
import com.quaberix.audiostreamengine.netsocketapi.MulticastSocketUtil;
import com.quaberix.audiostreamengine.soundapi.targets.RecorderDeviceTarget;

import java.net.DatagramPacket;

public class RecorderTask extends AbstractStreamTask {

    ///////////////////////
    //      Const       //
    /////////////////////

    private static final String TAG = "RecorderTask";

    ///////////////////////
    //      Public      //
    //////////////////////

    public RecorderTask(RecorderDeviceTarget target, MulticastSocketFactory fac) {
        super(target, fac);
    }

    @Override
    public String getTaskName() {
        return TAG;
    }

    @Override
    public void loop() {
        try {
            // The cast holds because the constructor accepts only a RecorderDeviceTarget.
            byte[] buffer = ((RecorderDeviceTarget)getDeviceTarget()).read();
            DatagramPacket packet = new MulticastSocketUtil().createPacket(getSocketInfo(), buffer);
            getSocket().send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
