/*
 * Pairs a multicast socket with an audio device target for a task thread. onBefore opens a new
 * socket from the factory and then starts the device, and onAfter stops the device before closing
 * the socket with the factory's info. Subclasses reach both through the protected getters inside
 * loop. Socket creation errors are only printed, so the device still starts and the socket field
 * is left unassigned.
 */
package com.quaberix.audiostreamengine.task;

import com.quaberix.audiostreamengine.LogAdapter;
import com.quaberix.audiostreamengine.netsocketapi.MulticastSocketFactory;
import com.quaberix.audiostreamengine.netsocketapi.MulticastSocketUtil;
import com.quaberix.audiostreamengine.netsocketapi.NetSocketApiException;
import com.quaberix.audiostreamengine.netsocketapi.info.SocketInfo;
import com.quaberix.audiostreamengine.soundapi.targets.IAudioDeviceTarget;

import java.io.IOException;
import java.net.MulticastSocket;

/**
 *  Network task between socket descendants and audio devices
 */
abstract class AbstractStreamTask extends AbstractTask {

    //////////////////////
    //      Inner      //
    /////////////////////

    private MulticastSocket socket;

    /////////////////////////
    //      Protected     //
    ///////////////////////

    /**
     * Get Audio Device descendant for controlling audio streaming process
     *
     * @return audio device target
     */
    protected IAudioDeviceTarget getDeviceTarget() {
        return deviceTarget;
    }

    protected MulticastSocket getSocket() {
        return socket;
    }

    protected SocketInfo getSocketInfo() {
        // The info is read from the factory on each call, so the address and port match the ones
        // the socket was made with.
        return factory.getInfo();
    }

    ////////////////////////
    //      Public       //
    //////////////////////

    public AbstractStreamTask(IAudioDeviceTarget target, MulticastSocketFactory fac) {
        deviceTarget = target;
        factory = fac;
    }

    @Override
    protected void onBefore() {
        try {
            // Each onBefore makes a fresh socket, so every run of the task uses its own.
            socket = factory.newSocket();
            LogAdapter.d("MulticastSocketInfo host is " + factory.getInfo().hostAddress() + " port is "+ factory.getInfo().portNo());
        } catch (IOException | NetSocketApiException e) {
            e.printStackTrace();
        }
        deviceTarget.onBefore();
    }

    @Override
    protected void onAfter() {
        // Closing runs in the reverse order of onBefore: the device stops first, then the socket
        // is closed.
        deviceTarget.onAfter();
        try {
            new MulticastSocketUtil().closeSocket(socket, factory.getInfo());
        } catch (IOException | NetSocketApiException e) {
            e.printStackTrace();
        }
    }

    /////////////////////////
    //      Private       //
    ///////////////////////

    private IAudioDeviceTarget deviceTarget;
    private MulticastSocketFactory factory;

}
