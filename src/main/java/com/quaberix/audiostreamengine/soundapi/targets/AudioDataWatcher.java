package com.quaberix.audiostreamengine.soundapi.targets;

/**
 *  Interface for processing new data
 */
public interface AudioDataWatcher {

    /**
     *  Method for processing data if needed
     *
     * @param data as a short array
     */
    public void onNewData(short[] data);

}
