package com.tencent.av.sdk;

import java.nio.ByteBuffer;

/** Stand-in for the Tencent AV SDK's AVAudioCtrl: mic and speaker switch and answer at once; no audio flows. */
public class AVAudioCtrl {

    public static abstract class EnableMicCompleteCallback {
        protected void onComplete(boolean open, int result) {
        }
    }

    public static abstract class EnableSpeakerCompleteCallback {
        public void onComplete(boolean enable, int result) {
        }
    }

    public static class AudioFrameWithByteBuffer {
        public ByteBuffer data;
        public int dataLen;
        public int sampleRate;
        public int channelNum;
        public long timeStamp;
        public String identifier;
    }

    public interface RegistAudioDataCompleteCallbackWithByteBuffer {
        int onComplete(AudioFrameWithByteBuffer frame, int srcType);
    }

    private boolean micOn;
    private boolean speakerOn;
    private int volume = 100;

    public boolean enableMic(boolean open) {
        micOn = open;
        return true;
    }

    public boolean enableMic(final boolean open, final EnableMicCompleteCallback callback) {
        micOn = open;
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(open, 0);
            }
        });
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        speakerOn = enable;
        return true;
    }

    public boolean enableSpeaker(final boolean enable, final EnableSpeakerCompleteCallback callback) {
        speakerOn = enable;
        AVMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(enable, 0);
            }
        });
        return true;
    }

    /** 1: on, 0: off. */
    public int getMicState() {
        return micOn ? 1 : 0;
    }

    public void pauseAudio() {
    }

    public void resumeAudio() {
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Always 0 here, while the SDK reports the live volume of the room's audio.
     */
    public int getDynamicVolume() {
        return 0;
    }

    public int getDynamicVolumeById(String identifier) {
        return 0;
    }

    /**
     * The callback is dropped and 0 returned, so no frame ever reaches it; the SDK calls it with
     * each audio frame of that source.
     */
    public int registAudioDataCallbackWithByteBuffer(int srcType, RegistAudioDataCompleteCallbackWithByteBuffer callback) {
        return 0;
    }

    public int unregistAudioDataCallback(int srcType) {
        return 0;
    }
}
