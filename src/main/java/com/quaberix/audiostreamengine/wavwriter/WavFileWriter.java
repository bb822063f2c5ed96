package com.quaberix.audiostreamengine.wavwriter;

import java.io.IOException;

/**
 * Object creates wav archive which included specified audio parameters
 */
public class WavFileWriter {

    //////////////////////
    //      Const      //
    /////////////////////

    private static final int WAVE_HEADER_LENGTH = 36;

    ////////////////////////
    //      Private      //
    //////////////////////

    private WavFile wavFile;

    ///////////////////////////
    //      Public          //
    /////////////////////////

    /**
     * Constructor with wav archive as field object
     *
     * @param file should be a user file which created specially for this arguments
     */
    public WavFileWriter(WavFile file) {
        wavFile = file;
    }

    /**
     * Append a sound fragment to the raw archive
     * The whole data array is written; offset and count are not used
     *
     * @param data
     * @param offset
     * @param count
     * @throws IOException
     */
    public void addSoundData(byte[] data, int offset, int count) throws IOException {
        // A new appending stream is opened for each fragment. IO.write closes it, so no stream
        // stays open between calls.
        getIO().write(wavFile.getRawOutStream(), data);
    }

    /**
     * Write wav archive by specified parameters and copy content as raw in source file
     *
     * @param config should be audio source information
     * @throws IOException
     */
    public void writeWav(WavAudioConfig config) throws IOException {
        // The order is required. The header goes first because the wav file is only appended to,
        // and the raw size is measured before the raw file is deleted.
        addHeaderDescription(config);
        addAudioContent();
        deleteTemporaryFile();
    }

    /////////////////////////
    //      Protected     //
    ///////////////////////

    // Provide an object output and input existing file with bytes
    protected IO getIO() {
        // A new IO is made per call. Subclasses can override this to supply their own.
        return new IO();
    }

    /////////////////////////
    //      Private       //
    ///////////////////////

    /**
     * Write just a header to output wav stream
     *
     * @param config audio configuration
     * @throws IOException
     */
    private void addHeaderDescription(WavAudioConfig config) throws IOException {
        IO io = getIO();
        // A missing raw file has length 0, which gives a header with a zero data size.
        long rawSize = io.len(wavFile.getRawFile());
        byte[] header = createHeaderDesc(rawSize, config);
        io.write(wavFile.getWavOutStream(), header);
    }

    /**
     * Write raw to file's end
     *
     * @throws IOException
     */
    private void addAudioContent() throws IOException {
        IO io = getIO();
        // The whole raw file is loaded into memory before it is copied.
        byte[] raw = io.read(wavFile.getRawInputStream());
        io.write(wavFile.getWavOutStream(), raw);
    }

    /**
     * Delete temporary (raw) file for reducing device memory
     */
    private void deleteTemporaryFile() {
        // The delete result is not checked.
        getIO().delete(wavFile.getRawFile());
    }

    /**
     * Creates wav header with default settings
     *
     * @param contentLength size of raw audio content without wave file header
     * @param config        audio source parameters
     * @return header as array of bytes
     */
    private byte[] createHeaderDesc(long contentLength, WavAudioConfig config) {

        // Header layout: 12-byte RIFF descriptor, 24-byte fmt chunk, 8-byte data chunk header, 44
        // bytes in all. The RIFF size counts everything after its first 8 bytes, so 32000 raw
        // bytes gives 32036.
        long totalLength = contentLength + WAVE_HEADER_LENGTH;
        byte[] header = new byte[44];

        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // Multi-byte fields are little-endian, lowest byte first, and only the low 32 bits of each
        // length are stored.
        header[4] = (byte) (totalLength & 0xff);
        header[5] = (byte) ((totalLength >> 8) & 0xff);
        header[6] = (byte) ((totalLength >> 16) & 0xff);
        header[7] = (byte) ((totalLength >> 24) & 0xff);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // The fmt chunk body is 16 bytes.
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // Audio format 1 is PCM.
        header[20] = 1;
        header[21] = 0;
        // Only the low byte of the channel count is written; the high byte is fixed at 0.
        header[22] = (byte) config.channels();
        header[23] = 0;
        // Example: 44100 (0x0000AC44) is stored as 0x44, 0xAC, 0x00, 0x00.
        header[24] = (byte) (config.sampleRate() & 0xff);
        header[25] = (byte) ((config.sampleRate() >> 8) & 0xff);
        header[26] = (byte) ((config.sampleRate() >> 16) & 0xff);
        header[27] = (byte) ((config.sampleRate() >> 24) & 0xff);
        // byteRate is copied from config as is and not derived from the other fields here.
        header[28] = (byte) (config.byteRate() & 0xff);
        header[29] = (byte) ((config.byteRate() >> 8) & 0xff);
        header[30] = (byte) ((config.byteRate() >> 16) & 0xff);
        header[31] = (byte) ((config.byteRate() >> 24) & 0xff);
        // Block align: the bytes of one frame, all channels of one sample.
        header[32] = (byte) (config.channels() * config.bitsPerSample() / 8);
        header[33] = 0;
        // Only the low byte of the bit depth is written, e.g. 16.
        header[34] = (byte) config.bitsPerSample();
        header[35] = 0;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // The data chunk size is the raw file length, e.g. 32000 gives 0x00, 0x7D, 0x00, 0x00.
        header[40] = (byte) (contentLength & 0xff);
        header[41] = (byte) ((contentLength >> 8) & 0xff);
        header[42] = (byte) ((contentLength >> 16) & 0xff);
        header[43] = (byte) ((contentLength >> 24) & 0xff);

        return header;

    }

}
