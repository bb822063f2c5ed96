/*
 * Helpers for multicast sockets and the Android Wi-Fi multicast lock. They leave a group and close
 * the socket, build packets for the group, and acquire or release a reference-counted
 * MulticastLock created with a tag. The socket methods take the SocketInfo the socket was created
 * with, and resolve the address again on each call.
 */
package com.quaberix.audiostreamengine.netsocketapi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.MulticastLock;

import com.quaberix.audiostreamengine.netsocketapi.info.SocketInfo;
import com.quaberix.audiostreamengine.netsocketapi.info.SocketLockInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;

public class MulticastSocketUtil {

    public void closeSocket(MulticastSocket socket, SocketInfo info)
            throws IOException, NetSocketApiException {
        new Validator().validateSocketInfo(info);
        if (socket != null) {
            // The finally closes the socket even if leaveGroup throws, and that exception still
            // reaches the caller.
            try {
                socket.leaveGroup(getAddress(info.hostAddress()));
            } finally {
                socket.close();
            }
        }
    }

    public MulticastLock lockWifiMulticast(Context context, SocketLockInfo info)
            throws NetSocketApiException {
        new Validator().validateSocketLockInfo(info);
        MulticastLock lock = newLock(context, info);
        // The lock is acquired once with reference counting on, so a single unlockWifiMulticast
        // call releases it.
        initializeLock(lock);
        return lock;
    }

    public boolean hasMulticastLock(MulticastLock lock) {
        return lock != null && lock.isHeld();
    }

    public DatagramPacket createPacket(SocketInfo info, byte[] data)
            throws UnknownHostException {
        // The whole array is sent, and info is not validated here.
        return new DatagramPacket(data, data.length, getAddress(info.hostAddress()), info.portNo());
    }

    public void unlockWifiMulticast(MulticastLock lock) {
        if (hasMulticastLock(lock)) {
            lock.release();
        }
    }

    /**
     * Package-private so the factory can use it; getByName accepts an IP literal or a host name,
     * and a host name may need a DNS lookup.
     */
    InetAddress getAddress(String hostAddress) throws UnknownHostException {
        return InetAddress.getByName(hostAddress);
    }

    protected MulticastLock newLock(Context context, SocketLockInfo info) {
        WifiManager wManager = (WifiManager) context.getSystemService(Context
                .WIFI_SERVICE);
        return wManager.createMulticastLock(info.lockTagName());
    }

    private void initializeLock(MulticastLock lock) {
        lock.setReferenceCounted(true);
        lock.acquire();
    }

}
