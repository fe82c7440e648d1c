/*
 * Wraps a MediaCodec AAC-LC encoder at 44.1 kHz mono that takes PCM chunks and hands encoded
 * output to an AudioEncodeCallback. Calls must go init(), start(), then queueEncodeBuffer();
 * start() also launches a drain loop on a single-thread executor, so input and output run on
 * different threads that share the codec and mIsEncoding. stop() only ends the drain loop, while
 * release() waits for it to finish before stopping and freeing the codec.
 */
package com.tencent.edu.arm.armmirrorlib.encode;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AudioMediaEncoder implements AudioEncoder{
    /**
     * Filled by dequeueOutputBuffer and read by parseAudioData, both on the drain thread.
     */
    MediaCodec.BufferInfo mAudioEncodeBufferInfo;
    MediaCodec mAudioEncoder;
    private ByteBuffer[] mEncodeInputBuffers;
    // 开始时间
    private long mStartTime = 0;
    volatile boolean mIsEncoding = false;
    private int mMaxBufferSize ;
    private ExecutorService mExecutorService;
    private Future<?> mDrainFuture;
    /**
     * Wall-clock start in microseconds; input timestamps are measured from it.
     */
    private long mPresentationTimeUs;

    private AudioEncodeCallback mEncodeCallback;

    public AudioMediaEncoder(int maxBufferSize) {
        this.mMaxBufferSize = maxBufferSize;
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    @Override
    public void init(){
        // 初始化编码器
        try {
            mAudioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
        } catch (IOException e) {
            e.printStackTrace();
        }

        MediaFormat mediaFormat = MediaFormat.createAudioFormat("audio/mp4a-latm",
                44100, 1);
        // Matches the recorder's read size, so each queued chunk fits one input buffer.
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, mMaxBufferSize);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 262144);
        //AAC-LC
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        mAudioEncoder.configure(mediaFormat,
                null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    @Override
    public void start(){
        // Example: a start at wall time 1,000 ms gives 1,000,000 µs, and a chunk queued 23 ms
        // later gets timestamp 23,000 µs.
        mPresentationTimeUs = new Date().getTime() * 1000;
        mIsEncoding = true;
        mAudioEncoder.start();
        // 初始化缓存
        mEncodeInputBuffers = mAudioEncoder.getInputBuffers();
        mAudioEncodeBufferInfo = new MediaCodec.BufferInfo();

        mDrainFuture = mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                while (mIsEncoding) {
                    // The 10 ms timeout lets the loop recheck mIsEncoding, so stop() ends it
                    // within about one timeout.
                    int index = mAudioEncoder.dequeueOutputBuffer(mAudioEncodeBufferInfo, 10000L);
                    switch (index){
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            //aac info
                            parseAudioInfo(mAudioEncoder);
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            break;
                        default:
                            //aac data
                            parseAudioData(index);
                            break;
                    }
                }
            }
        });

    }

    @Override
    public void queueEncodeBuffer(byte[] data) {
        // A timeout of -1 blocks the producer thread until the codec frees an input buffer.
        int index = mAudioEncoder.dequeueInputBuffer(-1);
        if (index >= 0) {
            ByteBuffer buffer = mEncodeInputBuffers[index];
            // clear() resets position and limit; data must not exceed the buffer's capacity, or
            // limit() throws.
            buffer.clear();
            int length = data.length;
            buffer.limit(length);
            buffer.put(data);
            long timeStamp = new Date().getTime() * 1000 - mPresentationTimeUs;

            mAudioEncoder.queueInputBuffer(index, 0, length, timeStamp, 0);
        }
    }

    @Override
    public void stop() {
        mIsEncoding = false;
    }

    @Override
    public void release() {
        if(mAudioEncoder == null) {
            return;
        }
        mIsEncoding = false;
        if (mDrainFuture != null) {
            try {
                // Waiting here keeps the drain thread from touching the codec after the stop() and
                // release() below.
                mDrainFuture.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDrainFuture = null;
        }
        mAudioEncoder.stop();
        mAudioEncoder.release();
        // Nulling the codec makes a second release() return early.
        mAudioEncoder = null;
    }

    @Override
    public void setEncodeCallback(AudioEncodeCallback encodeCallback) {
        mEncodeCallback = encodeCallback;
    }

    final void parseAudioInfo(MediaCodec codec) {
        ByteBuffer csd0 = codec.getOutputFormat().getByteBuffer("csd-0");
        byte[] data = new byte[csd0.remaining()];
        csd0.get(data);

        if(mEncodeCallback != null) {
            mEncodeCallback.onAudioInfo(data);
        }
    }

    final void parseAudioData(int index){
        if (mStartTime == 0) {
            // If the first pts is 0 this stays 0 and is checked again, which gives the same
            // offsets.
            mStartTime = mAudioEncodeBufferInfo.presentationTimeUs / 1000;
        }
        // Codec config buffers and empty buffers are not forwarded, but are still released below.
        if (mAudioEncodeBufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG
                && mAudioEncodeBufferInfo.size != 0) {
            ByteBuffer buffer = mAudioEncoder.getOutputBuffers()[index];
            buffer.position(mAudioEncodeBufferInfo.offset);
            buffer.limit(mAudioEncodeBufferInfo.offset + mAudioEncodeBufferInfo.size);
            // Example: a first output at 23,000 µs sets mStartTime to 23, and a later buffer at
            // 46,000 µs gives pts 23 ms.
            long pts = mAudioEncodeBufferInfo.presentationTimeUs / 1000 - mStartTime;

            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);

            if(mEncodeCallback != null) {
                mEncodeCallback.onAudioData(data, pts);
            }
        }
        // Every dequeued buffer is returned, forwarded or not, or the codec would run out of
        // output buffers.
        mAudioEncoder.releaseOutputBuffer(index, false);
    }
}
