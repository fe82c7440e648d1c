/*
 * Turns encoder callbacks into FLV tags through FlvPacket and pushes them over RTMP from the
 * thread that runs run(). Packed tags come back through mPackFlvTagCallback into dispatch(), which
 * queues at most 50 and drops the rest. run() waits for an address, opens the connection, sends a
 * script tag, then sends one queued tag per loop pass until stop() sets mQuit, closing the
 * connection on exit if it opened one. mFlvTagNum mirrors the queue size and is changed only under
 * mSyncObject.
 */
package com.tencent.edu.arm.armmirrorlib.rtmp;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.edu.arm.armmirrorlib.encode.AudioEncodeCallback;
import com.tencent.edu.arm.armmirrorlib.encode.VideoEncodeCallback;
import com.tencent.edu.arm.armmirrorlib.flv.FlvPacket;
import com.tencent.edu.arm.armmirrorlib.flv.FlvTag;

import java.util.concurrent.LinkedBlockingDeque;

public class FlvTagDispatcher implements AudioEncodeCallback, VideoEncodeCallback, Dispatcher<FlvTag>{
    private static class STATE {
        private static final int START = 0;
        private static final int RUNNING = 1;
        private static final int STOPPED = 2;
    }

    private volatile int mState;
    private volatile boolean mQuit = false;
    private static final int MAX_QUEUE_SIZE = 50;
    /**
     * Capacity equals MAX_QUEUE_SIZE, and dispatch() checks the count first, so add() is not
     * called on a full queue.
     */
    private LinkedBlockingDeque<FlvTag> mFlvTagQueue = new LinkedBlockingDeque<>(MAX_QUEUE_SIZE);

    private final Object mSyncObject = new Object();
    private int mFlvTagNum = 0;

    private String mRTMPAddress = null;
    private PackFlvTagCallback mPackFlvTagCallback = new PackFlvTagCallback() {
        @Override
        public void onFlvTag(FlvTag flvTag) {
            dispatch(flvTag);
        }
    };

    public FlvTagDispatcher() {}

    @Override
    public void setRTMPAddress(String rtmpAddress) {
        synchronized (mSyncObject) {
            // Resyncs the counter with the queue before the state switch below lets run() open a
            // connection.
            mFlvTagNum = mFlvTagQueue.size();
        }
        mRTMPAddress = rtmpAddress;
        // Setting START while running makes run() open this address and send the script tag again.
        mState = STATE.START;
    }

    @Override
    public void stop() {
        synchronized (mSyncObject) {
            mFlvTagQueue.clear();
            mFlvTagNum = 0;
        }
        mState = STATE.STOPPED;
        mQuit = true;
    }

    @Override
    public void dispatch(FlvTag flvTag) {
        synchronized (mSyncObject) {
            // Once 50 tags are waiting, new ones are discarded rather than queued.
            if (mFlvTagNum < MAX_QUEUE_SIZE) {
                mFlvTagQueue.add(flvTag);
                mFlvTagNum++;
            }
        }
    }

    @Override
    public void run() {
        SystemClock.sleep(500);
        boolean opened = false;
        while (!mQuit) {
            // Nothing is sent, and no connection is opened, until at least one tag is queued.
            if(mFlvTagQueue.size() <= 0) {
                continue;
            }
            switch (mState) {
                case STATE.START:
                    // Stays in START, polling, until an address has been set.
                    if (TextUtils.isEmpty(mRTMPAddress)) {
                        continue;
                    }
                    RtmpClient.open(mRTMPAddress);
                    opened = true;

                    // 封装报文 推送
                    pushFlvTag(FlvPacket.packScriptTag());
                    mState = STATE.RUNNING;
                    break;

                case STATE.RUNNING:
                    if (mState==STATE.RUNNING && mFlvTagNum != 0) {
                        FlvTag flvTag;
                        synchronized (mSyncObject) {
                            flvTag = mFlvTagQueue.poll();
                            if (flvTag != null) {
                                mFlvTagNum--;
                            }
                        }
                        // poll() takes the oldest tag, because dispatch() adds at the tail; one tag
                        // is pushed per loop pass.
                        if (flvTag != null) {
                            pushFlvTag(flvTag);
                        }
                    }
                    break;

                case STATE.STOPPED:
                    if(mState==STATE.STOPPED) {
                        continue;
                    }
                    RtmpClient.close();
                    mRTMPAddress = null;

                    break;

                default: break;
            }
        }
        // Closes only a connection this loop opened.
        if (opened) {
            RtmpClient.close();
            mRTMPAddress = null;
        }
    }

    private void pushFlvTag(FlvTag flvTag) {
        RtmpClient.push(flvTag.data, flvTag.size, flvTag.flvTagType, flvTag.pts);
    }

    @Override
    public void onAudioInfo(byte[] data) {
        // The codec config bytes are packed with flag true and timestamp 0; encoded frames below
        // use false and their own pts.
        FlvPacket.packAudioTag(data, true, 0, mPackFlvTagCallback);
    }

    @Override
    public void onAudioData(byte[] data, long pts) {
        FlvPacket.packAudioTag(data, false, pts, mPackFlvTagCallback);
    }

    @Override
    public void onVideoInfo(byte[] sps, byte[] pps) {
        FlvPacket.packVideoTag(sps, pps, mPackFlvTagCallback);
    }

    @Override
    public void onVideoData(byte[] data, long pts) {
        FlvPacket.packVideoTag(data, pts, mPackFlvTagCallback);
    }
}
