/*
 * Owns the recorder, evaluator, uploader, player, VAD and volume meter for one activity, and gives
 * each a callback object that receives this controller. startEvaluate resets the per-round fields
 * and asks for the microphone permission. When the grant observer sees request code 3, recording
 * and evaluation start together. Callbacks fill url, score, traceId, result and the finished
 * flags: reportResult forwards to EvaluateCallback once both url and score have arrived, and
 * tryEvaluateFile starts file evaluation once recording and upload have both finished.
 */
package com.tencent.k12.module.studygroup.speech;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;

import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;

public class SpeechController {

    private static final String TAG = "SpeechController";
    EvaluateCallback evaluateCallback;
    AudioEvaluate evaluator;
    AudioUploadMgr uploadManager;
    private Activity activity;
    private AudioWavRecord recorder;
    private AudioWavPlayer player;
    private PermissionManager permissionManager;
    private AudioVadManager vadManager;
    private AudioVolume volumeMeter;
    /**
     * Read only once, in the constructor, so changing it later does not change the VAD timeout of
     * 4000 ms.
     */
    private int vadTimeoutMs = 4000;
    PlayListener playListener;
    /**
     * 录音结束结果
     */
    volatile boolean recordFinished;
    /**
     * 上传结束结果
     */
    volatile boolean uploadFinished;

    /**
     * 评测结果
     */
    String result;
    /**
     * 评测得分
     */
    int score;
    /**
     * 评测参数
     */
    int qid;
    private String text;
    /**
     * Only type 1 enables volume dispatch; the value is also handed to the evaluator when
     * recording starts.
     */
    private volatile int evaluationType;
    String traceId;
    /**
     * Both must be true before reportResult calls back; each is cleared by startEvaluate.
     */
    boolean gotUrl;
    boolean gotScore;
    /**
     * Null at the start of a round; tryEvaluateFile does nothing until a callback sets it.
     */
    File audioFile;
    String url;
    /**
     * 表示任务已经发起，用来防止外部重复调用
     */
    private boolean evaluating;

    /**
     * The recorder must exist before the player, which copies its rate, format and buffer size.
     * The permission observer is registered last.
     */
    public SpeechController(Activity activity) {
        this.activity = activity;
        initEvaluator();
        initRecorder();
        initVad(vadTimeoutMs);
        initUploader(activity);
        initPlayer();
        initVolumeMeter();
        initPermission();
    }

    private void initEvaluator() {
        evaluator = new AudioEvaluate();
        evaluator.setEvaluateCallback(new SpeechEvaluateCallback(this));
    }

    private void initRecorder() {
        AudioWavRecord.Builder builder = new AudioWavRecord.Builder();
        // 16 kHz mono 16-bit PCM gives 16000 × 2 = 32000 bytes per second of audio.
        builder.setSampleRateInHz(16000).setChannelConfig(AudioFormat.CHANNEL_IN_MONO)
                .setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
        recorder = builder.build();
        // Every round records into the same file, so a new recording replaces the previous one.
        recorder.setFile(getAudioFile());
        recorder.setRecordCallback(new SpeechRecordCallback(this));
    }

    private void initVad(int timeoutMills) {
        vadManager = new AudioVadManager();
        vadManager.setTimeoutMs(timeoutMills);
        vadManager.setVadListener(new VadTimeoutListener(this));
    }

    private void initUploader(Context context) {
        uploadManager = new AudioUploadMgr(context);
        uploadManager.setCallback(new SpeechUploadCallback(this));
    }

    private void initPlayer() {
        // Mirrors the input channel layout: a stereo recorder yields stereo output, and anything
        // else, including this mono setup, yields mono.
        int channel = recorder.getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO ? AudioFormat.CHANNEL_OUT_STEREO :
                AudioFormat.CHANNEL_OUT_MONO;
        player = new AudioWavPlayer(
                recorder.getSampleRateInHz(),
                channel,
                recorder.getAudioFormat(),recorder.getBufferSizeInBytes());
        player.setPlayStateListener(new SpeechPlayStateCallback(this));
    }

    private void initVolumeMeter() {
        volumeMeter = new AudioVolume();
    }

    /**
     * Runs only for evaluation type 1 with a meter and a callback present. If measuring throws,
     * volume 0 is still reported.
     */
    void dispatchVolume(byte[] data) {
        if (evaluationType != 1) {
            return;
        }
        if (volumeMeter == null) {
            return;
        }
        if (evaluateCallback == null) {
            return;
        }
        int volume = 0;
        try {
            volume = volumeMeter.getVolumeInAudioData(data);
        } catch (Exception e) {
            LogUtils.e(TAG, "%s", e);
        }
        evaluateCallback.onVolumeChange(volume);
    }

    final void feedVad(byte[] data) {
        if (vadManager != null) {
            vadManager.onAudioRecording(data);
        }
    }

