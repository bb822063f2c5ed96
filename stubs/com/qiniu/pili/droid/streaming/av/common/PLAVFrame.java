// Stand-in for the streaming SDK's frame (not served anywhere here): a direct buffer of a fixed
// size with the picture's size and time.
package com.qiniu.pili.droid.streaming.av.common;

import java.nio.ByteBuffer;

public class PLAVFrame {

    public ByteBuffer mBuffer;
    public int mSize;
    public int mCurrentWidth;
    public int mCurrentHeight;
    public long mPresentationTimeUs;

    public PLAVFrame(ByteBuffer buffer, int width, int height) {
        mBuffer = buffer;
        mCurrentWidth = width;
        mCurrentHeight = height;
    }

    /**
     * Copies size bytes from the start of data; the frame's buffer must hold them.
     */
    public void fillFrame(ByteBuffer data, int size, long timestamp) {
        ByteBuffer source = data.duplicate();
        source.position(0).limit(size);
        mBuffer.clear();
        mBuffer.put(source);
        mBuffer.flip();
        mSize = size;
        mPresentationTimeUs = timestamp;
    }
}
