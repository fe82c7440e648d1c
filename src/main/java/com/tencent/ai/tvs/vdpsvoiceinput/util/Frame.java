/*
 * Splits an audio byte stream into frames of 2048 bytes, each tagged with a session id, frame type
 * and status, and carries leftover bytes between calls. write discards the leftover when the
 * session id changes. It then fills outputTasks with as many full frames as the leftover plus the
 * new data allows and keeps the remainder in pendingData. For status 3 or 4 it adds one final
 * TYPE_LAST frame holding that remainder. Task objects come from taskPool when one is available
 * and go back through addTask.
 */
package com.tencent.ai.tvs.vdpsvoiceinput.util;

import java.util.concurrent.CopyOnWriteArrayList;

public class Frame {
    
    private static final int FRAME_SIZE = 1024 * 2;
    
    public class Task {
        public byte[] data;
        public int    sessionId;
        public int    status;
        public int    frameType;
        public int    length = FRAME_SIZE;
        
        public Task() {
            data = new byte[length];
        }
        
        /**
         * Fills one full frame. The frame at index 0 starts with the pending bytes followed by
         * data from 0; a later frame copies data from index. For example, with 500 pending bytes
         * the first frame holds those plus data[0..1547], and the second frame starts at data
         * index 2048 - 500 = 1548.
         */
        public void bindData(int sessionId, int stype, int index, byte[] pData, int pLength, byte[] data, int status) {
            if (index == 0 && pLength > 0 && pLength < this.length) {
                safeArraycopy(pData, index, this.data, 0, pLength);
                safeArraycopy(data, index, this.data, pLength, this.length - pLength);
            } else if (index == 0 && pLength > this.length) {
                safeArraycopy(pData, index, this.data, 0, this.length);
            } else {
                safeArraycopy(data, index, this.data, 0, this.length);
            }
            
            this.sessionId = sessionId;
            this.frameType = stype;
            this.status = status;
        }
        
        /**
         * Builds a frame of any length in a new array of exactly that length. With null data or a
         * length of 0, the old array is kept but length is still set.
         */
        public void bindData(int sessionId, int stype, byte[] data, int length, int status) {
            this.sessionId = sessionId;
            this.frameType = stype;
            this.length = length;
            this.status = status;
            
            if (data != null && length > 0) {
                this.data = new byte[length];
                safeArraycopy(data, 0, this.data, 0, length);
            }
        }
        
        /**
         * A final frame may have shrunk the array, so it is regrown to FRAME_SIZE before the task
         * is reused as a full frame.
         */
        public void clearData() {
            this.sessionId = 0;
            this.frameType = 0;
            this.length = FRAME_SIZE;
            this.status = 0;
            this.frameType = 0;
            if (this.data.length < FRAME_SIZE) {
                this.data = new byte[FRAME_SIZE];
            }
        }
    }
    
    private final CopyOnWriteArrayList<Task> taskPool    = new CopyOnWriteArrayList<Frame.Task>();
    private int pendingLength = 0;
    private byte[] pendingData     = new byte[FRAME_SIZE];
    private       int                                 lastSessionId = -1;
    private final CopyOnWriteArrayList<Task>          outputTasks   = new CopyOnWriteArrayList<Frame.Task>();
    
    public static final int TYPE_FIRST  = 10;
    public static final int TYPE_MIDDLE = 11;
    public static final int TYPE_LAST   = 12;
    
    public CopyOnWriteArrayList<Task> write(int session_id, int stype, byte[] data, int length, int status) {
        
        resetIfChanged(session_id);
        
        // The same list object is returned by every call and cleared here, so a caller must use
        // its contents before the next write.
        outputTasks.clear();
        try {
            // full data frame
            writeChunks( session_id, stype, data, length, status);
            flushFinal( session_id, status);
        } catch (Throwable e) {
            
        }
        // output
        return outputTasks;
    }
    
