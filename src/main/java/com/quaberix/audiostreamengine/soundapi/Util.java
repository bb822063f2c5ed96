/*
 * Converts 16-bit PCM samples to little-endian bytes and back.
 */
package com.quaberix.audiostreamengine.soundapi;

public class Util {

    public static byte[] short2byte(short[] sData) {
        int shortArrSize = sData.length;
        byte[] bytes = new byte[shortArrSize * 2];

        for (int i = 0; i < shortArrSize; ++i) {
            // The low byte comes first, so 0x1234 becomes the bytes 0x34, 0x12.
            bytes[i * 2] = (byte) (sData[i] & 0xFF);
            bytes[i * 2 + 1] = (byte) (sData[i] >> 8);
            // As a side effect, the caller's sample array is zeroed.
            sData[i] = 0;
        }
        return bytes;
    }

    public static short[] byte2short(byte[] bData) {
        short[] sData = new short[bData.length / 2];
        for (int i = 0; i < bData.length; i += 2) {
            byte b1 = bData[i];
            byte b2 = bData[i + 1];
            // Masking stops the low byte from sign-extending, while the shifted high byte keeps
            // the sign: bytes 0xFF, 0xFF give 255 − 256 = −1.
            sData[i / 2] = (short) ((((short) b1) & 0xff) + (((short) b2) << 8));
        }
        return sData;
    }
}
