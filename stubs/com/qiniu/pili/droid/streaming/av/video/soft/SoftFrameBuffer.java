// Stand-in for the streaming SDK's software frame buffer (not served anywhere here): a frame queue
// whose frames have the transfer's frame size.
package com.qiniu.pili.droid.streaming.av.video.soft;

import com.qiniu.pili.droid.streaming.av.FrameQueue;
import com.qiniu.pili.droid.streaming.av.common.PLAVFrame;
import com.qiniu.pili.droid.streaming.av.video.VideoTransfer;

import java.nio.ByteBuffer;

public class SoftFrameBuffer extends FrameQueue {

    private static final int FRAME_COUNT = 3;

    public SoftFrameBuffer(VideoTransfer.Config config) {
        for (int i = 0; i < FRAME_COUNT; i++) {
            addFreeFrame(new PLAVFrame(ByteBuffer.allocateDirect(config.frameSize), config.width, config.height));
        }
    }
}
