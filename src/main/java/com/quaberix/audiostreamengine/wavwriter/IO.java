package com.quaberix.audiostreamengine.wavwriter;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Objects of this class operates with IO byte stream
 */
class IO {

    ////////////////////////
    //      Package      //
    ///////////////////////

    /**
     * Write to output stream data as bytes
     *
     * @param stream should be a descendant output stream
     * @param data bytes for output stream
     * @throws IOException
     */
    void write(OutputStream stream, byte[] data) throws IOException {
        // The stream is always closed, even when the write fails, so each stream passed in serves
        // exactly one write.
        try {
            stream.write(data);
        } finally {
            closeStreams(stream);
        }
    }

    /**
     * Read data from input stream as bytes
     *
     * @param stream should be a descendant input stream
     * @return data stores in stream as byte array
     * @throws IOException
     */
    byte[] read(InputStream stream) throws IOException {
        // Both the input stream and the buffer are closed. The entire content is held in memory.
        ByteArrayOutputStream outputStream = null;
        byte[] result;
        try {
            outputStream = new ByteArrayOutputStream();
            pipe(stream, outputStream);
            result = outputStream.toByteArray();
        } finally {
            closeStreams(stream, outputStream);
        }
        return result;
    }

    /**
     * Delete a file
     * @param file file to delete
     * @return true if deleting is successful
     */
    boolean delete(File file) {
        // Returns false rather than throwing when the file cannot be removed.
        return file.delete();
    }

    /**
     * Get a file length in bytes
     *
     * @param file file to measure
     * @return length in bytes
     */
    long len(File file) {
        return file.length();
    }

    ////////////////////////////
    //      Private          //
    //////////////////////////

    private void pipe(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        // Stops at end of stream (-1). InputStream returns 0 only for a zero-length buffer, which
        // this 1024-byte buffer never is.
        while ((bytesRead = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, bytesRead);
            outputStream.flush();
        }
    }

    /**
     * A failing close is printed rather than thrown, so the remaining streams still close and no
     * earlier exception is hidden.
     */
    private void closeStreams(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
