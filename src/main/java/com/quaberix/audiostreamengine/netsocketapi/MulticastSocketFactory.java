/*
 * Builds a multicast socket from a SocketInfo: newSocket validates it, resolves its host through
 * MulticastSocketUtil, binds to its port and joins that group.
 */
package com.quaberix.audiostreamengine.netsocketapi;

import com.quaberix.audiostreamengine.netsocketapi.info.SocketInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class MulticastSocketFactory {

    private SocketInfo info;

    public MulticastSocketFactory(SocketInfo info) {
        this.info = info;
    }

    public MulticastSocket newSocket() throws IOException, NetSocketApiException {
        new Validator().validateSocketInfo(info);
        MulticastSocketUtil util = new MulticastSocketUtil();
        InetAddress group = util.getAddress(info.hostAddress());
        MulticastSocket mSocket = new MulticastSocket(info.portNo());
        // If the join fails, the socket that was just bound is closed before the exception is
        // rethrown, so the port is not left held.
        try {
            mSocket.joinGroup(group);
        } catch (IOException e) {
            mSocket.close();
            throw e;
        }
        return mSocket;
    }

    /**
     * Pass this same info to MulticastSocketUtil.closeSocket so the socket leaves the group it
     * joined.
     */
    public SocketInfo getInfo() {
        return info;
    }
}
