/*
 * Bridges host events from Cocos or a web view to a SpeechController that is created on first use,
 * and returns evaluation results to Cocos as JavaScript calls. invokeAudioEvaluate records which
 * host sent the event, then routes it to start or stop evaluation or playback. Results that arrive
 * before stop is requested are kept in pendingResult and sent when stop arrives; results that
 * arrive after stop are sent at once. roundId allows one delivery per round: sending clears it to
 * -1, and any later result is dropped. Playback busy state is tracked through the play listener
 * callbacks.
 */
package com.tencent.k12.module.studygroup.speech;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.k12.cocos.processbridge.MainProcessBridge;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.exam.CocosReport;
import com.tencent.k12.module.webapi.CourseWebView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveSpeechInvokeController implements SpeechController.EvaluateCallback,
                                                       SpeechController.PlayListener {

    private static final String TAG = "LiveSpeechInvokeControl";
    public static final String EVENT_COCOS_START = "event_cocos_start";
    public static final String EVENT_COCOS_STOP = "event_cocos_stop";
    public static final String EVENT_WEB_VIEW_START = "event_web_view_start";
    public static final String EVENT_WEB_VIEW_STOP = "event_web_view_stop";
    public static final String EVENT_COCOS_PLAY_START = "event_cocos_play_start";
    public static final String EVENT_COCOS_PLAY_STOP = "event_cocos_play_stop";
    public static final String EVENT_WEB_VIEW_PLAY_START = "event_web_view_play_start";
    public static final String EVENT_WEB_VIEW_PLAY_STOP = "event_web_view_play_stop";
    public static final String PARAM_QID = "params_qid";
    public static final String PARAM_TEXT = "params_text";
    public static final String PARAM_URL = "params_url";
    public static final String PARAM_TYPE = "params_type";
    /**
     * Created by whichever of startEvaluation or startPlay runs first, using that call's activity;
     * later activities are not used.
     */
    private SpeechController speechController;
    CourseWebView webView;

    public LiveSpeechInvokeController(CourseWebView webView) {
        this.webView = webView;
    }

    /**
     * 宿主环境 module
     * {@link Mode#COCOS, Mode#WEB_VIEW}
     */

    @Mode
    private int hostMode = Mode.COCOS;
    /**
     * 调用id，会话过程中携带不变，会话结束时清空
     */
    private volatile int roundId = -1;
    /**
     * -1 means no playback is active; onPlayStart sets it to 1, and onPlayError or onPlayStop set
     * it back to -1.
     */
    private volatile int playRoundId = -1;
    /**
     * Holds a result that arrived before stop was requested; result stays null until a callback
     * fills it.
     */
    private static class EvaluateResult {
        int qid;
        int score = 0;
        String url = "";
        String traceId = "";
        String result;
        String msg = "";
        int code = 0;
    }

    /**
     * stop 之前到达的评测结果，stop 时回调给cocos
     */
    private volatile EvaluateResult pendingResult = new EvaluateResult();
    /**
     * Decides whether a result callback stores its data (false) or delivers it at once (true);
     * startEvaluation clears it and stopEvaluation sets it.
     */
    private volatile boolean stopRequested;
    /**
     * Set by every result callback, so stopEvaluation can tell that pendingResult already holds
     * data worth sending.
     */
    private volatile boolean hasResult;

    /**
     * Each event first sets hostMode, so the most recent event decides whether later results go to
     * Cocos. Unknown events are ignored.
     */
    public void invokeAudioEvaluate(Activity activity, String event, Bundle params) {
        switch (event) {
            case EVENT_COCOS_START:
                hostMode = Mode.COCOS;
                startEvaluation(activity,params);
                break;
            case EVENT_COCOS_STOP:
                hostMode = Mode.COCOS;
                stopEvaluation();
                break;
            case EVENT_WEB_VIEW_START:
                hostMode = Mode.WEB_VIEW;
                startEvaluation(activity,params);
                break;
            case EVENT_WEB_VIEW_STOP:
                hostMode = Mode.WEB_VIEW;
                stopEvaluation();
                break;
            case EVENT_COCOS_PLAY_START:
                hostMode = Mode.COCOS;
                startPlay(activity,params);
                break;
            case EVENT_COCOS_PLAY_STOP:
                hostMode = Mode.COCOS;
                stopPlay();
                break;
            case EVENT_WEB_VIEW_PLAY_START:
                hostMode = Mode.WEB_VIEW;
                startPlay(activity,params);
                break;
            case EVENT_WEB_VIEW_PLAY_STOP:
                hostMode = Mode.WEB_VIEW;
                stopPlay();
                break;
            default:
                break;
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a start without a qid opens round 0. If a
     * round is still open, its roundId is kept and the new qid does not replace it.
     */
    private void startEvaluation(Activity activity, Bundle params) {
        LogUtils.i(TAG, "start");
        if (speechController == null) {
            speechController = new SpeechController(activity);
            speechController.setEvaluateCallback(this);
            speechController.setPlayListener(this);
        }
        int qid = params.getInt(PARAM_QID);
        String text = params.getString(PARAM_TEXT);
        int type = params.getInt(PARAM_TYPE);
        if (isRoundIdle()) {
            roundId = qid;
        }
        // The flags and pendingResult are reset before the controller starts, so a result left
        // from the previous round is never sent for this one.
        stopRequested = false;
        hasResult = false;
        pendingResult = new EvaluateResult();
        // SpeechController ignores this call while its own evaluation is still marked running, but
        // the flags above are reset anyway.
        speechController.startEvaluate(text, qid, type);
    }

    /**
     * Does nothing if no controller was ever created. stopRequested is set first, so callbacks
     * that arrive later deliver directly instead of storing.
     */
    private void stopEvaluation() {
        if (speechController == null) {
            return;
        }
        LogUtils.i(TAG, "stop");
        stopRequested = true;
        // A result that came in before stop is sent now, and only while the round is still open.
        if (!isRoundIdle() && hasResult) {
            LogUtils.e(TAG, "AudioRecord stop returnResult");
            returnResult(pendingResult);
        }
        speechController.stopEvaluate();
    }

    /**
     * Before stop, the error is stored with code -1 and an empty result. After stop, it is sent at
     * once unless the round has already been answered.
     */
    @Override
    public void onRecordError(String msg) {
        hasResult = true;
        if (!stopRequested) {
            LogUtils.i(TAG, "onRecordError mHasCallStop false");
            pendingResult.msg = msg;
            pendingResult.code = -1;
            // 录音失败，result设置为空
            pendingResult.result = "";
            return;
        }
        LogUtils.i(TAG, "onRecordError isLastRoundEnd %s", isRoundIdle());
        if (isRoundIdle()) {
            return;
        }
        // Only Cocos receives a call. In web view mode the round is still closed below without any
        // delivery.
        if (hostMode == Mode.COCOS) {
            MainProcessBridge.CallSubProcess.callCocosMethod(
                    String.format("javascript:window.onRecordingResult(%s)",
                            buildResultJson(0, "", "",
                                    -1, "录音失败:" + msg, "")));
            CocosReport.reportSpeechReco(String.valueOf(0));
        }
        clearRound();
    }

    /**
     * Only notifies Cocos that recording stopped; round state and the controller are left
     * unchanged here.
     */
    @Override
    public void onStopByVad() {
        LogUtils.i(TAG, "onStopByVad ");
        if (hostMode == Mode.COCOS) {
            MainProcessBridge.CallSubProcess.callCocosMethod("javascript:window.onRecordingStop()");
        }
    }

    /**
     * Before stop, the full result including qid is stored with code 0. After stop, it is sent at
     * once unless the round is idle.
     */
    @Override
    public void onUploadSuccess(int qid, int score, String url, String traceId, String result) {
        hasResult = true;
        if (!stopRequested) {
            LogUtils.i(TAG, "onUploadSuccess mHasCallStop false");
            pendingResult.msg = "录音成功";
            pendingResult.code = 0;
            pendingResult.qid = qid;
            pendingResult.traceId = traceId;
            pendingResult.score = score;
            pendingResult.url = url;
            pendingResult.result = result;
            return;
        }
        LogUtils.i(TAG, "onUploadSuccess isLastRoundEnd %s", isRoundIdle());
        if (isRoundIdle()) {
            return;
        }
        if (hostMode == Mode.COCOS) {
            MainProcessBridge.CallSubProcess.callCocosMethod(
                    String.format("javascript:window.onRecordingResult(%s)",
                            buildResultJson(score, url, traceId,
                                    0, "成功", result)));
            CocosReport.reportSpeechReco(String.valueOf(score));
        }
        clearRound();
    }

    /**
     * Same store-or-send rule as onUploadSuccess, but the stored qid is forced to 0 and the code
     * is -1.
     */
    @Override
    public void onUploadError(int score, String url, String traceId, String error,String result) {
        hasResult = true;
        if (!stopRequested) {
            LogUtils.i(TAG, "onUploadError mHasCallStop false");
            pendingResult.msg = "录音失败";
            pendingResult.code = -1;
            pendingResult.qid = 0;
            pendingResult.traceId = traceId;
            pendingResult.score = score;
            pendingResult.url = url;
            pendingResult.result = result;
            return;
        }
        LogUtils.i(TAG, "onUploadError isLastRoundEnd %s", isRoundIdle());
        if (isRoundIdle()) {
            return;
        }
        if (hostMode == Mode.COCOS) {
            MainProcessBridge.CallSubProcess.callCocosMethod(
                    String.format("javascript:window.onRecordingResult(%s)",
                            buildResultJson(score,url,traceId, -1, "失败:" + error, "")));
            CocosReport.reportSpeechReco(String.valueOf(score));
        }
        clearRound();
    }

    /**
     * Volume is forwarded to Cocos whatever the round state is, and ignored in web view mode.
     */
    @Override
    public void onVolumeChange(int volume) {
        if (hostMode == Mode.COCOS) {
            MainProcessBridge.CallSubProcess.callCocosMethod(String.format("javascript:window.onVolumeChange(%s)", volume));
        }
    }
    /**
     * -1 is the idle sentinel, so a real round id of -1 would look idle and its results would be
     * dropped.
     */
    private boolean isRoundIdle() {
        return roundId == -1;
    }

    private void clearRound() {
        roundId = -1;
    }

    /**
     * Has the same effect as clearRound.
     */
    private void resetRound() {
        roundId = -1;
    }

    /**
     * Ignored while playRoundId shows playback in progress. A missing URL key passes null on to
     * the controller.
     */
    public void startPlay(Activity activity, Bundle params) {
        if (speechController == null) {
            speechController = new SpeechController(activity);
            speechController.setEvaluateCallback(this);
            speechController.setPlayListener(this);
        }
        if (!isPlayIdle()) {
            return;
        }
        String url = params.getString(PARAM_URL);
        speechController.startPlay(url);
    }

    /**
     * playRoundId is not reset here; it waits for onPlayStop or onPlayError from the player.
     */
    public void stopPlay() {
        if (speechController == null) {
            return;
        }
        speechController.stopPlay();
    }


    private boolean isPlayIdle() {
        return playRoundId == -1;
    }

    @Override
    public void onPlayStart() {
        playRoundId = 1;
    }

    @Override
    public void onPlayError(String msg) {
        playRoundId = -1;
    }

    @Override
    public void onPlayStop() {
        playRoundId = -1;
    }

    /**
     * Forwards destruction only if a controller was ever created; the reference itself is kept.
     */
    public void onDestroy() {
        if (speechController != null) {
            speechController.onDestroy();
        }
    }


    /**
     * Marks a result as seen, then sends it through the same JSON path as the direct callbacks and
     * closes the round. It is dropped if the round is already idle.
     */
    private void returnResult(EvaluateResult result) {
        hasResult = true;
        if (result == null) {
            return;
        }
        LogUtils.i(TAG, "returnResult isLastRoundEnd %s", isRoundIdle());
        if (isRoundIdle()) {
            return;
        }
        if (hostMode == Mode.COCOS) {
            MainProcessBridge.CallSubProcess.callCocosMethod(
                    String.format("javascript:window.onRecordingResult(%s)",
                            buildResultJson(result.score, result.url, result.traceId,
                                    result.code, result.msg, result.result)));
            CocosReport.reportSpeechReco(String.valueOf(result.score));
        }
        clearRound();
    }

    /**
     * Score is clamped to at least 1, for example 0 becomes 1 and 85 stays 85. On a JSONException
     * the fields added so far are returned.
     */
    private String buildResultJson(int score, String url, String traceId, int code, String msg,
                                   String result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("traceId", traceId);
            jsonObject.put("score", Math.max(1, score));
            jsonObject.put("url", url);
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            jsonObject.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * When a web view exists, posts a DispatchJsEventTask to the UI thread; the result argument is
     * not read.
     */
    private void reloadWebView(String result) {
        if (webView == null) {
            return;
        }
        ThreadMgr.postToUIThread(new DispatchJsEventTask(this));
    }

    /**
     * Int constants kept only in source for annotating hostMode: COCOS is 0 and WEB_VIEW is 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int COCOS = 0;
        int WEB_VIEW = 1;
    }

}
