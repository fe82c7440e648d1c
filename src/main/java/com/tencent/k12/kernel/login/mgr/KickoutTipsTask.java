/*
 * Shows the kick-out toast as a login task chain step without holding the chain up: the toast is
 * scheduled on the UI thread and the next task runs straight away. The static tipsShown flag
 * limits this to one attempt per process, and the scheduled runnable waits out splash screens by
 * re-posting itself a bounded number of times.
 */
package com.tencent.k12.kernel.login.mgr;

import android.app.Activity;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.activity.SplashActivity;
import com.tencent.k12.module.splash.SplashOperationActivity;

public class KickoutTipsTask extends LoginTaskController.LoginTask {
    private static final String TAG = "LoginTask.tips";
    /**
     * Static and public, so it is shared by every instance and can be reset from outside; once
     * true, later runs skip straight to the next task.
     */
    public static boolean tipsShown = false;

    @Override
    void execute() {
        LogUtils.i(TAG, "begin execute kickout tips");

        if (tipsShown) { // 已经显示过了, 只提示一次
            LogUtils.i(TAG, "already show tips, execute next login task");
            executeNextTask();
        } else {
            // Set before posting, so a second execute arriving before the toast appears schedules
            // nothing.
            tipsShown = true;
            // 延时提示
            ThreadMgr.postToUIThread(new Runnable() {
                // Per-runnable counter; re-posting passes this same object, so the count carries
                // across attempts.
                int retryCount = 0;

                @Override
                public void run() {
                    if (isCurrentActivityAllowed()) { // 如果不是启动页, 直接提示即可
                        LogUtils.i(TAG, "begin show kickout tips");
                        ToastUtils.showCenterToast(R.string.kickout_tips);
                    } else { // 如果是启动页, 不提示, 重试
                        // Example: with a splash screen showing throughout, the first check runs
                        // after two seconds, then six re-posts follow, seven checks in all, and it
                        // gives up without a toast. Re-posts use the call without a delay
                        // argument.
                        if (retryCount < 6) {
                            retryCount++;
                            LogUtils.i(TAG, "not the right activity, retryTime=" + retryCount);
                            ThreadMgr.postToUIThread(this);
                        } else {
                            LogUtils.i(TAG, "max retry time, return");
                        }
                    }
                }
            }, 2 * 1000L);

            executeNextTask(); // 提示的动作和后续登录任务互不影响
        }
    }

    private boolean isCurrentActivityAllowed() {
        Activity activity = AppRunTime.getInstance().getCurrentActivity();//顶部Activity
        if (activity != null) {
            LogUtils.i(TAG, "allowShowKickOut activity=" + activity.toString());
        }
        // A null activity counts as allowed, since instanceof is false for null.
        boolean isSplashActivity = (activity instanceof SplashActivity) || (activity instanceof SplashOperationActivity);

        return !isSplashActivity;
    }
}
