/*
 * Times a tiny login and the connection that follows it with static clocks. It submits
 * "tiny_login" and "tiny_conn" events with error codes and elapsed time.
 */
package com.tencent.k12.kernel.login2;

import android.os.Bundle;

import com.tencent.k12.kernel.report.Report;

/**
 * Reports the duration and result of the tiny login and of the unified connection after it.
 */
public class K12LoginReport {
    private static long loginStartTime = 0L;
    private static long connStartTime = 0L;
    /**
     * Stays -1 until startTinyLogin first runs, and that value is reported if a login ends without
     * a start.
     */
    private static int loginMode = -1;

    public static void startTinyLogin(int loginModeNumber, Bundle data) {
        loginMode = loginModeNumber;
        loginStartTime = System.currentTimeMillis();
    }

    /**
     * A successful login starts the unified connection, so its clock starts here too.
     */
    public static void endTinyLogin(int errCode, int subCode, String errMsg) {
        long now = System.currentTimeMillis();
        // Set on every end, whether or not it succeeded, so endTinyConn measures from the last
        // endTinyLogin call.
        connStartTime = now;
        // Example: a start at 1000 ms and an end at 1450 ms reports 450; with no start recorded, 0
        // is reported.
        Report.customDataBulider()
                .addParam("login_mode", String.valueOf(loginMode))
                .addParam("err_code", String.valueOf(errCode))
                .addParam("sub_code", String.valueOf(subCode))
                .addParam("err_msg", errMsg)
                .setScceed(errCode == 0)
                .setElapseMillSeconds(loginStartTime > 0 ? now - loginStartTime : 0)
                .submit("tiny_login");
    }

    public static void endTinyConn(int errCode, int tinySeq, String errMsg, String uin) {
        // Like the login report, this reports 0 elapsed time when endTinyLogin has not run.
        Report.customDataBulider()
                .addParam("err_code", String.valueOf(errCode))
                .addParam("tiny_seq", String.valueOf(tinySeq))
                .addParam("err_msg", errMsg)
                .addParam("uin", uin)
                .setScceed(errCode == 0)
                .setElapseMillSeconds(connStartTime > 0 ? System.currentTimeMillis() - connStartTime : 0)
                .submit("tiny_conn");
    }
}
