/*
 * Checked exception for zeroconf state errors, carrying only a message.
 */
package com.quaberix.audiostreamengine.zeroconf.exception;

public class ZeroConfException extends Exception {
    public ZeroConfException(String msg) {
        super(msg);
    }
}
