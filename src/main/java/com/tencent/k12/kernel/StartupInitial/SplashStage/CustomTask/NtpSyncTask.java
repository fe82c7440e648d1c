/*
 * Runs the NTP sampling loop on its own thread. It waits 5 s, then waits up to six more times for
 * 2 s each while a mobile login has not finished authenticating. It then sends requests 1 s apart
 * until the owner counts MIN_SUCCESS_COUNT successes or 15 requests have gone out, and stores the
 * thread's running time in the shared report.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.os.SystemClock;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login2.phone.PhoneLogin;

class NtpSyncTask implements Runnable {
    final StartupInitNtp owner;

    NtpSyncTask(StartupInitNtp startupInitNtp) {
        this.owner = startupInitNtp;
    }

    @Override
    public void run() {
        SystemClock.sleep(5000);
        int sleepTime = 0;
        // At most 6 extra waits, so the delay before sending is capped at 5 + 12 = 17 s.
        while (KernelUtil.isMobileLogin() && !PhoneLogin.isAuthSuccess() && sleepTime < 6) {
            LogUtils.i("StartupInitNtp", "during mobile wns login");
            sleepTime++;
            SystemClock.sleep(2000);
        }

        // currentThreadTimeMillis counts only the time this thread spends running, so the sleeps
        // below add little to totalCostTime.
        long startCount = SystemClock.currentThreadTimeMillis();
        int sendCount = 0;
        while (owner.successCount.get() < StartupInitNtp.MIN_SUCCESS_COUNT && sendCount < 15) { // 最长发送15次确保退出
            sendCount++;
            // Replies arrive asynchronously, so the count checked on the next pass may not yet
            // include this request's reply.
            owner.sendNtpRequest();
            SystemClock.sleep(StartupInitNtp.REQUEST_INTERVAL_MS);
        }

        long endCount = SystemClock.currentThreadTimeMillis();
        StartupInitNtp.reportItem.totalCostTime = (endCount - startCount);
    }
}
