/*
 * Sends audio-evaluation telemetry through the k12 report builder and turns raw error messages
 * into numeric codes. reportResult logs a success flag and a code chosen by the caller, then
 * submits them. reportErrorCode classifies the message, stores the code in the static
 * lastErrorCode, and submits it with the scene, sequence and session. getErrorTips reads that same
 * static field, so its text reflects only the most recent reportErrorCode call in the process.
 */
package com.tencent.k12.module.studygroup.speech;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;

public class AudioReport {
    /**
     * classifyError never returns CODE_TIMEOUT, CODE_NETWORK or CODE_UNKNOWN; it produces its own
     * negative codes instead, and uses only CODE_SUCCESS and the negated CODE_ERROR from this set.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = 1;
    public static final int CODE_TIMEOUT = 3;
    public static final int CODE_NETWORK = 4;
    public static final int CODE_UNKNOWN = 5;

    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_ERROR = "ERROR";

    /**
     * This is a shared static field written by every reportErrorCode call, with no
     * synchronization. It starts at 0, and for that value getErrorTips returns an empty string.
     */
    public static int lastErrorCode;

    public static void reportResult(boolean isSuccess, int resultCode) {
        LogUtils.verboseLocal("AudioEvaluateReport", "isSuccess %s resultCode %s", isSuccess, resultCode);
        Report.k12Builder()
                .setModuleName("audio_evaluate")
                .setTarget("evaluate")
                .addParam("errorCode", String.valueOf(resultCode))
                .addParam("isSuccess", String.valueOf(isSuccess))
                .setIsRealTime(true)
                .submit("audio_evaluate");
    }

    public static void reportErrorCode(int scene, String errorMsg, String seq, String sessionId) {
        lastErrorCode = classifyError(errorMsg);
        Report.k12Builder()
                .setModuleName("audio_evaluate_error")
                .setTarget("evaluate")
                .addParam("errorCode", String.valueOf(lastErrorCode))
                .addParam("errorMsg", errorMsg)
                .addParam("errorType", String.valueOf(scene))
                .addParam("seq", seq)
                .addParam("sessionId", sessionId == null ? "null" : sessionId)
                .setIsRealTime(true)
                .submit("audio_evaluate_error");
    }

    /**
     * The checks run in order and the first match wins. A message containing both
     * "SocketTimeoutException" and "file" therefore yields -102, not -109. Exactly "ERROR" maps to
     * -1 and anything unmatched maps to -99. Every substring test is case-sensitive.
     */
    private static int classifyError(String errorMsg) {
        if (STATUS_SUCCESS.equals(errorMsg)) {
            return CODE_SUCCESS;
        }
        if (STATUS_ERROR.equals(errorMsg)) {
            return -CODE_ERROR;
        }
        // This check covers null as well as empty, so the contains calls below never run on a null
        // message.
        if (TextUtils.isEmpty(errorMsg)) {
            return -100;
        }
        if (errorMsg.contains("音频特征为空") || errorMsg.contains("code400")) {
            return -101;
        }
        if (errorMsg.contains("SocketTimeoutException")) {
            return -102;
        }
        if (errorMsg.contains("response == null")) {
            return -103;
        }
        if (errorMsg.contains("UnknownHostException")) {
            return -104;
        }
        if (errorMsg.contains("mCode=500")) {
            return -105;
        }
        if (errorMsg.contains("getSignatureV2")) {
            return -106;
        }
        if (errorMsg.contains("cosResult")) {
            return -107;
        }
        if (errorMsg.contains("Record onError")) {
            return -108;
        }
        // "file" is the broadest test in the chain, so it sits below the more specific ones. It
        // still comes before the ConnectException and JSONException checks, and those only match
        // messages that don't contain "file".
        if (errorMsg.contains("file")) {
            return -109;
        }
        if (errorMsg.contains("ConnectException")) {
            return -110;
        }
        if (errorMsg.contains("JSONException")) {
            return -111;
        }
        return -99;
    }

    /**
     * Only codes -101 to -105 produce tip text, and -103, -104 and -105 share the network-failure
     * text. Every other code, including 0, -1 and -99, returns "".
     */
    public static String getErrorTips() {
        String errorTips = "";
        switch (lastErrorCode) {
            case -101:
                errorTips = "口语评分未检测到您的声音～";
                break;
            case -102:
                errorTips = "口语评分失败，连接超时～";
                break;
            case -103:
            case -104:
            case -105:
                errorTips = "口语评分失败，网络失败～";
                break;
        }
        return errorTips;
    }
}
