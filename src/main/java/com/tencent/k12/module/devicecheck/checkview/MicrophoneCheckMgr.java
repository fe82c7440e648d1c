/*
 * Wraps a WAV recorder and player for the microphone check. initAudioRecord must run before
 * initPlayer, because the player copies the recorder's sample rate, format and buffer size.
 * setMPlayStateListener must also come before initPlayer, since the listener is handed over only
 * when the player is created. The start and stop methods do nothing until their object exists.
 */
package com.tencent.k12.module.devicecheck.checkview;

import android.media.AudioFormat;

import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.module.studygroup.speech.AudioWavPlayer;
import com.tencent.k12.module.studygroup.speech.AudioWavRecord;

import java.io.File;

public class MicrophoneCheckMgr  {
    private final String TAG = "MicrophoneCheckMgr";
    private AudioWavRecord recorder;
    private AudioWavPlayer player;
    private AudioWavPlayer.PlayStateListener playStateListener;


    /**
     * Records 16 kHz mono 16-bit PCM into the file returned by getRecordFile, and passes this
     * manager to the record callback.
     */
    public void initAudioRecord() {
        recorder = new AudioWavRecord.Builder()
                .setSampleRateInHz(16000)
                .setChannelConfig(AudioFormat.CHANNEL_IN_MONO)
                .setAudioFormat(AudioFormat.ENCODING_PCM_16BIT)
                .build();
        recorder.setFile(getRecordFile());
        recorder.setRecordCallback(new MicrophoneRecordListener(this));
    }

    /**
     * Creates the speech directory when it is missing so the recorder can write there. The
     * returned file itself is not created here.
     */
    private File getRecordFile() {
        File file = new File(FileUtils.getStorageDirectory() + "/speech/");
        if (!file.exists()) {
            file.mkdirs();
        }

        return new File(FileUtils.getStorageDirectory() + "/speech/temp.pcm");
    }

    public void initPlayer() {

        int channelConfig = recorder.getChannelConfig();

        // Input channel masks are mapped to output masks: stereo stays stereo, and any other input
        // plays as mono.
        if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        } else {
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        }

        // 录音的参数通过构造方法传递给播放
        player = new AudioWavPlayer(recorder.getSampleRateInHz(), channelConfig, recorder.getAudioFormat(), recorder.getBufferSizeInBytes());

        if (playStateListener != null) {
            player.setPlayStateListener(playStateListener);
        }
    }

    public void setMPlayStateListener(AudioWavPlayer.PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void startRecord() {
        if (recorder != null) {
            recorder.start();
        }
    }

    public void stopRecord(){
        if(recorder != null){
            recorder.stop();
        }
    }

    public void startPlay() {
        if (player != null) {

            // The data source is set again on every call, so each replay reads the file as it is
            // at that moment.
            File file = new File(FileUtils.getStorageDirectory() + "/speech/temp1.wav");
            player.setDataSource(file);
            player.start();
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }
}
