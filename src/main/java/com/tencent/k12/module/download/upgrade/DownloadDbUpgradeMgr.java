/*
 * Drives the download-database upgrade screens. upgrade posts a DbUpgradeTask to the UI thread.
 * The static helpers open the version-8 progress dialog, turn step-based progress into one overall
 * percentage, and close the dialog after a delay. Progress and close updates are posted to the UI
 * thread rather than applied directly.
 */
package com.tencent.k12.module.download.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;

/**
 * 描述：下载数据库升级返回
 */
public class DownloadDbUpgradeMgr {
    private static final String logTag = "DownloadDbUpgradeMgr";

    public interface IUpgradeComplete {
        void onComplete();
    }

    public static void upgrade() {
        ThreadMgr.postToUIThread(new DbUpgradeTask());
    }

    static void upgradeToVer8() {
        UpgradeToVer8.showUpgradeProgressDialog();
    }

    static void updateProgress(EduCustomizedDialog dialog, int currentStep, int totalStep, int currentStepProgress) {
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressbar);
        TextView progressTextView = (TextView) dialog.findViewById(R.id.progresstextview);
        // Each step counts as 100 units, divided by the number of steps with integer division. For
        // example, step 2 of 3 at 50% gives (100 + 50) / 3 = 50.
        final int progress = ((currentStep - 1) * 100 + currentStepProgress) / totalStep;
        ThreadMgr.postToUIThread(new ProgressUpdateTask(progressBar, progress, progressTextView));
    }

    static void finishUpgrade(EduCustomizedDialog dialog, IUpgradeComplete completieCB) {
        // The completion callback runs right away, about one second before the posted close task
        // executes.
        ThreadMgr.postToUIThread(new UpgradeDialogTask(dialog), 1000L);
        completieCB.onComplete();
    }

    static void closeDialogSafely(EduCustomizedDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            Context dialogContext = dialog.getContext();
            // The dialog's context is cast to ContextWrapper, and its base context decides the
            // path. An Activity is dismissed only while AppRunTime reports it still exists, and
            // any other context is dismissed directly.
            Context context = ((ContextWrapper) dialogContext).getBaseContext();
            if (context instanceof Activity) {
                if (AppRunTime.isActivityExist(((Activity)context))) {
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
        }
    }
}
