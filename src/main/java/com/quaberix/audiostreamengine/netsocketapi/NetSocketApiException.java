/*
 * Checked exception that Validator throws for null or malformed info objects.
 */
package com.quaberix.audiostreamengine.netsocketapi;

public class NetSocketApiException extends Exception {

    public NetSocketApiException(String message) {
        super(message);
    }

}
