/*
 * Startup step that reports the previous run's study data and, on a background AsyncTask, uploads
 * logs when the user value "crash" is 1, then resets it to "0". The end event is sent right after
 * the task starts, without waiting for the upload.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.studyReoprt.StudyReoprtMgr;
import com.tencent.k12.module.log.LogMgr;

public class StartupInitReportLastData extends StartupInitInSplashBase {
    @Override
    protected void onInitialize(Context context) {
        StudyReoprtMgr.getInstance().reportLastData();

        // 上次运行记录了crash时上传日志
        new UploadLogTask().execute();

        notifyEndEvent();
    }

    private static class UploadLogTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... params) {
            LogMgr instance = LogMgr.getInstance();
            // Only a value that parses to 1 triggers the upload. The flag is cleared after the
            // upload call, so the next start does not upload again.
            String crash = UserDB.readUserValue("crash");
            int crashValue = Utils.parseInt(crash, 0);
            if (crashValue == 1) {// 需要上传日志
                LogUtils.d("crash", "crash so need to upload log");
                instance.uploadLogNow(null);
                UserDB.writeUserValue("crash", "0");
            }
            return null;
        }
    }
}
