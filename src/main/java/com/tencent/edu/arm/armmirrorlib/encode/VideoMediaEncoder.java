/*
 * Runs an H.264 encoder at 1280x720 and 15 fps, fed through a codec input Surface that an
 * EGLRender draws into, and hands parameter sets and frames to a VideoEncodeCallback. init()
 * builds the codec, the surface and the renderer and starts the codec; start() then blocks the
 * calling thread, calling updateFrame() until stop() sets mIsEncoding. Output is drained one
 * buffer per requestRender() callback from the renderer, so encode() runs on whatever thread the
 * renderer calls it from.
 */
package com.tencent.edu.arm.armmirrorlib.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.tencent.edu.arm.armmirrorlib.encode.egl.EGLRender;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoMediaEncoder implements VideoEncoder {
    private static final long WAIT_TIME = 5000;
    // 开始时间
    private long mStartTime = 0;
    private MediaCodec mMediaCodec;

    private Surface mSurface;
    private EGLRender mEGLRender;

    // 线程直接控制的开关
    private volatile boolean mIsEncoding = false;

    private VideoEncodeCallback mEncodeCallback;

    /**
     * Reused for every dequeue; its fields are valid only until the next dequeueOutputBuffer call.
     */
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    @Override
    public void init() throws IOException {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc",
                1280,
                720);

        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 1048576);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        // 关键帧间隔时间 单位s
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        mMediaCodec = MediaCodec.createEncoderByType("video/avc");
        mMediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // MediaCodec requires createInputSurface after configure() and before start().
        mSurface = mMediaCodec.createInputSurface();
        mEGLRender = new EGLRender(mSurface, 1280,
                720, 15);
        mEGLRender.setCallBack(new EGLRender.OnUpdate() {
            @Override
            public void requestRender() {
                // 循环取出编码队列中的数据
                encode();
            }
        });

        mMediaCodec.start();
    }

    @Override
    public void start() {
        // 持续刷新画面, 直到 stop() 被调用
        while (!mIsEncoding) {
            mEGLRender.updateFrame();
        }
    }

    final void encode(){
        // WAIT_TIME is in microseconds, so each call waits at most 5 ms for output.
        int index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, WAIT_TIME);
        switch (index){
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                break;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                //sps and pps
                parseVideoInfo(mMediaCodec.getOutputFormat());
                break;
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                break;
            default:
                parseVideoData(index);
                break;
        }
    }

    @Override
    public void stop() {
        mIsEncoding = true;
    }

    @Override
    public void release() {
        if(mMediaCodec == null) {
            return;
        }
        mMediaCodec.stop();
        mMediaCodec.release();
        mMediaCodec = null;
    }

    @Override
    public Surface getSurface() {
        return mEGLRender.getDecodeSurface();
    }

    @Override
    public void setEncodeCallback(VideoEncodeCallback encodeCallback) {
        mEncodeCallback = encodeCallback;
    }

    private void parseVideoInfo(MediaFormat newFormat) {
        ByteBuffer sps = newFormat.getByteBuffer("csd-0");
        ByteBuffer pps = newFormat.getByteBuffer("csd-1");

        // Both buffers are read from offset 4, so their first 4 bytes are left out of the arrays
        // passed on.
        sps.position(4);
        pps.position(4);

        int spsLength = sps.remaining();
        int ppsLength = pps.remaining();
        byte[] outSpsData = new byte[spsLength];
        byte[] outPpsData = new byte[ppsLength];

        sps.get(outSpsData, 0, outSpsData.length);
        pps.get(outPpsData, 0, outPpsData.length);

        if(mEncodeCallback != null) {
            mEncodeCallback.onVideoInfo(outSpsData, outPpsData);
        }
    }

    private void parseVideoData(int index){
        if (mStartTime == 0) {
            // Millisecond pts of the first output buffer, so later pts values count from zero.
            mStartTime = mBufferInfo.presentationTimeUs / 1000;
        }
        //flag = 2 ignore
        if (mBufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG
                && mBufferInfo.size != 0) {
            ByteBuffer buffer = mMediaCodec.getOutputBuffers()[index];


            // As in parseVideoInfo, the first 4 bytes are dropped; e.g. offset 0 and size 5000
            // give a 4996-byte array.
            buffer.position(mBufferInfo.offset + 4);
            buffer.limit(mBufferInfo.offset + mBufferInfo.size);

            // Example: a first buffer at 66,000 µs sets mStartTime to 66, and one at 132,000 µs
            // gives pts 66 ms.
            long pts = mBufferInfo.presentationTimeUs / 1000 - mStartTime;

            byte[] outData = new byte[buffer.remaining()];
            buffer.get(outData);

            if(mEncodeCallback != null) {
                mEncodeCallback.onVideoData(outData, pts);
            }
        }
        // Releasing every dequeued buffer keeps the codec from running out of output buffers.
        mMediaCodec.releaseOutputBuffer(index, false);
    }
}
