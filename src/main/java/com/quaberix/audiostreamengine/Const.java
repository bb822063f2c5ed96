package com.quaberix.audiostreamengine;

/**
 * Configuration and default values
 */
public class Const {

    /**
     * When locking socket
     * for unique app hold
     */
    public static final String DEFAULT_TAG = "SPXMulticastLockTag";

    /**
     * When using search
     * server on network
     */
    public static final String QUABERIX_TAG_NAME = "_ibbsimspx._tcp.";
}
