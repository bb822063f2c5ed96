/*
 * Host address and port shared by the group socket and its packets.
 */
package com.quaberix.audiostreamengine.netsocketapi.info;

public interface SocketInfo {

    String hostAddress();

    int portNo();

}
