/*
 * Receives the result of an update check, stores it on the shared AppUpdateMgr, then posts to the
 * UI thread to tell the caller and either finish or show the update dialog. onSuccess writes
 * updateResult, downloadUrl, apkMd5 and updateMsg before posting, so the posted task reads the
 * values just written. onFailed leaves those values as they were.
 */
package com.tencent.k12.module.appupdate;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.popup.PopupUtil;

/**
 * @brief 更新检查结果：记下结果、下载地址、MD5 和更新说明，回到 UI 线程通知调用方，需要时弹更新框
 */
class AppUpdateCheckListener implements AppUpdateCSMgr.IAppCheckUpdateListener {

    final AppUpdateMgr mgr;

    AppUpdateCheckListener(AppUpdateMgr mgr) {
        this.mgr = mgr;
    }

    /**
     * state 0 已是最新，1 可稍后更新，2 强制更新；version 是安装包的 MD5，安装前据此校验
     */
    @Override
    public void onSuccess(int state, final String appDownloadUrl, String version, String versionDescription) {
        LogUtils.i("AppUpdate", "check update success, state=%d", state);
        // Any state other than 1 or 2, including unknown values, is treated as already newest.
        if (state == 2) {
            mgr.updateResult = AppUpdateMgr.UpdateResult.Res_Force_Udpate;
        } else if (state == 1) {
            mgr.updateResult = AppUpdateMgr.UpdateResult.Res_Can_Update_later;
        } else {
            mgr.updateResult = AppUpdateMgr.UpdateResult.Res_Been_Newest;
        }
        mgr.downloadUrl = appDownloadUrl;
        mgr.apkMd5 = version;
        mgr.updateMsg = versionDescription;
        // A check that got an answer clears the retry count kept on the manager.
        mgr.retryTime = 0;
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                if (mgr.checkUpdateListener != null) {
                    mgr.checkUpdateListener.onCheckUpdate(mgr.updateResult, mgr.downloadUrl, mgr.updateMsg);
                }
                // The caller's listener runs first, so it sees the result even when no dialog
                // follows; only the newest case marks the check completed.
                if (mgr.updateResult == AppUpdateMgr.UpdateResult.Res_Been_Newest) {
                    mgr.completed = true;
                    PopupUtil.setDlgFinished(2, true);
                } else if (mgr.showDialog) {
                    // Both update cases show the dialog only when the manager's showDialog flag is
                    // set.
                    mgr.showUpdateUIIfNeed(false);
                }
            }
        });
    }

    /**
     * 检查失败时结果保持不变，下次仍会重新请求
     */
    @Override
    public void onFailed(int errCode, String errMsg) {
        LogUtils.e("AppUpdate", "check update fail, code=%d, msg=%s", errCode, errMsg);
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                PopupUtil.setDlgFinished(2, true);
            }
        });
    }
}
