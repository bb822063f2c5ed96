package com.quaberix.audiostreamengine.soundapi.targets;

/**
 *  Base interface for all system services such as Audio/Video I/O over memory
 */
public interface IAudioDeviceTarget {

    /**
     *  Return integer custom buffer size which is capable of the IO service
     *
     * @return buffer size
     */
    public int getBufferSize();

    /**
     *  Callback method when descendant needs to be initialized before using 'read' or 'write' methods
     */
    public void onBefore();

    /**
     *  Callback method when descendant needs to be de-initialized after using 'read' or 'write' methods
     */
    public void onAfter();

}
