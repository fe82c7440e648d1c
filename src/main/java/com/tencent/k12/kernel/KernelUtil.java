/*
 * Static helpers for the network and login layers. genCmd turns a command name and an AuthType
 * into a routed command string, and getDataAsync reads WnsLoginCookie ticket getters off the UI
 * thread. The remaining methods expose fields of the current AccountMgr account, a server-adjusted
 * clock and a few process-wide settings. A command string is built as prefix, auth segment and
 * name: the prefix depends on membership in KNOWN_PROXY_COMMANDS, and the auth segment depends on
 * the AuthType or, for EitherAuth, on K12LoginMgr's login state at call time. All state lives in
 * unsynchronized static fields.
 */
package com.tencent.k12.kernel;

import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.edu.proto.wns.AuthType;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.k12.kernel.login2.cookie.WnsLoginCookie;

import java.util.Arrays;

public class KernelUtil {

    /**
     * Commands listed here get the k12proxy prefix; any other name, including one that differs
     * only in case, gets k12app.
     */
    public final static String[] KNOWN_PROXY_COMMANDS = {
        "FetchLiveClassRoomState",
        "FetchLiveClassRoomSignalingByPage",
        "RedEnvelope",
        "GetWelfareInfo",
        "ReceiveWelfare",
        "TxcloudHandsup",
        "HttpTransfer",
        "NtpReq",
        "NtpReport",
        "GetPPTSignature",
        "TxcloudGetTlsPrivilegeHandler",
        "TxcloudGetLoginSigHandler",
        "AttendHeartbeat",
        "GetLivePlaybackCredit",
        "PhoneUserLogin",
        "BindPhone",
        "PhoneUserUpdatePwd",
        "SendSmsCode",
        "CheckSmsCode",
        "HasBindPhone",
        "HasBindUid",
        "GetUserInfo",
        "HasSetPwd",
        "ClassUser",
        "ChatMsg",
        "Picture",
        "ClassOpt",
        "ClassMode",
        "HandsUpList",
        "PushReport",
        "OnlineVote",
        "ClassMgr",
        "ClassCheckState",
        "ClassTerminalKick",
        "GetCourseLesson",
        "EduRecReportLiveEvent",
        "AcceptCoupon",
        "FetchMissPushMsg",
        "PushMsgAck",
        "OffCourseRecommendation",
        "EduRecPlaybackEvent",
        "PhoneUserLoginOrRegister",
        "GetCommonFlowSentenceScore",
        "AddStudyRecord",
        "IsTxIp",
        "GetPlayBackTimeSliceFile",
        "GetCosSignV2",
        "GetOnlinePractice",
        "CancelAccount",
        "GetAccountStatus",
        "CourseLessonList",
        "GetTodoVideos",
        "QueryTodoTasks",
        "GetWatched",
        "GetBanner",
        "GetMyLessons",
        "GetCourseTabInfo",
        "GetCourseUndoPlaybacks",
        "GetTodoExercises",
        "QueryExistNewMarks",
        "GetCourseTodoExercises",
        "GetMarkResults",
        "GetCourseMarks",
        "ReportReadedMark",
        "GetNotes",
        "GetCourseNotes",
        "GetStudySummary",
        "ReportReadedStudySummary",
        "FilterCourse",
        "GetCurrLives",
        "GetCredit",
        "GetMsgList",
        "GetUserMsgList",
        "UserOrders",
        "GetPopupWindow",
        "ReportActivity",
        "DislikeActivity",
        "CliQosCtlRequest",
        "TxcloudGetAntileechUrlHandler",
        "IndexDiscover",
        "DiscoverSubject",
        "GetCoursePackageInfo",
        "DoSearch",
        "GetFlowCourseTeacherList",
        "GetShareInfo",
        "GetStuLessonReport",
        "ShareConsultInClass",
        "BindWxAccount",
        "GetTeacherFrendshipInfo",
        "GetMsgIndexFile",
        "EnterGroupLiveRoom",
        "GetGroupLiveRoomUserList",
        "GetPkExamInfo",
        "GetOnlinePkInfo",
        "GetGroupScoreInfo",
        "EnterRoomAuth",
        "GetStudentFlowerCnt",
        "GetForbidStateFlower",
        "SendFlower",
        "GetFlowerScore",
        "ExchangeStudentFlower",
        "GetGrayResult",
        "GetExpressList",
        "GetUserIdentity",
    };

    /**
     * Example: (WithAuth, GetBanner) gives k12proxy.auth.GetBanner, and (WithoutAuth, an unlisted
     * name X) gives k12app.noauth.X; a null or any other AuthType falls through to the noauth
     * form.
     */
    public static String genCmd(AuthType authType, String strCmd) {
        if (AuthType.WithAuth == authType) {
            return genAuthCmd(strCmd);
        } else if (AuthType.WithoutAuth == authType) {
            return genNoAuthCmd(strCmd);
        } else if (AuthType.EitherAuth == authType) {
            return genEitherAuthCmd(strCmd);
        }
        return genNoAuthCmd(strCmd);
    }


    public static String getCmdPrefix(String cmd) {
        // Arrays.asList wraps the array, but contains still walks the entries on every call; a
        // null cmd matches nothing and yields k12app.
        if (Arrays.asList(KNOWN_PROXY_COMMANDS).contains(cmd)) {
            return "k12proxy";
        } else {
            return "k12app";
        }
    }

