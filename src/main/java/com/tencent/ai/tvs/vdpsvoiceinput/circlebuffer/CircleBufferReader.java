/*
 * Tracks one consumer's position in a shared CircleBuffer together with a count of bytes written
 * since its last read, so several readers can drain the same audio independently. The constructor
 * registers the reader, so each CircleBuffer.writeBuffer call adds to writeCnt through
 * onDataWritten and wakes any waiting read. readBuffer and readBufferBlocking wait on that count,
 * subtract what they take, and then copy from the buffer at readIndex, moving it forward. writeCnt
 * is guarded by the lock object, while readIndex is updated outside it.
 */
package com.tencent.ai.tvs.vdpsvoiceinput.circlebuffer;

import com.tencent.ai.tvs.util.LogUtil;

public class CircleBufferReader {
    
    public static final int          DEFAULT_READ_SIZE = 2048;
    private static final String      TAG               = "CircleBufferReader";
    private       CircleBuffer       buffer;
    private       int                capacity;
    /**
     * Bytes this reader has not yet consumed. The value is capped at capacity and kept even.
     */
    private       volatile int       writeCnt;
    private final int[]              indexHolder       = new int[1];
    private       int                readIndex         = 0;
    private       Object             lock              = new Object();
    String name;
    
    public CircleBufferReader(CircleBuffer circleBuffer, String name) {
        this.buffer = circleBuffer;
        this.name = name;
        this.capacity = this.buffer.getCapacity();
        // Resetting before registering starts this reader at the current write position, so bytes
        // written earlier are skipped.
        reset();
        this.buffer.registerReaderLister(this);
    }
    
    public void reset() {
        synchronized (lock) {
            this.writeCnt = 0;
            this.readIndex = this.buffer.getWriteIndex();
            this.readIndex &= 0xfffffffe;
        }
        LogUtil.d(TAG, name+"|reset: INDEX:" + readIndex);
    }
    
    public int getWriteCnt() {
        synchronized (lock) {
            return this.writeCnt;
        }
    }
    
    public int getIndex() {
        return this.readIndex;
    }
    
    protected void onDataWritten(int writeSize) {
        synchronized (lock) {
            writeCnt += writeSize;
            // A reader that falls more than one ring behind is capped at a full ring. For example,
            // capacity 1000 with 900 pending plus 300 written gives 1000.
            if (writeCnt > capacity) {
                writeCnt = capacity;
            }
            writeCnt &= 0xfffffffe;
            lock.notifyAll();
        }
    }
    
    public byte[] readBuffer() {
        
        return readBuffer(DEFAULT_READ_SIZE);
    }
    
    public byte[] readBuffer(int rSize) {
        
        int localSize = rSize & 0xfffffffe;
        synchronized (lock) {
            // Waits at most once, for (size / 1024 + 1) * 32 ms, e.g. 96 ms for 2048 bytes, and
            // then takes whatever has been counted.
            int ms = (int) ((localSize / 1024+1) * 32);
            if (localSize > writeCnt) {
                try {
                    lock.wait(ms);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Three outcomes follow: enough bytes take the full size, nothing counted returns
            // null, and a partial count takes just what is there and zeroes the count.
            if (writeCnt >= localSize) {
                writeCnt -= localSize;
            } else if (writeCnt <= 0) {
                return null;
            } else {
                localSize = writeCnt;
                writeCnt = 0;
            }
        }
        indexHolder[0] = 0;
        byte[] data = buffer.readIndexed(this.readIndex, localSize, indexHolder);
        this.readIndex = indexHolder[0];
        // A result shorter than the count means the copy stopped at the write position. The count
        // and position no longer agree, so reset realigns both with the current write position.
        if (data != null && localSize > data.length) {
            reset();
        }
        
        return data;
    }
    
    /**
     * Passes through to CircleBuffer.readReverse and leaves readIndex and writeCnt untouched.
     */
    public byte[] readReverseBuffer( int rindex, int rSize) {
        return buffer.readReverse( rindex, rSize);
    }
    
    /**
     * Unlike readBuffer, it keeps waiting in slices until rSize bytes are counted, and it does not
     * round rSize to even. An interrupt restores the thread's flag and falls through to the
     * partial or null outcome.
     */
    public byte[] readBufferBlocking(int rSize) {
        
        synchronized (lock) {
            // Wait slice is rSize / 32 + 1 ms, so 2048 gives 65 ms. The loop keeps waiting until
            // enough bytes are counted or the thread is interrupted.
            int ms = (rSize / 32+1);
            while (rSize > writeCnt) {
                try {
                    lock.wait(ms);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (writeCnt >= rSize) {
                writeCnt -= rSize;
            } else if (writeCnt <= 0) {
                return null;
            } else {
                rSize = writeCnt;
                writeCnt = 0;
            }
            LogUtil.d(TAG, name + " readBuffer mWriteCnt:" + writeCnt + ", len:" + rSize+"");
        }
        int[] indexHolder = new int[1];
        byte[] data = buffer.readIndexed(this.readIndex, rSize, indexHolder);
        this.readIndex = indexHolder[0];
        if (data != null && rSize > data.length) {
             reset();
        }
        return data;
    }
}
