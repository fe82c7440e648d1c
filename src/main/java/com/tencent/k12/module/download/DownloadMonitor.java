/*
 * Sends real-time monitoring reports for download events: start, resume, automatic resume, pause,
 * delete, finish, speed and failure, each under its own code. Each method joins its arguments with
 * underscores, starting with type and then course id, term id, names and request id. It passes
 * that string, the current network type and the term id to RealTimeReport.abnormalReport, then
 * logs the string. Failures also build a JSON payload and a combined code, and use a separate code
 * for non-retryable errors. Holding no state, the methods are independent; only autoResumeDownload
 * is static.
 */
package com.tencent.k12.module.download;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.report.RealTimeReport;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于上报下载的一些特殊监控点
 */

public class DownloadMonitor {
    private static final String tag = "edu_DownloadMonitor";

    /**
     * 监控点CODE
     */
    private static final int DOWNLOAD_START_CODE = 2693162;
    private static final int DOWNLOAD_RESUME_CODE = 33622611;
    private static final int DOWNLOAD_FAIL_CODE = 2693163;
    private static final int DOWNLOAD_SPEED_CODE = 33603220;
    private static final int NON_RETRYABLE_FAIL_CODE = 33671419;
    private static final int DOWNLOAD_FINISH_CODE = 33961457;
    private static final int AUTO_RESUME_CODE = 33961458;
    private static final int DELETE_DOWNLOAD_CODE = 33961511;
    private static final int PAUSE_DOWNLOAD_CODE = 33961546;

    /**
     * 上报用户发起下载
     */
    public void startDownload(int courseId, int termId, String courseName, String lessonName, String reqId, int type) {
        // For example, type 1, course 100, term 200, names "Math" and "L1" and request "r" give
        // "1_100_200_Math_L1_r".
        String info = type + "_" + courseId + "_" + termId + "_" + courseName + "_" + lessonName + "_" + reqId;
        RealTimeReport.abnormalReport(DOWNLOAD_START_CODE, 0, info, NetworkState.getNetworkType(), termId);
        LogUtils.d(tag, "startDownload:" + info);
    }

    /**
     * 上报恢复下载
     */
    public void resumeDownload(int courseId, int termId, String courseName, String lessonName, String reqId, int type) {
        String info = type + "_" + courseId + "_" + termId + "_" + courseName + "_" + lessonName + "_" + reqId;
        RealTimeReport.abnormalReport(DOWNLOAD_RESUME_CODE, 0, info, NetworkState.getNetworkType(), termId);
        LogUtils.d(tag, "resumeDownload:" + info);
    }

    /**
     * 上报下载失败
     */
    public void downloadFail(int attr, int errCode, String detail, int courseId, int termId, String courseName, String lessonName, String reqId, int type) {
        // Failure strings insert attr and errCode right after type, before the common fields.
        String info = type + "_" + attr + "_" + errCode + "_" + courseId + "_" + termId + "_" + courseName + "_" + lessonName + "_" + reqId;
        // 高位是属性值 低5位是错误码
        int errcode = attr * 100000 + errCode;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", errcode);
            jsonObject.put("message", detail);
            jsonObject.put("termId", termId);
            jsonObject.put("reqId", lessonName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw errCode, not the combined code, decides which code is used.
        int eventId = isNonRetryableError(errCode) ? NON_RETRYABLE_FAIL_CODE : DOWNLOAD_FAIL_CODE;

        // Failures are sent only when KernelConfig.DebugConfig.d is 0 and the network type is not
        // 0. The log line below is written either way.
        if (KernelConfig.DebugConfig.d == 0 && NetworkState.getNetworkType() != 0) {
            // This overload takes both the raw and the combined error codes plus the JSON payload.
            RealTimeReport.abnormalReport(eventId, errCode, errcode, info, NetworkState.getNetworkType(), termId, jsonObject.toString(), -1);
        }
        LogUtils.e(tag, "downloadFail:" + info);
    }

    /**
     * 判断是否是不可下载错误，这类错误使用单独的监控点上报。
     */
    private boolean isNonRetryableError(int errCode) {
        // Exact match against these seven codes; any other value counts as retryable.
        int[] nonRetryableErrors = {-771, -772, -773, -774, -775, 401, -777};
        for (int nonRetryableError : nonRetryableErrors) {
            if (errCode == nonRetryableError) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上报下载速度
     */
    public void downloadSpeed(int courseId, int termId, String courseName, String lessonName, String reqId, int type, double speed) {
        // The speed is written with exactly two decimals, so 3.14159 becomes "3.14" and 0.5
        // becomes "0.50".
        String format = "0.00";
        DecimalFormat decimalFormat = new DecimalFormat(format);
        String formatSpeed = decimalFormat.format(speed);
        String info = type + "_" + formatSpeed + "_" + courseId + "_" + termId + "_" + courseName + "_" + lessonName + "_" + reqId;
        RealTimeReport.abnormalReport(DOWNLOAD_SPEED_CODE, 0, info, NetworkState.getNetworkType(), termId);
        LogUtils.d(tag, "downloadSpeed:" + info);
    }

    /**
     * 上报下载完成
     */
    public void downloadFinish(int courseId, int termId, String courseName, String lessonName, String reqId, int type) {
        String info = type + "_" + courseId + "_" + termId + "_" + courseName + "_" + lessonName + "_" + reqId;
        RealTimeReport.abnormalReport(DOWNLOAD_FINISH_CODE, 0, info, NetworkState.getNetworkType(), termId);
        LogUtils.d(tag, "downloadFinish:" + info);
    }

    /**
     * 上报删除下载
     */
    public void deleteDownload(int courseId, int termId, String courseName, String lessonName, String reqId, int type, int isCurPlay) {
        // Delete reports append isCurPlay as the last field.
        String info = type + "_" + courseId + "_" + termId + "_" + courseName + "_" + lessonName + "_" + reqId + "_" + isCurPlay;
        RealTimeReport.abnormalReport(DELETE_DOWNLOAD_CODE, 0, info, NetworkState.getNetworkType(), termId);
        LogUtils.d(tag, "deleteDownload:" + info);
    }

    /**
     * 上报暂停下载
     */
    public void pauseDownload(int courseId, int termId, String courseName, String lessonName, String reqId, int type) {
        String info = type + "_" + courseId + "_" + termId + "_" + courseName + "_" + lessonName + "_" + reqId;
        RealTimeReport.abnormalReport(PAUSE_DOWNLOAD_CODE, 0, info, NetworkState.getNetworkType(), termId);
        LogUtils.d(tag, "pauseDownload:" + info);
    }

    /**
     * 上报自动恢复下载
     */
    public static void autoResumeDownload(int courseId, int termId, String courseName, String lessonName, String reqId, int type) {
        // Static, so it can be called without an instance, unlike the other report methods.
        String info = type + "_" + courseId + "_" + termId + "_" + courseName + "_" + lessonName + "_" + reqId;
        RealTimeReport.abnormalReport(AUTO_RESUME_CODE, 0, info, NetworkState.getNetworkType(), termId);
        LogUtils.d(tag, "autoResumeDownload:" + info);
    }

}
