/*
 * Immutable tag for the Wi-Fi multicast lock; Validator rejects a null or empty tag.
 */
package com.quaberix.audiostreamengine.netsocketapi.info;

public class DefaultSocketLockInfo implements SocketLockInfo {

    private final String tag;

    public DefaultSocketLockInfo(String tag) {
        this.tag = tag;
    }

    @Override
    public String lockTagName() {
        return tag;
    }

}
