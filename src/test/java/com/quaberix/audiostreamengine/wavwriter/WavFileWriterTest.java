/*
 * Writes two recorded fragments and checks the result. The raw file must be gone, and the WAV file
 * must be a 44-byte little-endian RIFF header followed by the 10 sample bytes in order.
 */
package com.quaberix.audiostreamengine.wavwriter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quaberix.audiostreamengine.soundapi.config.DefaultAudioConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WavFileWriterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesHeaderAndRecordedFragments() throws Exception {
        WavFile file = new WavFile(folder.newFolder("records"));
        WavFileWriter writer = new WavFileWriter(file);
        byte[] first = {1, 2, 3, 4, 5, 6};
        byte[] second = {7, 8, 9, 10};
        writer.addSoundData(first, 0, first.length);
        writer.addSoundData(second, 0, second.length);
        writer.writeWav(new DefaultAudioConfig());

        assertFalse(file.getRawFile().exists());
        byte[] wav = Files.readAllBytes(file.getWavFile().toPath());
        // 44 header bytes plus 6 and 4 data bytes make 54.
        assertEquals(54, wav.length);
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        // The RIFF size is the file length minus 8, so 54 - 8 = 46.
        assertEquals(46, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8));
        assertEquals(16, header.getInt(16));
        // Format 1 is PCM, with one channel at the 8000 Hz the test expects from
        // DefaultAudioConfig.
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(8000, header.getInt(24));
        // Byte rate is 8000 samples × 2 bytes = 16000, and block align is 2 for one 16-bit
        // channel.
        assertEquals(16000, header.getInt(28));
        assertEquals(2, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4));
        assertEquals(10, header.getInt(40));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, Arrays.copyOfRange(wav, 44, 54));
    }
}