    public static String genNoAuthCmd(String strCmd) {

        String prefix = getCmdPrefix(strCmd);
        return prefix + ".noauth." + strCmd;
    }

    public static String genAuthCmd(String strCmd) {
        String prefix = getCmdPrefix(strCmd);
        return prefix + ".auth." + strCmd;
    }

    // 已登录时生成 auth 命令，否则生成 noauth 命令
    public static String genEitherAuthCmd(String strCmd) {
        // Decided per call, so a command string generated before login keeps its noauth form after
        // the user logs in.
        if (K12LoginMgr.getInstance().isLogin()) {
            return genAuthCmd(strCmd);
        } else {
            return genNoAuthCmd(strCmd);
        }
    }

    public static interface IDataCallback {
        void onDataBack(Bundle data);
    }

    /**
     * Reads the named ticket getters of WnsLoginCookie (e.g. "getWXA2Key") on a sub thread and
     * hands them back on the UI thread, keyed by name. An unknown name is skipped.
     */
    public static void getDataAsync(final IDataCallback callback, final String... names) {
        // All reflective reads run on a sub thread, and the Bundle is delivered once, on the UI
        // thread, after every name has been tried.
        ThreadMgr.postToSubThread(new Runnable() {
            @Override
            public void run() {
                final Bundle data = new Bundle();
                for (String name : names) {
                    try {
                        // getMethod finds only public methods, and invoke(null) works only for
                        // static ones. A missing, non-static or non-String getter throws here, is
                        // logged and is left out of the Bundle, so the callback may get an empty
                        // Bundle. A getter that returns null still adds its key with a null value.
                        data.putString(name, (String) WnsLoginCookie.class.getMethod(name).invoke(null));
                    } catch (Exception e) {
                        LogUtils.e("KernelUtil", "getDataAsync, no data for " + name);
                    }
                }
                ThreadMgr.postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // callback is first dereferenced here on the UI thread, so a null callback
                        // fails only after all the sub-thread work is done.
                        callback.onDataBack(data);
                    }
                });
            }
        });
    }

    public static String genGeneralCookie() {
        return K12CookieMgr.getInstance().getGeneralCookie();
    }

    public static String getWXA2Key() {
        return WnsLoginCookie.getWXA2Key();
    }

    public static String getMobileA2Key() {
        return WnsLoginCookie.getMobileA2Key();
    }

    /**
     * Zero means no server time has been set, and currentTimeMillis then falls back to the device
     * clock.
     */
    private static long serverTimeMillis = 0;
    private static long serverTimeElapsedBase = 0;

    public static void setServerTime(long st) {
        serverTimeMillis = st;
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so changes to the
        // device's wall clock do not shift the derived time.
        serverTimeElapsedBase = SystemClock.elapsedRealtime();
    }

    public static long currentTimeMillis() {
        if (serverTimeMillis == 0) {
            return System.currentTimeMillis();
        } else {
            // Example: setServerTime(1000000) is called when elapsedRealtime is 5000; when
            // elapsedRealtime reaches 8000, this returns 8000 - 5000 + 1000000 = 1003000. Calling
            // setServerTime(0) makes the method use the local clock again.
            return SystemClock.elapsedRealtime() - serverTimeElapsedBase + serverTimeMillis;
        }
    }

    /**
     * Plain static values with no synchronization; the interval stays 0 and the flag stays false
     * until their setters are called.
     */
    private static long pushReminderTimeInterval = 0L;
    private static boolean needUploadLog = false;

    public static void setIsNeedUploadLog(boolean isNeedUploadLog) {
        needUploadLog = isNeedUploadLog;
    }

    public static boolean getIsNeedUploadLog() {
        return needUploadLog;
    }

    /**
     * 设置推送提醒的时间间隔
     * @param milliseconds
     */
    public static void setPushReminderTimeInterval(long milliseconds) {
        pushReminderTimeInterval = milliseconds;
    }

    public static long getPushReminderTimeInterval() {
        return pushReminderTimeInterval;
    }

    public static String getAccountId() {
        return AccountMgr.getInstance().getCurrentAccountData().getAccountId();
    }

    public static String getNickname() {
        return AccountMgr.getInstance().getCurrentAccountData().getNickName();
    }

    public static int getLoginType() {
        return AccountMgr.getInstance().getCurrentAccountData().getLoginType();
    }

    public static String getMobileNumber() {
        return AccountMgr.getInstance().getCurrentAccountData().getMobileNumber();
    }

    public static String getMobileOriginLoginType() {
        return AccountMgr.getInstance().getCurrentAccountData().getMobileOriginLoginType();
    }

    /**
     * 是否以wx方式登陆
     * @return true: 使用wx方式登陆
     */
    public static boolean isWXLogin() {
        // Login type 2 is the only value treated as a wx login.
        return getLoginType() == 2;
    }

    /**
     * 是否以mobile方式登录
     * @return true: 使用mobile方式登陆
     */
    public static boolean isMobileLogin() {
        // Either of two login-type codes counts as a mobile login; getLoginType reads AccountMgr
        // again for each comparison.
        return getLoginType() == 1002
                || getLoginType() == 20000;
    }
    /**
     * 获取srv appid
     */
    public static int getSrvAppId() {
        // serverMode 1 maps to 100, and every other mode maps to 101.
        return KernelConfig.DebugConfig.serverMode == 1 ? 100 : 101;
    }
}
