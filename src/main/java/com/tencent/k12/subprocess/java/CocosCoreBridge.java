/*
 * Static entry points called from the Cocos script side in the sub process, each returning a JSON
 * string to the caller. Most forward to SubProcessBridge.subCallMainInterface, which talks to the
 * main process, and pass its string back unchanged. pkHeaderPosition, showHeadAnimation,
 * minimizeWindow, closeWindow and onSceneLoaded also act on K12CocosActivity.instance. A missing
 * bridge, a missing activity or a thrown exception becomes a result from buildResult with a
 * nonzero retCode, so the caller gets a result string rather than an exception. The other
 * direction, native to script, goes through callCocosMethod. The only mutable state is the static
 * sceneReported flag, shared by all calls for the life of the process.
 */
package com.tencent.k12.subprocess.java;

import android.content.Intent;
import android.util.Log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供cocos, 子进程调用，用来触发调用主进程
 */
public class CocosCoreBridge {
    public static final String TAG = "CocosCoreBridge";
    /**
     * Becomes true once the first reportSceneLoaded call returns normally, and is never reset
     * here, so that report is sent at most once per process.
     */
    private static boolean sceneReported = false;

    /**
     * Returns the main process's string as is; when the bridge is unset or the call throws, it
     * returns a retCode -1 result with the reason in errMessage. The other forwarding getters
     * below follow the same pattern.
     */
    public static String getExamExtData() {
        LogUtils.d(TAG, "cocos call native: getExamExtData");
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                String jsonString = SubProcessBridge.subCallMainInterface.getExamExtData();
                LogUtils.d(TAG, "sub process getExamExtData: " + jsonString);
                return jsonString;
            } catch (Exception e) {
                LogUtils.e(TAG, "getExamExtData exception = " + e.getMessage());
                return buildResult(-1, "getExamExtData exception = " + e.getMessage(), null, null);
            }
        }
    }

    public static String getSubmitInfo() {
        LogUtils.d(TAG, "cocos call native: getSubmitInfo");
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                String jsonString = SubProcessBridge.subCallMainInterface.getSubmitInfo();
                LogUtils.d(TAG, "sub process getSubmitInfo: " + jsonString);
                return jsonString;
            } catch (Exception e) {
                LogUtils.e(TAG, "getSubmitInfo exception = " + e.getMessage());
                return buildResult(-1, "getSubmitInfo exception = " + e.getMessage(), null, null);
            }
        }
    }

    /**
     * Same forwarding pattern, but only the cookie's length is logged.
     */
    public static String getCookie() {
        LogUtils.d(TAG, "cocos call native: getCookie");
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                String jsonString = SubProcessBridge.subCallMainInterface.getCookie();
                // the cookie value itself is not logged
                LogUtils.d(TAG, "sub process getCookie, length: " + (jsonString == null ? 0 : jsonString.length()));
                return jsonString;
            } catch (Exception e) {
                LogUtils.e(TAG, "getCookie exception = " + e.getMessage());
                return buildResult(-1, "getCookie exception = " + e.getMessage(), null, null);
            }
        }
    }

    public static String getAppInfo() {
        LogUtils.d(TAG, "cocos call native: getAppInfo");
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                String jsonString = SubProcessBridge.subCallMainInterface.getAppInfo();
                LogUtils.d(TAG, "sub process getAppInfo: " + jsonString);
                return jsonString;
            } catch (Exception e) {
                LogUtils.e(TAG, "getAppInfo exception = " + e.getMessage());
                return buildResult(-1, "getAppInfo exception = " + e.getMessage(), null, null);
            }
        }
    }

    public static String getPkInfo() {
        LogUtils.d(TAG, "cocos call native: getPkInfo");
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                String jsonString = SubProcessBridge.subCallMainInterface.getPkInfo();
                LogUtils.d(TAG, "sub process getPkInfo: " + jsonString);
                return jsonString;
            } catch (Exception e) {
                LogUtils.e(TAG, "getPkInfo exception = " + e.getMessage());
                return buildResult(-1, "getPkInfo exception = " + e.getMessage(), null, null);
            }
        }
    }

    /**
     * The script's JSON, sample rate and ASR type pass through unchanged; unlike the getters, the
     * returned string is not logged.
     */
    public static String startRecording(String jsonString, int sampleRate, int asrType) {
        LogUtils.d(TAG, "cocos call native: startRecording");
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                String recordJsonString =
                        SubProcessBridge.subCallMainInterface.startRecording(jsonString, sampleRate, asrType);
                return recordJsonString;
            } catch (Exception e) {
                LogUtils.e(TAG, "startRecording exception = " + e.getMessage());
                return buildResult(-1, "startRecording exception = " + e.getMessage(), null, null);
            }
        }
    }

    /**
     * Forwards the stop request and returns the main process's reply directly.
     */
    public static String stopRecording() {
        LogUtils.d(TAG, "cocos call native: stopRecording");
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                return SubProcessBridge.subCallMainInterface.stopRecording();
            } catch (Exception e) {
                LogUtils.e(TAG, "stopRecording exception = " + e.getMessage());
                return buildResult(-1, "stopRecording exception = " + e.getMessage(), null, null);
            }
        }
    }

    /**
     * 调整PkHeadViewDelegate的数据
     *
     * @param jsonData {"left":{"x":0,"y":0,"width":100,"height":100}}
     */
    public static String pkHeaderPosition(String jsonData) {
        LogUtils.d(TAG, "cocos call native: pkHeaderPosition, json = " + jsonData);
        try {
            // This check comes before parsing, so a missing activity or delegate is reported as
            // -1001 and never reaches the -4 parse-error path.
            if (K12CocosActivity.instance == null || K12CocosActivity.instance.getPkHeadViewDelegate() == null) {
                LogUtils.e(TAG, "sCocosActivity == null || sCocosActivity.getPkHeadViewDelegate() == null");
                return buildResult(-1001, "sCocosActivity == null || sCocosActivity.getPkHeadViewDelegate() == null",
                        null, null);
            }
            JSONObject json = new JSONObject(jsonData);
            // A missing or non-object "left" raises JSONException, which the catch below turns
            // into retCode -4.
            JSONObject leftObj = json.getJSONObject("left");
            if (leftObj == null) {
                LogUtils.d(TAG, "leftObj == null");
                return buildResult(-2, "json解析出错，没有找到left body", null, null);
            }
            // Absent fields default to 0, and each value is rounded before the int cast, so x 12.6
            // becomes rightMargin 13 and y 7.4 becomes bottomMargin 7.
            double x = leftObj.optDouble("x", 0);
            double y = leftObj.optDouble("y", 0);
            double width = leftObj.optDouble("width", 0);
            double height = leftObj.optDouble("height", 0);
            K12CocosActivity.instance.getPkHeadViewDelegate().rightMargin = (int) Math.round(x);
            K12CocosActivity.instance.getPkHeadViewDelegate().bottomMargin = (int) Math.round(y);
            K12CocosActivity.instance.getPkHeadViewDelegate().width = (int) Math.round(width);
            K12CocosActivity.instance.getPkHeadViewDelegate().height = (int) Math.round(height);
            // All four delegate fields are written before AddPkHeadViewRunnable is queued on the
            // UI thread. The method returns retCode 0 without waiting for that runnable to run.
            ThreadMgr.postToUIThread(new AddPkHeadViewRunnable());
        } catch (Exception e) {
            LogUtils.d(TAG, "pkHeaderPosition exception, errorMsg = " + e.getMessage());
            return buildResult(-4, "pkHeaderPosition exception, errorMsg = " + e.getMessage(), null, null);
        }
        return buildResult(0, null, null, null);
    }

    public static String getClassInfo() {
        LogUtils.d(TAG, "cocos call native: getClassInfo");
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                String classInfo = SubProcessBridge.subCallMainInterface.getClassInfo();
                LogUtils.d(TAG, "sub process getClassInfo: " + classInfo);
                return classInfo;
            } catch (Exception e) {
                LogUtils.e(TAG, "getClassInfo exception = " + e.getMessage());
                return buildResult(-1, "getClassInfo exception = " + e.getMessage(), null, null);
            }
        }
    }

    public static String showHeadAnimation(int rightOrWrong) {
        LogUtils.d(TAG, "cocos call native: showHeadAnimation, state = " + rightOrWrong);
        if (K12CocosActivity.instance == null || K12CocosActivity.instance.getPkHeadViewDelegate() == null) {
            LogUtils.d(TAG, "showHeadAnimation，找不到sCocosActivity或PkHeadViewDelegate?");
            return buildResult(-1, "showHeadAnimation，找不到sCocosActivity或PkHeadViewDelegate?", null, null);
        } else {
            // 0 calls showAnimation(true, true), 1 calls (false, true), and 2 makes two calls in
            // order, (false, false) then (true, false). Any other value shows nothing but still
            // returns retCode 0.
            switch (rightOrWrong) {
                case 0: {
                    K12CocosActivity.instance.getPkHeadViewDelegate().showAnimation(true, true);
                }
                break;
                case 1: {
                    K12CocosActivity.instance.getPkHeadViewDelegate().showAnimation(false, true);
                }
                break;
                case 2: {
                    K12CocosActivity.instance.getPkHeadViewDelegate().showAnimation(false, false);
                    K12CocosActivity.instance.getPkHeadViewDelegate().showAnimation(true, false);
                }
                break;
            }
            return buildResult(0, null, null, null);
        }
    }

    /**
     * Only logs and reports success; it does not touch the head view.
     */
    public static String hideHeadAnimation() {
        LogUtils.d(TAG, "cocos call native: hideHeadAnimation");
        return buildResult(0, null, null, null);
    }

    /**
     * The url is forwarded unchanged to the main process, which returns the reply string.
     */
    public static String startPlayAudio(String url) {
        LogUtils.d(TAG, "cocos call native: startPlayAudio, url = " + url);
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                return SubProcessBridge.subCallMainInterface.startPlayAudio(url);
            } catch (Exception e) {
                LogUtils.e(TAG, "startPlayAudio exception = " + e.getMessage());
                return buildResult(-1, "startPlayAudio exception = " + e.getMessage(), null, null);
            }
        }
    }

    public static String stopPlayAudio() {
        LogUtils.d(TAG, "cocos call native: stopPlayAudio");
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                return SubProcessBridge.subCallMainInterface.stopPlayAudio();
            } catch (Exception e) {
                LogUtils.e(TAG, "stopPlayAudio exception = " + e.getMessage());
                return buildResult(-1, "stopPlayAudio exception = " + e.getMessage(), null, null);
            }
        }
    }

    /**
     * Order: the main process is told first, if the bridge exists; then the activity is finished;
     * then a "cocos.try.restart" broadcast with extra 5 goes out. The result is retCode 0 in every
     * case.
     */
    public static String closeWindow() {
        LogUtils.d(TAG, "cocos call native: closeWindow");
        try {
            if (SubProcessBridge.subCallMainInterface != null) {
                LogUtils.d(TAG, "通知关闭cocos，子进程要通知主进程要关闭cocos了");
                SubProcessBridge.subCallMainInterface.notifyClose();
            }

            K12CocosActivity.finishSelf();

            // This is checked after finishSelf, so the broadcast is sent only if instance is still
            // set at that point.
            if (K12CocosActivity.instance != null) {
                LogUtils.d(TAG, "notify cocos close window");
                Intent intent = new Intent("cocos.try.restart");
                intent.putExtra("cocos_intent_extra", 5);
                K12CocosActivity.instance.sendBroadcast(intent);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "closeWindow exception = " + e.getMessage());
            // If any step throws, the activity is still finished before returning.
            K12CocosActivity.finishSelf();
        }
        return buildResult(0, null, null, null);
    }

    /**
     * Without an activity it returns -1, and the main process is not notified.
     */
    public static String minimizeWindow() {
        LogUtils.d(TAG, "cocos call native: minimizeWindow");
        if (K12CocosActivity.instance == null) {
            return buildResult(-1, "no sCocosActivity found !!!", null, null);
        }
        // The local window is minimized before the main process is told. A failed notify is only
        // logged and the result stays 0.
        K12CocosActivity.instance.minimizeWindow();
        try {
            if (SubProcessBridge.subCallMainInterface != null) {
                LogUtils.d(TAG, "通知主进程最小化cocos,展示icon");
                SubProcessBridge.subCallMainInterface.notifyMinimize();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "minimizeWindow exception = " + e.getMessage());
        }
        return buildResult(0, null, null, null);
    }

    /**
     * Only asks the main process to maximize. Nothing local changes here, and the result is 0 even
     * if the bridge is unset or throws.
     */
    public static String maximizeWindow() {
        LogUtils.d(TAG, "cocos call native: maximizeWindow");
        try {
            if (SubProcessBridge.subCallMainInterface != null) {
                LogUtils.d(TAG, "通知主进程最大化cocos");
                SubProcessBridge.subCallMainInterface.maximizeWindow();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "maximizeWindow exception = " + e.getMessage());
        }
        return buildResult(0, null, null, null);
    }

    /**
     * The main process gets onSceneLoaded on every load but reportSceneLoaded only once.
     */
    public static String onSceneLoaded() {
        LogUtils.d(TAG, "cocos call native: onSceneLoaded");
        if (K12CocosActivity.instance == null) {
            return buildResult(-1, "no sCocosActivity found !!!", null, null);
        }
        try {
            if (SubProcessBridge.subCallMainInterface != null) {
                LogUtils.d(TAG, "通知主进程onSceneLoaded");
                SubProcessBridge.subCallMainInterface.onSceneLoaded();
                // report only the first scene load
                if (!sceneReported) {
                    SubProcessBridge.subCallMainInterface.reportSceneLoaded();
                    // The flag is set only after reportSceneLoaded returns normally. If it throws,
                    // the flag stays false and the next scene load tries the report again.
                    sceneReported = true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "onSceneLoaded exception = " + e.getMessage());
        }

        // The splash is hidden even when the bridge is unset or the notification threw, so a
        // main-process failure never leaves the splash showing.
        K12CocosActivity.instance.hideSplash();

        return buildResult(0, null, null, null);
    }

    /**
     * Runs script from the native side, queued on the GL thread through callCocosMethod.
     */
    public static void loadEmptyScene() {
        LogUtils.d(TAG, "loadEmptyScene");
        callCocosMethod("javascript:window.loadEmptyScene()");
    }

    /**
     * Asks the script side to load its practice scene through the same GL-thread path.
     */
    public static void reOpenPkScene() {
        LogUtils.d(TAG, "reOpenPkScene ");
        callCocosMethod("javascript:window.loadPracticeScene()");
    }

    /**
     * When the call throws, this returns retCode 0 rather than -1.
     */
    public static String checkIsLowEnd() {
        LogUtils.d(TAG, "cocos call native: checkIsLowEnd");
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                return SubProcessBridge.subCallMainInterface.checkIsLowEnd();
            } catch (Exception e) {
                LogUtils.e(TAG, "maximizeWindow exception = " + e.getMessage());
                return buildResult(0, null, null, null);
            }
        }
    }

    /**
     * The main process's reply is ignored and exceptions are only logged. Only a missing bridge
     * yields -1; otherwise the result is retCode 0.
     */
    public static String commitAnswer() {
        LogUtils.d(TAG, "cocos call native: commitAnswer");
        if (SubProcessBridge.subCallMainInterface == null) {
            return buildResult(-1, "sSubCallMainDelegate is null", null, null);
        } else {
            try {
                SubProcessBridge.subCallMainInterface.commitAnswer();
            } catch (Exception e) {
                LogUtils.e(TAG, "commitAnswer exception = " + e.getMessage());
            }
        }
        return buildResult(0, null, null, null);
    }

    /**
     * The argument is the whole script text, for example "javascript:window.loadEmptyScene()". It
     * is wrapped in EvalScriptRunnable and queued with Cocos2dxHelper.runOnGLThread, so this
     * returns before the script runs, and a failure to queue is only logged.
     */
    public static void callCocosMethod(String methodName) {
        LogUtils.d(TAG, String.format("callCocosMethod %s", methodName));
        try {
            Cocos2dxHelper.runOnGLThread(new EvalScriptRunnable(methodName));
        } catch (Exception e) {
            LogUtils.e(TAG, "callCocosMethod exception: " + e.getMessage());
        }
    }

    /**
     * Android's JSONObject.put drops a key whose value is null, so buildResult(0, null, null,
     * null) yields {"retCode":0}. buildResult(-1, "x", null, null) yields retCode -1 with
     * errMessage "x".
     */
    private static String buildResult(int errCode, String errMsg, String data, String callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("retCode", errCode);
            jsonObj.put("errMessage", errMsg);
            jsonObj.put("data", data);
            jsonObj.put("callbackName", callback);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        Log.d(TAG, "resultBuilder: " + jsonObj.toString());
        return jsonObj.toString();
    }
}
