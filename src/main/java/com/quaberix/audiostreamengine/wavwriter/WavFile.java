package com.quaberix.audiostreamengine.wavwriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class of raw archive created from byte array data
 */
public class WavFile {

    //////////////////////
    //      Const      //
    ////////////////////

    public static final String RAW_FILE_SUFFIX = ".tmp";
    /**
     * The raw and wav files share one base name and differ only by these suffixes.
     */
    public static final String WAV_FILE_SUFFIX = ".wav";

    //////////////////////////
    //      Getters        //
    ////////////////////////

    private String getFileName() {
        // The base name is the creation time in milliseconds and stays fixed per instance. Two
        // instances made in the same millisecond for the same directory point at the same files.
        return fileName;
    }

    //////////////////////
    //      Private    //
    /////////////////////

    /**
     * Saves name of raw to create wav archive
     */
    private String fileName = String.valueOf(System.currentTimeMillis());

    /**
     * Factory instance for creating raw/wav file
     */
    private FileFactory fileFactory;

    //////////////////////
    //      Public     //
    /////////////////////

    /**
     * Just constructor with path where file will create
     *
     * @param path Specify the parent abstract pathname
     */
    public WavFile(File path) {
        // The directory is created on the first file access, not here.
        fileFactory = new FileFactory(path);
    }

    /**
     * Returns file
     *
     * @return 'fileName' + 'RAW_FILE_SUFFIX' file instance
     */
    public File getRawFile() {
        return fileFactory.createFile(getFileName() + RAW_FILE_SUFFIX);
    }

    /**
     * Returns file
     *
     * @return 'fileName' + 'WAV_FILE_SUFFIX' file instance
     */
    public File getWavFile() {
        return fileFactory.createFile(getFileName() + WAV_FILE_SUFFIX);
    }

    /**
     * Returns output stream with "append" to true
     *
     * @return "*.tmp" formatted file output stream
     * @throws FileNotFoundException
     */
    public OutputStream getRawOutStream() throws FileNotFoundException {
        // Opened in append mode, so each addSoundData call adds to the data already there.
        return new FileOutputStream(getRawFile(), true);
    }

    /**
     * Returns output stream with "append" to true
     *
     * @return "*.wav" formatted file output stream
     * @throws FileNotFoundException
     */
    public OutputStream getWavOutStream() throws FileNotFoundException {
        // Append mode lets the header and the audio go in through two separate streams, one after
        // the other. An existing file with this name keeps its content in front.
        return new FileOutputStream(getWavFile(), true);
    }

    /**
     * Returns input stream for temporary file
     *
     * @return "*.tmp" formatted file input stream
     * @throws FileNotFoundException
     */
    public InputStream getRawInputStream() throws FileNotFoundException {
        // Throws FileNotFoundException when no sound data has been added yet.
        return new FileInputStream(getRawFile());
    }

}
