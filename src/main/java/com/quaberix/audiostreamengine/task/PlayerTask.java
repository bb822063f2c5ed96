/*
 * Receives audio datagrams from the multicast socket and plays them. Each loop call allocates a
 * buffer twice the device buffer size, blocks in receive, and writes only the received bytes to
 * the PlayerDeviceTarget. An IOException is printed and the call returns, so the run loop simply
 * calls loop again.
 */
package com.quaberix.audiostreamengine.task;

import com.quaberix.audiostreamengine.netsocketapi.MulticastSocketFactory;
import com.quaberix.audiostreamengine.netsocketapi.MulticastSocketUtil;
import com.quaberix.audiostreamengine.soundapi.targets.PlayerDeviceTarget;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.Arrays;

public class PlayerTask extends AbstractStreamTask {

    ///////////////////////
    //      Const       //
    /////////////////////

    private static final String TAG = "PlayerTask";

    ///////////////////////
    //      Public      //
    //////////////////////

    public PlayerTask(PlayerDeviceTarget target, MulticastSocketFactory fac) {
        // Taking only a PlayerDeviceTarget keeps the cast in loop valid.
        super(target, fac);
    }

    @Override
    public String getTaskName() {
        return TAG;
    }

    @Override
    public void loop() {
        try {
            // The buffer is twice getBufferSize() bytes, e.g. 1024 gives a 2048-byte buffer. Only
            // the received datagram's bytes are passed on.
            byte[] buffer = new byte[getDeviceTarget().getBufferSize()*2];
            DatagramPacket packet = new MulticastSocketUtil().createPacket(getSocketInfo(), buffer);
            // receive blocks until a datagram arrives, so a stop request takes effect only after
            // the next packet.
            getSocket().receive(packet);
            ((PlayerDeviceTarget)getDeviceTarget()).write(Arrays.copyOf(buffer, packet.getLength()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