    public void setEvaluateCallback(EvaluateCallback callback) {
        evaluateCallback = callback;
    }

    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    /**
     * A second start is ignored until stopEvaluate clears evaluating. Recording does not begin
     * here: only the permission check runs, and the grant observer starts the work.
     */
    public void startEvaluate(String text, int qid, int evaluateType) {
        if (evaluating) {
            LogUtils.e(TAG, "has start qid %s text %s", this.qid, this.text);
            return;
        }
        this.qid = qid;
        this.text = text;
        this.score = 0;
        this.traceId = "";
        evaluating = true;
        gotUrl = false;
        gotScore = false;
        audioFile = null;
        recordFinished = false;
        uploadFinished = false;
        evaluationType = evaluateType;
        result = "";
        if (vadManager != null) {
            vadManager.reset();
        }
        permissionManager.checkMicroPermission(activity);
    }

    /**
     * Clears evaluating only after stopping the recorder and evaluator; a stop without a running
     * round only logs.
     */
    public void stopEvaluate() {
        if (!evaluating) {
            LogUtils.e(TAG, "has stop qid %s text %s", this.qid, this.text);
            return;
        }
        if (recorder != null) {
            recorder.stop();
        }
        if (evaluator != null) {
            evaluator.stop();
        }
        evaluating = false;
    }


    /**
     * 播放指定的url
     *
     * @param url
     */
    public void startPlay(String url) {
        // The data source must be set before start so that the player has something to play.
        player.setDataSource(url);
        player.start();
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        player.stop();
    }

    /**
     * Releases the evaluator, recorder and player, then unregisters the permission observer.
     */
    public void onDestroy() {
        if (evaluator != null) {
            evaluator.destroy();
        }
        if (recorder != null) {
            recorder.destroy();
        }
        if (player != null) {
            player.destroy();
        }
        unregisterPermission();
    }

    private void initPermission() {
        permissionManager = new PermissionManager();
        // Runs on each grant result: the recorder starts before the evaluator, and both use the
        // text and type stored by startEvaluate.
        permissionManager.registerGrantObserver((requestCode, permissionList, grantResults) -> {
            // 3: 麦克风权限已授予
            if (requestCode == 3) {
                recorder.start();
                evaluator.start(text, evaluationType);
            }
        });
    }

    private void unregisterPermission() {
        permissionManager.unregisterGrantObserver();
    }

    /**
     * Creates the speech directory if it is missing and ignores the mkdirs result; the temp.pcm
     * file itself is not created here.
     */
    private File getAudioFile() {
        String storeDir = FileUtils.getStorageDirectory() + "/speech/";
        File dir = new File(storeDir);
        //noinspection ResultOfMethodCallIgnored
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(FileUtils.getStorageDirectory() + "/speech/temp.pcm");
    }

    /**
     * Does nothing unless both url and score have arrived. A score of 0 is still passed to
     * onUploadSuccess, but it is reported as "ERROR" with a false success flag.
     */
    final void reportResult() {
        if (evaluateCallback == null) {
            LogUtils.e(TAG, "EvaluateCallback == null");
            return;
        }
        if (gotUrl && gotScore) {
            AudioReport.reportErrorCode(5, score == 0 ? "ERROR" : "SUCCESS",
                    "", traceId);
            AudioReport.reportResult(score != 0, AudioReport.lastErrorCode);
            evaluateCallback.onUploadSuccess(qid, score, url, traceId,result);
        } else {
            LogUtils.e(TAG, "EvaluateCallback got url %s got score %s", gotUrl, gotScore);
        }
    }

    /**
     * Must be called from each finishing path: whichever of recording or upload finishes last
     * triggers evaluation of the file, provided a file was set.
     */
    final void tryEvaluateFile() {
        if (uploadFinished && recordFinished) {
            if (evaluator != null && audioFile != null) {
                evaluator.evaluateByAudioFile(audioFile);
            }
        }
    }

    public interface EvaluateCallback {
        /**
         * 语音录制失败
         *
         * @param msg
         */
        void onRecordError(String msg);

        /**
         * 上传语音文件失败
         *
         * @param score
         * @param url
         * @param traceId
         */
        void onUploadError(int score, String url, String traceId, String error,String result);

        /**
         * 上传语音文件成功
         *
         * @param score
         * @param url
         * @param traceId
         */
        void onUploadSuccess(int qid, int score, String url, String traceId,String result);

        /**
         * 音量变化
         *
         * @param volume
         */
        void onVolumeChange(int volume);

        void onStopByVad();
    }

    public interface PlayListener {
        /**
         * 开始播放
         */
        void onPlayStart();

        /**
         * 播放失败
         *
         * @param msg
         */
        void onPlayError(String msg);

        /**
         * 播放结束
         */
        void onPlayStop();
    }

}
