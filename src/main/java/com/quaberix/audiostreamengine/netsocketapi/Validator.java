/*
 * Checks info objects before sockets or locks are built, throwing NetSocketApiException with one
 * message for null and another for bad fields.
 */
package com.quaberix.audiostreamengine.netsocketapi;

import com.quaberix.audiostreamengine.netsocketapi.info.SocketInfo;
import com.quaberix.audiostreamengine.netsocketapi.info.SocketLockInfo;

class Validator {

    void validateSocketInfo(SocketInfo info) throws NetSocketApiException {
        if (info != null) {
            // An empty host and a bad port produce the same message.
            if (isAddressEmpty(info.hostAddress()) || isPortOutOfRange(info.portNo())) {
                throw new NetSocketApiException("SocketInfo parameters wrong");
            }
        } else {
            throw new NetSocketApiException("SocketInfo cannot be null");
        }
    }

    void validateSocketLockInfo(SocketLockInfo info) throws NetSocketApiException {
        if (info != null) {
            if (isStrEmpty(info.lockTagName())) {
                throw new NetSocketApiException("SocketLockInfo parameters wrong");
            }
        } else {
            throw new NetSocketApiException("SocketLockInfo cannot be null");
        }
    }

    boolean isAddressEmpty(String address) {
        return isStrEmpty(address);
    }

    /**
     * Valid ports are 1 to 65535, so 0 and 70000 are both rejected.
     */
    boolean isPortOutOfRange(int portNumber) {
        return portNumber < 1 || portNumber > 65535;
    }

    /**
     * Only null or "" count as empty; a tag or address of " " passes.
     */
    boolean isStrEmpty(String lockName) {
        return lockName == null || lockName.isEmpty();
    }

}
