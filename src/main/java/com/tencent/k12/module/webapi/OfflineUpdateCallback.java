/*
 * Receives the offline HTML package update callbacks for OfflinePackageMgr. loaded only logs the
 * result code. onReport also submits a report carrying the local H5 version and the code.
 */
package com.tencent.k12.module.webapi;

import android.util.Log;

import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;

class OfflineUpdateCallback implements HtmlCheckUpdate.CheckUp.LoadedBack {
    final OfflinePackageMgr mgr;

    OfflineUpdateCallback(OfflinePackageMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void loaded(int result) {
        LogUtils.i("OfflinePackageMgr", "load back: code is %d", result);
    }

    @Override
    public void onReport(int code) {
        Log.i("OfflinePackageMgr", "onReport: code is " + code);
        // ext1 carries the local package version and ext2 the code as text; e.g. code 3 is sent as
        // "3".
        Report.k12Builder()
                .setModuleName("offline_package")
                .setAction(Report.Action.JUDGE)
                .setTarget("update")
                .setExt1(HtmlCheckUpdate.getLocalH5Version())
                .setExt2(String.valueOf(code))
                .submit("offline_package_update");
    }
}
