/*
 * Declares the audio controls a live room exposes: speaker and remote playback switches, and
 * microphone changes whose result comes back through IAVCallback. It also covers volume reporting
 * and hooks that hand raw local or remote audio frames to a registered callback. Each register
 * call pairs with its own unregister call, one pair for local audio and one for remote.
 */
package com.tencent.edulivesdk.adapt;

public interface IAudioCtrl {

    //打开喇叭
    void enableSpeaker(boolean open);

    //静音远端
    void enableRemoteAudio(boolean enable);

    //改变角色并开启麦克风
    void changeRoleAndEnableMic(boolean enable, IEduLive.IAVCallback callback);

    //开启麦克风
    void enableMic(boolean enable, IEduLive.IAVCallback callback);

    //获取麦克风状态
    int getMicState();

    //开启音量回调
    void enableAudioVolumeEvaluation(int interval);

    //获取动态音量大小
    int getDynamicVolume();

    /**
     * Per-user variant of getDynamicVolume, keyed by the given openId string.
     */
    int getDynamicVolumeById(String openId);

    //=====================sdk本地local和remote音频预处理回调接口=======================

    /**
     * AudioFrame 音频数据
     */
    public static class AudioFrame {
        public byte[] data;         // 音频数据
        public int sampleRate;      // 采样率
        public int channelCount;    // 通道数
        public int bitsPerSample;   // 单个采样占用的bit数
        public long timestamp;      // 时间戳
        /**
         * User id attached to the frame.
         */
        public String uid;
    }

    public interface IAudioPreviewCallback {
        public void onFrameReceive(AudioFrame audioFrame);
    }

    //注册本地音频预处理回调
    void registerLocalAudioPreviewCallback(IAudioPreviewCallback iAudioPreviewCallback);

    //注销本地音频预处理回调
    void unRegisterLocalAudioDataCallback();

    //注册远端音频预处理回调
    void registerRemoteAudioPreviewCallback(IAudioPreviewCallback iAudioPreviewCallback);

    //注销远端音频预处理回调
    void unRegisterRemoteAudioDataCallback();

}
