/*
 * Holds audio bytes in a fixed-size ring that one writer fills and several CircleBufferReader
 * objects read, each keeping its own position. writeBuffer copies an even number of bytes under
 * the write lock and wraps to the start when it reaches the end. After releasing the lock it tells
 * every registered reader how many bytes arrived. Readers pass their own position to readIndexed
 * to copy forward from it, or to readReverse to copy the bytes ending at it, and both take the
 * read lock. reset moves the write position back to zero and then resets every reader, so each
 * reader restarts at that position.
 */
package com.tencent.ai.tvs.vdpsvoiceinput.circlebuffer;

import com.tencent.ai.tvs.util.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CircleBuffer {
    
    public static final int INVALID_INDEX = -2;
    
    private static final String TAG = "CircleBuffer";
    
    /**
     * Upper bound on the ring size in bytes; the constructor cuts any larger request down to
     * 640000.
     */
    private static int maxSize = 160000*4;
    private byte[] buffer;
    private int capacity;
    /**
     * Slot that the next byte goes into. It is volatile because getWriteIndex reads it without
     * taking the lock.
     */
    private volatile int writeIndex;
    private long totalWritten;
    private boolean wrapped = false;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private List<CircleBufferReader> readers = new CopyOnWriteArrayList<>();

    public CircleBuffer(int captureBufferSize0) {
        // Clearing the lowest bit rounds the size down to an even number, e.g. 1001 becomes 1000,
        // so every position stays on an even boundary.
        int captureBufferSize = captureBufferSize0 & 0xfffffffe;
        if (captureBufferSize > maxSize) {
            captureBufferSize = maxSize;
        }
        buffer = new byte[captureBufferSize];
        capacity = captureBufferSize;
        totalWritten = 0;
    }
    
    public void writeBuffer(byte[] audioData, int readSize0) {
        if (audioData == null || readSize0 <= 0) {
            return;
        }
        
        // A chunk larger than the whole ring is dropped without writing anything.
        if (readSize0 > capacity) {
            return;
        }
        
        lock.writeLock().lock();
        // An odd trailing byte is not stored, e.g. a 5-byte chunk writes 4 bytes, and readers are
        // told 4.
        int readSize = readSize0 & 0xfffffffe;
        for (int index = 0; index < readSize; ++index) {
            // Once the end is reached, writing restarts at slot 0 and overwrites the oldest bytes.
            if (writeIndex < capacity) {
                buffer[writeIndex] = audioData[index];
                ++writeIndex;
            } else {
                wrapped = true;
                writeIndex = 0;
                buffer[writeIndex] = audioData[index];
                ++writeIndex;
            }
        }
        totalWritten += ((long) readSize);
        lock.writeLock().unlock();
        // Readers are notified after the unlock, so a reader woken by onDataWritten can take the
        // read lock at once.
        for (CircleBufferReader reader :readers) {
            reader.onDataWritten(readSize);
        }
    }
    
    /**
     * Copies up to rSize0 bytes starting at rindex0 and stores the position just past the last
     * copied byte in indexHolder[0], which must have at least one element. It returns null when
     * the size is not positive or the start lies beyond capacity.
     */
    protected byte[] readIndexed(int rindex0, int rSize0, int[] indexHolder) {
        
        if (rSize0 <= 0) {
            LogUtil.d(TAG, "rSize<= 0");
            return null;
        }
        if (rindex0 > capacity) {
            LogUtil.d(TAG, "read index(" + rindex0 + ") >= max size " + capacity);
            return null;
        }
        int rindex;
        // A start equal to capacity means the previous read ended exactly at the end of the array,
        // so reading continues from 0.
        if (rindex0 == capacity) {
            rindex = 0;
        } else {
            rindex = rindex0;
        }
        
        byte[] data;
        lock.readLock().lock();
        int writeIndexTemp = this.writeIndex & 0xfffffffe;
        int rSize;
        if (rSize0 > capacity) {
            rSize = capacity;
        } else {
            rSize = rSize0;
        }
        int index = 0;
        // When the start is behind the write position, only the bytes up to that position exist,
        // so the size is shortened. For example, rindex 100, writeIndex 400 and rSize 512 return
        // 300 bytes with next index 400. The reader detects this from the shorter result.
        if (rindex < writeIndexTemp) {
            if (rindex + rSize > writeIndexTemp) {
                LogUtil.e(TAG, "Error: rindex:" + rindex + ", writeIndex:" + writeIndexTemp + ", size:" + rSize);
                rSize = writeIndexTemp - rindex;
            }
            data = new byte[rSize];
            System.arraycopy(buffer, rindex, data, 0, rSize);
            
            index = rindex + rSize;
        } else {
            // Otherwise the bytes run to the end of the array and continue from 0. For example,
            // capacity 1000, rindex 900 and rSize 300 copy 100 bytes from 900, then 200 bytes from
            // 0, giving next index 200.
            data = new byte[rSize];
            if (capacity - rindex >= rSize) {
                System.arraycopy(buffer, rindex, data, 0, rSize);
                index = rindex + rSize;
            } else {
                System.arraycopy(buffer, rindex, data, 0, capacity - rindex);
                System.arraycopy(buffer, 0, data, capacity - rindex, rSize - (capacity - rindex));
                index = rSize - (capacity - rindex);
            }
        }
        
        indexHolder[0] = index;
        lock.readLock().unlock();
        return data;
    }
    
    /**
     * Returns rSize bytes ending just before rindex, continuing backward from the end of the array
     * when zero is passed. A start equal to capacity is taken as capacity - 1.
     */
    protected byte[] readReverse(int rindex0, int rSize) {
        
        if (rSize <= 0) {
            LogUtil.d(TAG, "rSize<= 0");
            return null;
        }
        if (rindex0 > capacity) {
            LogUtil.d(TAG, "read index(" + rindex0 + ") >= max size " + capacity);
            return null;
        }
        int rindex;
        if (rindex0 == capacity) {
            rindex = rindex0-1;
        } else {
            rindex = rindex0;
        }
        
        byte[] data;
        lock.readLock().lock();
        data = new byte[rSize];
        // Example: capacity 1000, rindex 100 and rSize 300 place bytes 800..999 first, then bytes
        // 0..99 at offset 200.
        if(rSize<=rindex){
            System.arraycopy(buffer, rindex-rSize, data, 0, rSize);
        }else{
            System.arraycopy(buffer, 0, data, rSize-rindex, rindex);
            System.arraycopy(buffer, capacity -(rSize-rindex), data, 0, rSize-rindex);
        }
        lock.readLock().unlock();
        return data;
    }
    
    protected int getCapacity() {
        return capacity;
    }
    
    /**
     * Rounded down to even, read without the lock because the field is volatile.
     */
    protected int getWriteIndex() {
        return this.writeIndex & 0xfffffffe;
    }
    
    /**
     * Only the write position is reset; buffer contents and totalWritten are left as they are.
     * Readers are reset after the unlock, so each picks up position 0.
     */
    public void reset() {
        lock.writeLock().lock();
        writeIndex = 0;
        lock.writeLock().unlock();
        for (CircleBufferReader reader : readers) {
            reader.reset();
        }
    }
    
    /**
     * Null and already-registered readers are ignored. Notifications go out in registration order.
     */
    public void registerReaderLister(CircleBufferReader allListener) {
        if (!(allListener == null || readers.contains(allListener))) {
            readers.add(allListener);
        }
    }
    
    public void unRegisterReaderLister(CircleBufferReader allListener) {
        if (!(allListener == null || !readers.contains(allListener))) {
            readers.remove(allListener);
        }
    }
}
