package com.quaberix.audiostreamengine.wavwriter;

import java.io.File;

/**
 *  Object of this class create file instances with specified name
 */
class FileFactory {

    ////////////////////////
    //      Private      //
    //////////////////////

    private File workingPath;

    /////////////////////////
    //      Public        //
    ///////////////////////

    /**
     * Constructor with specified working path
     *
     * @param path working directory for created files
     */
    public FileFactory(File path) {
        workingPath = path;
    }

    /**
     * Create file instance with name
     * If working path does not exist, folders will be created
     *
     * @param name set a file name
     * @return file instance
     */
    public File createFile(String name) {
        // The directories are checked on every call. The mkdirs result is ignored, so a failure
        // shows up only when the file is opened.
        if (!workingPath.exists()) {
            workingPath.mkdirs();
        }
        // This only builds the path and does not create the file on disk.
        return new File(workingPath, name);
    }

}
