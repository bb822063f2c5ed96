/*
 * Immutable host and port pair; the constructor accepts any values, and Validator checks them when
 * newSocket or closeSocket uses them.
 */
package com.quaberix.audiostreamengine.netsocketapi.info;

public class DefaultSocketInfo implements SocketInfo {

    private final String hostAddress;
    private final int port;

    public DefaultSocketInfo(String hostAddress, int port) {
        this.hostAddress = hostAddress;
        this.port = port;
    }

    @Override
    public String hostAddress() {
        return hostAddress;
    }

    @Override
    public int portNo() {
        return port;
    }

}
