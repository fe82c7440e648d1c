/*
 * Keeps the most recent capacity bytes written, overwriting the oldest once full. readBuffer hands
 * them back in write order and empties the buffer. hasData reports whether anything has been
 * written since the last readBuffer or cancel. No locking is used.
 */
package com.tencent.ai.tvs.vdpsvoiceinput.util;

public class PreCircleBuffer {
    
    private byte[]  buffer;
    private int     writePos  = 0;
    private int     capacity  = 0;
    private boolean wrapped   = false;
    private boolean hasData   = false;
    
    public PreCircleBuffer(int bufferSize) {
        
        buffer = new byte[bufferSize];
        capacity = bufferSize;
    }
    
    public void writeBuffer(byte[] inputData) {
        if (inputData == null || inputData.length <= 0) {
            return;
        }
        int length = inputData.length;
        for (int index = 0; index < length; ++index) {
            if (writePos < capacity) {
                buffer[writePos] = inputData[index];
                ++writePos;
            } else {
                writePos = 0;
                wrapped = true;
                buffer[writePos] = inputData[index];
                ++writePos;
            }
        }
        
        hasData = true;
    }
    
    public byte[] readBuffer() {
        
        byte[] data;
        // After a wrap the oldest byte sits at writePos. For example, with capacity 8 and writePos
        // 3 the result is bytes 3..7 followed by bytes 0..2. Without a wrap, only the first
        // writePos bytes are returned.
        if (wrapped) {
            data = new byte[capacity];
            System.arraycopy(buffer, writePos, data, 0, capacity - writePos);
            System.arraycopy(buffer, 0, data, capacity - writePos, writePos);
        } else {
            data = new byte[writePos];
            System.arraycopy(buffer, 0, data, 0, writePos);
        }
        writePos = 0;
        wrapped = false;
        hasData = false;
        return data;
    }
    
    public boolean isHasData() {
        return hasData;
    }
    
    /**
     * Discards the content without copying it; the old bytes stay in the array but become
     * unreachable once writePos is 0.
     */
    public void cancel() {
        wrapped = false;
        hasData = false;
        writePos = 0;
    }
}
