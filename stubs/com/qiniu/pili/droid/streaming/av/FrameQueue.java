// Stand-in for the streaming SDK's frame queue (not served anywhere here): a pool of free frames
// that the producer fills and hands back, and the queue of filled ones that the encoder takes.
package com.qiniu.pili.droid.streaming.av;

import com.qiniu.pili.droid.streaming.av.common.PLAVFrame;

import java.util.ArrayDeque;

public abstract class FrameQueue {

    private final ArrayDeque<PLAVFrame> free = new ArrayDeque<>();
    private final ArrayDeque<PLAVFrame> filled = new ArrayDeque<>();
    private boolean stopped;

    protected synchronized void addFreeFrame(PLAVFrame frame) {
        free.add(frame);
    }

    /**
     * A free frame, or null when all are in use or the queue is stopped.
     */
    public synchronized PLAVFrame acquireFrame() {
        return stopped ? null : free.poll();
    }

    public synchronized void releaseFrame(PLAVFrame frame) {
        filled.add(frame);
    }

    /**
     * The encoder's side: the oldest filled frame, or null.
     */
    public synchronized PLAVFrame pollFrame() {
        return filled.poll();
    }

    /**
     * Filled frames go back to the pool unread.
     */
    public synchronized void clear() {
        free.addAll(filled);
        filled.clear();
    }

    public synchronized void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public synchronized void destroy() {
        free.clear();
        filled.clear();
    }
}
