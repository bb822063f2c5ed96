// Stand-in for the streaming SDK's native library loader (not served anywhere here): it loads the
// JNI stand-in library that the build makes from stubs/jni/pldroid_stub.c.
package com.qiniu.pili.droid.streaming;

import android.util.Log;

public final class SharedLibraryNameHelper {

    private static final String LIBRARY_NAME = "pldroid_streaming_stub";
    private static final SharedLibraryNameHelper INSTANCE = new SharedLibraryNameHelper();
    private static volatile boolean loaded;

    private SharedLibraryNameHelper() {
    }

    public static SharedLibraryNameHelper getInstance() {
        return INSTANCE;
    }

    public synchronized boolean loadLibrary() {
        if (!loaded) {
            try {
                System.loadLibrary(LIBRARY_NAME);
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                Log.e("SharedLibraryNameHelper", "Cannot load " + LIBRARY_NAME, e);
            }
        }
        return loaded;
    }

    /**
     * With load true a library not yet loaded is loaded now.
     */
    public static boolean isLoaded(boolean load) {
        return loaded || (load && INSTANCE.loadLibrary());
    }
}
