/*
 * Handles the outcome of the offline HTML package check started by StartupInitWebView. loaded sets
 * the owner's htmlUpdated flag for any result other than 0 and -1. For every result it then posts
 * a WebViewPrefetchTask to the UI thread. onReport turns report codes into offline_package
 * analytics events, each carrying the local H5 version.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import android.util.Log;

import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.report.Report;

class WebViewHtmlUpdateCallback implements HtmlCheckUpdate.CheckUp.LoadedBack {
    final StartupInitWebView owner;

    WebViewHtmlUpdateCallback(StartupInitWebView owner) {
        this.owner = owner;
    }

    @Override
    public void loaded(int result) {
        Log.i("HtmlCheckUpdate", "StartupInitRNandWebView: checkHtmlUpdateByBusinessId");
        // Results 0 and -1 skip this block; any other value, e.g. 9 or 2, sets htmlUpdated before
        // the prefetch task is queued.
        if (result != 0 && result != -1) {
            owner.htmlUpdated = true;
            Log.i("InitTimeCollecter", "isWebViewInited = " + owner.webViewInited);
            if (owner.webViewInited) {
            }
        }
        // Posted for every result, so even a result of 0 leads to a course page prefetch and
        // htmlUpdated being set on the UI thread.
        ThreadMgr.postToUIThread(new WebViewPrefetchTask(this));
    }

    @Override
    public void onReport(int res) {
        // Codes 9, -1/0 and 2 each submit one event; any other code submits nothing.
        switch (res) {
            case 9:
                Report.k12Builder().setModuleName("offline_package")
                        .setAction(Report.Action.JUDGE)
                        .setTarget("update")
                        .setExt1(HtmlCheckUpdate.getLocalH5Version())
                        .setExt2("1")
                        .submit("offline_package_check");
                break;
            // -1 falls through to 0, so both codes are reported as
            // offline_package_download_success.
            case -1:
            case 0:
                Report.k12Builder().setModuleName("offline_package")
                        .setAction(Report.Action.JUDGE)
                        .setTarget("success")
                        .setExt1(HtmlCheckUpdate.getLocalH5Version())
                        .setExt2("1")
                        .submit("offline_package_download_success");
                break;
            case 2:
                Report.k12Builder().setModuleName("offline_package")
                        .setAction(Report.Action.JUDGE)
                        .setTarget("failed")
                        .setExt1(HtmlCheckUpdate.getLocalH5Version())
                        .setExt2("1")
                        .submit("offline_package_download_failed");
                break;
            default:
                break;
        }
    }
}