    private void writeChunks( int sessionId, int stype, byte[] data, int length, int status) {
        // curLen is the total bytes available, pending plus new; each pass of the loop emits one
        // frame and removes FRAME_SIZE from it.
        int curLen = length + pendingLength;
        int num = 0;
        while (curLen >= FRAME_SIZE) {
            Task item;
            synchronized (taskPool) {
                if (taskPool.size() > 0) {
                    item = taskPool.remove(0);
                } else {
                    item = new Task();
                }
            }
            // In frames emitted here, status 3 becomes 2 and 4 becomes 0. Status 1 is kept only
            // for the first frame and becomes 2 after it. These changes are local, so flushFinal
            // still sees the caller's status.
            if (status == 3) {
                status = 2;
            }
            status = (status == 4 ? 0 : status);
            item.bindData(sessionId, stype, (num == 0 ? 0 : num * FRAME_SIZE - pendingLength), pendingData, pendingLength, data, status);
            outputTasks.add(item);
            if (status == 1) {
                status = 2;
            }
            stype = (stype == TYPE_FIRST ? TYPE_MIDDLE : stype);
            curLen -= FRAME_SIZE;
            num++;
        }
        // The new bytes left after the last frame become the new pending data. For example, with
        // 500 pending and 4000 new bytes, two frames are emitted and 404 bytes remain; they are
        // copied from data offset 2 * 2048 - 500 = 3596.
        if (num > 0) {
            copyInto(num * FRAME_SIZE - pendingLength, data, curLen, false);
        } else if (data != null) {
            copyInto(pendingLength, data, length, true);
        }
        
    }
    
    /**
     * Status 3 and 4 each emit one TYPE_LAST frame of exactly pendingLength bytes with the
     * caller's status, then clear the pending bytes and the session. With nothing pending the
     * frame has length 0.
     */
    private void flushFinal( int sessionId, int status) {
        byte[] data = null;
        if (status == 3) {
            Task item;
            synchronized (taskPool) {
                if (taskPool.size() > 0) {
                    item = taskPool.remove(0);
                } else {
                    item = new Task();
                }
            }
            
            item.bindData(sessionId, TYPE_LAST, (pendingLength > 0 ? pendingData : data), pendingLength, status);
            outputTasks.add(item);
            lastSessionId = -1;
            pendingLength = 0;
        } else if (status == 4) {
            Task item;
            synchronized (taskPool) {
                if (taskPool.size() > 0) {
                    item = taskPool.remove(0);
                } else {
                    item = new Task();
                }
            }
            
            item.bindData(sessionId, TYPE_LAST, (pendingLength > 0 ? pendingData : data), pendingLength, status);
            outputTasks.add(item);
            lastSessionId = -1;
            pendingLength = 0;
        }
        
    }
    
    private void resetIfChanged(int sessionId) {
        // -1 means no session is in progress; a different id discards leftover bytes from the
        // previous session.
        if ((this.lastSessionId != -1) && (this.lastSessionId != sessionId)) {
            this.pendingLength = 0;
        }
        this.lastSessionId = sessionId;
    }
    
    public void addTask(Task task) {
        task.clearData();
        synchronized (taskPool) {
            this.taskPool.add(task);
        }
    }
    
    private void copyInto(int pendingPos, byte[] data, int dLen, boolean isConnect) {
        if (isConnect) {
            this.pendingLength += dLen;
            safeArraycopy(data, 0, pendingData, pendingPos, dLen);
        } else {
            this.pendingLength = dLen;
            safeArraycopy(data, pendingPos, pendingData, 0, dLen);
        }
    }
    
    /**
     * Shortens length to what fits in both arrays; for example, a 100-byte source read from
     * position 60 copies at most 40 bytes. Exceptions such as those from null arrays or negative
     * lengths are swallowed.
     */
    private void safeArraycopy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        try {
            int defaultLen = Math.min(src.length - srcPos, dest.length - destPos);
            length = (length > defaultLen ? defaultLen : length);
            if (length == 0) {
                return;
            }
            System.arraycopy(src, srcPos, dest, destPos, length);
        } catch (Throwable e) {
            
        }
    }
}
