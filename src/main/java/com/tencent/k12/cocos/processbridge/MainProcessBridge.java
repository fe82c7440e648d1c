/*
 * Static bridge to the Cocos side. Most getters answer with a buildResult JSON envelope: retCode 0
 * on success, -1 when required state is missing, -2 on a JSONException. They choose between
 * ExamDataMgr and pkController by comparing ExamDataMgr.pendingCount with ExamPushObserver's
 * status constants. The recording and audio calls forward events to the current ClassroomActivity
 * or TXVideoPlayerLiveActivity. The nested CallSubProcess sends commands the other way through
 * callSubInterface. pkController has to be set before the PK paths can succeed, and
 * callSubInterface before a CallSubProcess command has any effect.
 */
package com.tencent.k12.cocos.processbridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.cocos.pk.PKController;
import com.tencent.k12.cocos.pk.PKVideoDataMgr;
import com.tencent.k12.cocos.pk.PkExamInfo;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.PhoneModel;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.k12.module.audiovideo.controller.ExamController;
import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.txvideoplayer.classlive.exam.CocosReport;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamPushObserver;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;
import com.tencent.k12.subprocess.aidl.MainCallSubInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MainProcessBridge {
    public static final String TAG = "MainProcessBridge";

    /**
     * While this is null, every CallSubProcess command only logs an error; setIconPosition may
     * also schedule a delayed runnable.
     */
    public static MainCallSubInterface callSubInterface;
    /**
     * Shared PK state. While it is null, the PK branches return retCode -1 and queryPkUserInfo
     * leaves out otherUin.
     */
    public static PKController pkController;
    private static int cocosState;

    /**
     * cocos 获取答题信息
     */
    public static String getExamExtData() {

        LogUtils.d(TAG, "cocos进程调用原生方法: getExamExtData");
        String extData;
        // Any pendingCount other than currentExamStatus (normal exam) takes the PK path, which depends on
        // pkController.
        if (ExamDataMgr.pendingCount == ExamPushObserver.currentExamStatus) {
            // Missing examInfo means the exam data has not arrived yet, so the method answers -1
            // instead of returning an empty extData.
            if (ExamDataMgr.examInfo == null) {
                return buildResult(-1, "native ExtData is Not Ready", null, null);
            }
            extData = ExamDataMgr.examInfo.extData;
        } else {
            if (pkController == null) {
                return buildResult(-1, "native pkController is not init, is Cocos open?", null, null);
            }
            extData = pkController.getExtData();
        }
        // The data field is a JSON string, not a nested object. For example, extData "abc" gives
        // data "{\"extData\":\"abc\"}", so the reader parses twice. A null extData gives "{}",
        // because JSONObject.put drops null values.
        JSONObject object = new JSONObject();
        try {
            object.put("extData", extData);
        } catch (JSONException e) {
            LogUtils.e(TAG, "getExamExtData:" + e.getMessage());
            return buildResult(-2, "JSONException, message = " + e.getMessage(), null, null);
        }
        return buildResult(0, null, object.toString(), null);
    }


    /**
     * Answers with data {"submitInfo": "<text>"}, where the inner text is itself JSON holding
     * opponent_user, self_info and pk_status. pk_status falls back to 1 when pkController has no
     * PkExamInfo.
     */
    public static String getSubmitInfo() {
        // This check is stricter than getExamExtData: only defaultExamStatus (PK) is served, and every other
        // value returns -1.
        if (ExamDataMgr.pendingCount == ExamPushObserver.defaultExamStatus) {

            if (pkController != null) {
                JSONObject object = new JSONObject();
                JSONObject submitInfo = new JSONObject();
                try {
                    PkExamInfo pkExamInfo = pkController.getPKExamInfo();
                    object.put("opponent_user", pkController.getPKOpponentUserInfo());
                    object.put("self_info", pkController.getPKSelfInfo());
                    object.put("pk_status", pkExamInfo == null ? 1 : pkExamInfo.pkStatus);
                    // The inner object is stored as its string form, so it ends up escaped inside
                    // submitInfo, which in turn is escaped inside the envelope's data.
                    submitInfo.put("submitInfo", object.toString());
                } catch (JSONException e) {
                    LogUtils.e(TAG, "getSubmitInfo:" + e.getMessage());
                    return buildResult(-2, "JSONException, message = " + e.getMessage(), null, null);
                }
                return buildResult(0, null, submitInfo.toString(), null);
            } else {
                return buildResult(-1, "native pkController is not init, is Cocos open?", null, null);
            }
        } else {
            return buildResult(-1, "native current is not a pk exam", null, null);
        }
    }

    /**
     * cocos 获取cookie
     */
    public static String getCookie() {
        LogUtils.d(TAG, "cocos进程调用原生方法: getCookie");
        // The cookie travels only in data, and buildResult keeps data out of its log line.
        String cookie = K12CookieMgr.getInstance().getGeneralCookie();
        JSONObject object = new JSONObject();
        try {
            object.put("cookie", cookie);
        } catch (JSONException e) {
            LogUtils.e(TAG, "getCookie:" + e.getMessage());
            return buildResult(-2, "JSONException, message = " + e.getMessage(), null, null);
        }
        return buildResult(0, null, object.toString(), null);
    }

    /**
     * cocos 获取app 相关信息
     */
    public static String getAppInfo() {
        LogUtils.d(TAG, "cocos进程调用原生方法: getAppInfo");
        JSONObject object = new JSONObject();
        try {
            object.put("uin", KernelUtil.getAccountId());
            object.put("deviceInfo", Utils.getDeviceInfo());
            object.put("appVersion", VersionUtils.getVersionName());
            object.put("versionCode", VersionUtils.getVersionCode());
            object.put("network", NetworkState.getNetworkType());
            // An envType of 0 is reported as "NO"; any other value is reported as "YES".
            object.put("isTestEnv", (KernelConfig.DebugConfig.envType == 0) ? "NO" : "YES");
            // cocosVersion is a fixed literal and is not read from the runtime.
            object.put("cocosVersion", "2.3.4");
        } catch (JSONException e) {
            LogUtils.e(TAG, "getAppInfo:" + e.getMessage());
            return buildResult(-2, "JSONException, message = " + e.getMessage(), null, null);
        }
        return buildResult(0, null, object.toString(), null);
    }

    /**
     * cocos 获取pk信息
     */
    public static String getPkInfo() {
        LogUtils.d(TAG, "cocos进程调用原生方法: getPkInfo");
        if (pkController != null) {
            // The controller's JSON text is passed through unchanged as the envelope's data.
            return buildResult(0, null, pkController.getPkInfoJson(), null);
        } else {
            LogUtils.d(TAG, "getPickInfo，没找到pkController?");
            return buildResult(-1, "getPkInfo失败，没找到pkController?", null, null);
        }
    }

    /**
     * Packs text, qid and type into params_text, params_qid and params_type. It returns retCode 0
     * even when the current activity is neither supported type, in which case no event is
     * dispatched.
     */
    public static String startRecording(String text, int qid, int type) {
        LogUtils.d(TAG,
                "startRecording, text = %s  qid = %s type =  %s", text, qid, type);
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        Bundle bundle = new Bundle();
        bundle.putString("params_text", text);
        bundle.putInt("params_qid", qid);
        bundle.putInt("params_type", type);

        // The runnable is queued on the UI thread, while invokeAudioEvaluate below runs on
        // whatever thread calls this method.
        ThreadMgr.postToUIThread(new RecordStartRunnable());

        if (activity instanceof ClassroomActivity) {
            ((ClassroomActivity) activity).invokeAudioEvaluate("event_cocos_start", bundle);
        } else if (activity instanceof TXVideoPlayerLiveActivity) {
            ((TXVideoPlayerLiveActivity) activity).invokeAudioEvaluate("event_cocos_start", bundle);
        } else {
            LogUtils.e(TAG, "startRecording出错！当前activity不是ClassroomActivity或TXVideoPlayerLiveActivity");
        }

        // The start time is recorded for CocosReport whether or not an activity received the
        // event.
        CocosReport.speechRecoStartTime = System.currentTimeMillis();
        return buildResult(0, null, null, null);
    }


    /**
     * Mirrors startRecording, with an empty Bundle and event_cocos_stop, and likewise always
     * answers retCode 0.
     */
    public static String stopRecording() {
        LogUtils.d(TAG, "stopRecording");
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        Bundle bundle = new Bundle();

        ThreadMgr.postToUIThread(new RecordStopRunnable());

        if (activity instanceof ClassroomActivity) {
            ((ClassroomActivity) activity).invokeAudioEvaluate("event_cocos_stop", bundle);
        } else if (activity instanceof TXVideoPlayerLiveActivity) {
            ((TXVideoPlayerLiveActivity) activity).invokeAudioEvaluate("event_cocos_stop", bundle);
        } else {
            LogUtils.e(TAG, "stopRecording出错！当前activity不是ClassroomActivity或TXVideoPlayerLiveActivity");
        }
        return buildResult(0, null, null, null);
    }

    /**
     * cocos 判断低端机标识
     */
    public static String checkIsLowEnd() {
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if (activity == null) {
            // Returns a bare null rather than an envelope, because the memory check needs the
            // current activity.
            return null;
        }
        int isLowModel = SettingUtil.getEnableLowMemoryModel();
        // Only a stored setting of exactly 0 or 1 is used as is. Any other value falls back to
        // PhoneModel.isLowMemory with 4096.0F; for example, a setting of -1 on a device the check
        // reports as low-memory yields 1.
        if (isLowModel != 1 && isLowModel != 0) {
            if (PhoneModel.isLowMemory(activity, 4096.0F)) {
                isLowModel = 1;
            } else {
                isLowModel = 0;
            }
        }
        LogUtils.k("checkIsLowEnd", "checkIsLowEnd model %s", isLowModel);
        // The flag travels as the string "0" or "1" in data, with errMessage set to an empty
        // string rather than omitted.
        return buildResult(0, "", String.valueOf(isLowModel), null);
    }

    /**
     * cocos 返回班级信息
     */
    public static String getClassInfo() {
        LogUtils.d(TAG, "cocos进程调用原生方法: getClassInfo");
        // Uses the same mode test as getExamExtData: normal exams read ExamDataMgr, and every
        // other pendingCount reads the classroom info from pkController.
        if (ExamDataMgr.pendingCount == ExamPushObserver.currentExamStatus) {
            // Both requestInfo and examInfo are dereferenced below, so either one missing gives
            // the same -1 answer.
            if (ExamDataMgr.requestInfo == null) {
                return buildResult(-1, "native ExamRequestInfo is Not Ready", null, null);
            } else {
                if (ExamDataMgr.examInfo == null) {
                    return buildResult(-1, "native ExamRequestInfo is Not Ready", null, null);
                }
            }
            Activity activity = AppRunTime.getInstance().getCurrentActivity();
            long examElapsedTime = 0;
            if (activity instanceof TXVideoPlayerLiveActivity) {
                // pendingSince is multiplied by 1000 before the subtraction. For example, a
                // timestamp of 125000 with pendingSince 100 gives 25000. Outside
                // TXVideoPlayerLiveActivity the value stays 0.
                examElapsedTime = ((TXVideoPlayerLiveActivity) activity).getCurrentVideoTimeStamp() - ExamDataMgr.pendingSince * 1000L;
            }
            JSONObject object = new JSONObject();
            try {
                // ExamRequestInfo carries the classroom ids in its exam fields (see buildExamRequestInfo).
                object.put("courseId", ExamDataMgr.requestInfo.examId);
                object.put("termId", ExamDataMgr.requestInfo.paperId);
                object.put("roomId", ExamDataMgr.requestInfo.examType);
                object.put("lessonId", ExamDataMgr.requestInfo.examStartTime);
                object.put("examId", ExamDataMgr.examInfo.examId);
                // costTime is forced to 0 once the request is submitted, and isLive carries that
                // same isSubmitted boolean.
                object.put("costTime", ExamDataMgr.requestInfo.isSubmitted ? 0 : examElapsedTime);
                object.put("isLive", ExamDataMgr.requestInfo.isSubmitted);
                object.put("videoRoomId", EduSession.getVideoRoomId());
                object.put("practiceMode", ExamDataMgr.examInfo.practiceMode);
            } catch (JSONException e) {
                LogUtils.e(TAG, "getExamExtData:" + e.getMessage());
                return buildResult(-2, "JSONException, message = " + e.getMessage(), null, null);
            }
            return buildResult(0, null, object.toString(), null);
        } else {
            if ((pkController == null || pkController.getClassRoomInfo() == null)) {
                return buildResult(-1, "未查询到当前课信息", null, null);
            }
            JSONObject object = new JSONObject();
            try {
                object.put("courseId", pkController.getClassRoomInfo().courseId);
                object.put("termId", pkController.getClassRoomInfo().termId);
                object.put("roomId", pkController.getClassRoomInfo().groupRoomId);
                object.put("lessonId", pkController.getClassRoomInfo().lessonId);
                object.put("examId", pkController.getCurExamId());
                // In this branch isLive is the string "true", whereas the exam branch puts a
                // boolean.
                object.put("isLive", "true");
                object.put("videoRoomId", EduSession.getVideoRoomId());
                object.put("practiceMode", pkController.getPracticeMode());
            } catch (JSONException e) {
                LogUtils.e(TAG, "getExamExtData:" + e.getMessage());
                return buildResult(-2, "JSONException, message = " + e.getMessage(), null, null);
            }
            return buildResult(0, null, object.toString(), null);
        }
    }

    /**
     * cocos 开始播放音频
     */
    public static String startPlayAudio(String mURL) {
        LogUtils.d(TAG, "startPlayAudio");
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        Bundle bundle = new Bundle();
        // The URL is forwarded as given. The call answers retCode 0 even when no supported
        // activity is current.
        bundle.putString("params_url", mURL);
        if (activity instanceof ClassroomActivity) {
            ((ClassroomActivity) activity).invokeAudioEvaluate("event_cocos_play_start", bundle);
        } else if (activity instanceof TXVideoPlayerLiveActivity) {
            ((TXVideoPlayerLiveActivity) activity).invokeAudioEvaluate("event_cocos_play_start", bundle);
        } else {
            LogUtils.e(TAG, "startPlayAudio出错！当前activity不是ClassroomActivity或TXVideoPlayerLiveActivity");
        }
        return buildResult(0, null, null, null);
    }

    /**
     * cocos 停止播放音频
     */
    public static String stopPlayAudio() {
        LogUtils.d(TAG, "stopPlayAudio");
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        Bundle bundle = new Bundle();
        // An empty Bundle goes with event_cocos_play_stop, and the retCode is 0 regardless of
        // which activity is current.
        if (activity instanceof ClassroomActivity) {
            ((ClassroomActivity) activity).invokeAudioEvaluate("event_cocos_play_stop", bundle);
        } else if (activity instanceof TXVideoPlayerLiveActivity) {
            ((TXVideoPlayerLiveActivity) activity).invokeAudioEvaluate("event_cocos_play_stop", bundle);
        } else {
            LogUtils.e(TAG, "stopPlayAudio出错！当前activity不是ClassroomActivity或TXVideoPlayerLiveActivity");
        }
        return buildResult(0, null, null, null);
    }

    /**
     * 查询当前pk的对方uin
     */
    public static String queryPkUserInfo() {
        LogUtils.d(TAG, "queryPkUserInfo");
        // Unlike the other getters, this returns the bare JSON (selfUin, plus otherUin when
        // pkController exists) rather than an envelope, and it returns null if any step throws.
        JSONObject object = new JSONObject();
        try {
            // Old PK uins are cleared and the cut-off is ended before the new opponent uin is
            // stored, and then the cut-off is started again. If a step in between throws,
            // startCutOffVideoStream is never reached.
            PKVideoDataMgr.clearPkUins();
            PKVideoDataMgr.endCutOffVideoStream();
            object.put("selfUin", AccountMgr.getInstance().getCurrentAccountData().getAccountId());
            if (pkController != null) {
                object.put("otherUin", pkController.getOtherStuUin());
                // The opponent uin is stored in PKVideoDataMgr as its decimal string.
                PKVideoDataMgr.setPkUin(String.valueOf(pkController.getOtherStuUin()));
            }
            PKVideoDataMgr.startCutOffVideoStream();
            LogUtils.d(TAG, "Cocos call method: queryPkUserInfo, userInfo =  " + object.toString());
            return object.toString();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static void commitAnswer() {
        LogUtils.i(TAG, "commitAnswer");
        // Only marks the exam as submitted through ExamController; nothing is sent back to the
        // caller.
        ExamController.setSubmitState();
    }


    /**
     * Each command checks callSubInterface for null and logs when it is missing. Exceptions thrown
     * inside each try block are caught and only logged, so the caller gets no failure signal.
     */
    public static class CallSubProcess {
        public static void closeCocosProcess() {
            LogUtils.d(TAG, "closeCocosProcess");
            try {
                if (callSubInterface != null) {
                    callSubInterface.closeCocos();
                } else {
                    LogUtils.e(TAG, "closeCocosProcess fail, sCallCocosDelegate is null");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "closeCocosProcess exception, " + e.getMessage());
            }
        }

        public static void hideCocos() {
            LogUtils.d(TAG, "hideCocos");
            try {
                if (callSubInterface != null) {
                    callSubInterface.hideCocos();
                } else {
                    LogUtils.e(TAG, "hideCocos fail, sCallCocosDelegate is null");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "hideCocos exception, " + e.getMessage());
            }
        }

        public static void setIconPosition(final int x, final int y) {
            LogUtils.d(TAG, "setIconPosition, x = " + x + "; y = " + y);
            try {
                if (callSubInterface != null) {
                    callSubInterface.setIconPosition(x, y);
                } else {
                    LogUtils.e(TAG, "setIconPosition fail, sCallCocosDelegate is null");
                    if (CocosEntrance.isCocosShowing()) {
                        // When there is no interface and cocos is showing, SetIconPositionRunnable
                        // is scheduled with the same x and y on a sub thread after 2000 ms. When
                        // cocos is hidden, the call is simply dropped.
                        ThreadMgr.postToSubThread(new SetIconPositionRunnable(x, y), 2000);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "setIconPosition exception, " + e.getMessage());
            }
        }

        public static void passPfd(String protocol, ParcelFileDescriptor socketPfd) {
            // socketPfd must be non-null, because getFd is called for this log line before the try
            // block and a null would throw to the caller.
            LogUtils.d(TAG, "passPfd, protocol = "
                    + protocol + "  pfd = " + socketPfd + " 描述Int = " + socketPfd.getFd());
            try {
                if (callSubInterface != null) {
                    callSubInterface.passPfd(protocol, socketPfd);
                } else {
                    LogUtils.e(TAG, "passPfd fail, sCallCocosDelegate is null");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "passPfd exception, " + e.getMessage());
            }
        }

        public static void loadEmptyScene() {
            LogUtils.d(TAG, "loadEmptyScene");
            // Scene switches are sent as JavaScript snippets through callCocosMethod.
            callCocosMethod("javascript:window.loadEmptyScene()");
        }

        // 打开pk页面
        public static void reOpenPkScene() {
            LogUtils.d(TAG, "reOpenPkScene ");
            callCocosMethod("javascript:window.loadPracticeScene()");
        }

        public static void callCocosMethod(String jsScript) {
            LogUtils.d(TAG, "callCocosMethod %s", jsScript);
            try {
                if (callSubInterface != null) {
                    callSubInterface.callCocosMethod(jsScript);
                } else {
                    LogUtils.e(TAG, "callCocosMethod error, sCallCocosDelegate is null");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "callCocosMethod exception, message = %s", e);
            }
        }

    }

    /**
     * Builds the response envelope. JSONObject.put drops keys whose value is null, so
     * buildResult(0, null, null, null) yields {"retCode":0}. A JSONException is only logged, and
     * whatever was put before it is still returned.
     */
    private static String buildResult(int retCode, String message, String data, String callbackName) {
        JSONObject object = new JSONObject();
        try {
            object.put("retCode", retCode);
            object.put("errMessage", message);
            object.put("data", data);
            object.put("callbackName", callbackName);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        // data may carry the login cookie, so it is not logged
        LogUtils.d(TAG, "resultBuilder: retCode = " + retCode + ", errMessage = " + message);
        return object.toString();
    }
}
