/*
 * Supplies the tag name given to the Wi-Fi multicast lock.
 */
package com.quaberix.audiostreamengine.netsocketapi.info;

public interface SocketLockInfo {

    String lockTagName();

}
