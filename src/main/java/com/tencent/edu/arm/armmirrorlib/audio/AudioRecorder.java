/*
 * Records 44.1 kHz mono microphone audio on whatever thread runs it and passes each read chunk to
 * an AudioEncoder, whose output goes to the Dispatcher set as its callback. One size is shared by
 * the AudioRecord buffer, the encoder's maximum input and the read array, so each read fits one
 * encoder input. Reads and release() share the object lock, so the recorder is not freed in the
 * middle of a read.
 */
package com.tencent.edu.arm.armmirrorlib.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.tencent.edu.arm.armmirrorlib.encode.AudioEncoder;
import com.tencent.edu.arm.armmirrorlib.encode.AudioMediaEncoder;
import com.tencent.edu.arm.armmirrorlib.rtmp.Dispatcher;

public class AudioRecorder implements  Runnable{
    /**
     * Static, so a value raised by one instance stays raised for every later one.
     */
    private static int MAX_BUFFER_SIZE = 2048;
    private AudioRecord mAudioRecord;
    //录音数据缓存数据
    private byte[] mAudioBuffer;
    private volatile boolean mIsRecording;

    private AudioEncoder mAudioEncoder;

    public AudioRecorder() {
        int minBufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Takes the larger of 2048 and the device minimum; a minimum of 3584, say, makes all three
        // buffers 3584 bytes.
        if (MAX_BUFFER_SIZE < minBufferSize) {
            MAX_BUFFER_SIZE = minBufferSize;
        }
        // 创建 audioRecord
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_DEFAULT,
                MAX_BUFFER_SIZE);
        // 创建音频编码器
        mAudioEncoder = new AudioMediaEncoder(MAX_BUFFER_SIZE);
        // 创建 audioBuffer 缓存
        mAudioBuffer = new byte[MAX_BUFFER_SIZE];
    }

    @Override
    public void run(){
        mAudioEncoder.init();
        mIsRecording = true;
        // 确保 audioRecord 开启录音
        while (mIsRecording && mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED){
            SystemClock.sleep(500);
        }

        // 开始录音并启动编码器
        synchronized (this) {
            if (!mIsRecording) {
                return;
            }
            mAudioRecord.startRecording();
            mAudioEncoder.start();
        }
        //循环从audioRecord中读取数据,并将读取到的数据交给编码器
        int length;
        while(mIsRecording && mAudioRecord != null){
            // Holding the lock keeps release() from freeing the AudioRecord while read() uses it.
            synchronized (this) {
                if (!mIsRecording) {
                    break;
                }
                length = mAudioRecord.read(mAudioBuffer, 0, mAudioBuffer.length);
                // Negative results are error codes and are skipped; the copy holds exactly the
                // bytes read, since the encoder queues the whole array's length.
                if(length >= 0) {
                    byte[] buf = new byte[length];
                    System.arraycopy( mAudioBuffer, 0, buf, 0, length );
                    mAudioEncoder.queueEncodeBuffer(buf);
                }
            }
        }
    }

    public void stop() {
        mIsRecording = false;
        if(mAudioRecord == null) {
            return;
        }
        mAudioEncoder.stop();
        mAudioRecord.stop();
    }

    public void release() {
        mIsRecording = false;
        synchronized (this) {
            if(mAudioRecord == null) {
                return;
            }
            mAudioRecord.release();
            mAudioEncoder.release();
        }
    }

    public void setAudioEncoder(AudioEncoder encoder) {
        mAudioEncoder = encoder;
    }

    /**
     * Acts on the encoder present now, so call it after any setAudioEncoder().
     */
    public void setDispatcher(Dispatcher dispatcher) {
        if(mAudioEncoder == null) {
            return;
        }
        mAudioEncoder.setEncodeCallback(dispatcher);
    }
}
