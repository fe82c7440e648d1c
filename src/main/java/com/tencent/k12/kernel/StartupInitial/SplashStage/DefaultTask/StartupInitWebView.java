/*
 * Startup step that, when MiscUtils.isCurrentProcess(context) is true, starts a WebViewInitThread
 * and reports completion without waiting for it. That thread sets up EduWebView and then runs the
 * offline HTML package check. initEduWebView writes webViewInited on the worker thread, while
 * WebViewHtmlUpdateCallback and WebViewPrefetchTask write htmlUpdated. Compared with
 * StartupInitRNandWebView, it registers no TDE listener and passes no device data to
 * HtmlCheckUpdate.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.tencent.edu.webview.EduWebView;
import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.StartupInitial.StartupInitialBase;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.download.DownloadAndUploadMonitor;
import com.tencent.k12.module.webapi.OfflinePackageMgr;
import com.tencent.k12.module.webapi.commonwebplugin.CommonWebPluginList;

import java.io.File;

public class StartupInitWebView extends StartupInitialBase {
    private static final String TAG = "StartupInitRNandWebView";
    /**
     * Set by WebViewHtmlUpdateCallback and WebViewPrefetchTask after the offline package check
     * reports.
     */
    boolean htmlUpdated = false;
    boolean webViewInited = false;

    public StartupInitWebView() {
        moduleName = "StartupInitRNandWebView";
    }

    @Override
    protected void onInitialize(Context context) {
        // If the process check is false, no thread starts and notifyEndEvent is not called.
        if (MiscUtils.isCurrentProcess(context)) {
            Thread initWebRNThread = new WebViewInitThread(this, context);
            initWebRNThread.start();
            // Called right after start(), so the framework moves on while the web view is still
            // being set up.
            notifyEndEvent();
        }
    }

    /**
     * Returns true when the stored lastTimeVersionCode differs from the current version code, and
     * queues the new value. For example, stored 100 and current 101 gives true, and the next
     * launch then gets false.
     */
    private boolean isNewVersionLaunch() {
        int nVersionCode = VersionUtils.getVersionCode();
        boolean bNew = false;
        if (nVersionCode != UserDB.readIntValue("lastTimeVersionCode")) {
            bNew = true;
            UserDB.writeValueAsync("lastTimeVersionCode", nVersionCode, null);
        }
        return bNew;
    }

    private void deleteBizDir() {
        File dir = new File(FileUtils.getStorageDirectory() + "/biz");
        if (dir.exists()) {
            FileUtils.deleteDirectory(dir.getPath());
        }
    }

    final void initHtmlCheckUpdate() {
        Log.i("scopetest", "doHtmlCheckUpdate");
        // The storage root is set before the check runs, so the check works against that
        // directory.
        HtmlCheckUpdate.initEnv(FileUtils.getStorageDirectory());
        checkOfflinePackageUpdate();
    }


    /**
     * 初始化EduWebView，如果是Android 5.0，创建CookieSyncManager的实例；
     * 如果是新版本，则删除旧版本的本地离线资源包，并重新初始化EduWebView。
     */
    final void initEduWebView(Context context) {
        // Only API level 21 exactly creates the CookieSyncManager instance.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        boolean bClear = isNewVersionLaunch();
        // On a new version the biz directory is removed first, and true is passed to InitWebView
        // as the clear flag.
        if (bClear) {
            deleteBizDir();
            EduWebView.InitWebView(context, CommonWebPluginList.plugins, FileUtils.isSDCardMounted(),
                    bClear, FileUtils.getStorageDirectory());
        } else {
            EduWebView.InitWebView(context, CommonWebPluginList.plugins, FileUtils.isSDCardMounted(),
                    bClear, FileUtils.getStorageDirectory());
        }

        EduWebView.setCsc(new WebViewCscQuery(this));


        Log.i("scopetest", "doEduWebViewInit finish");
        // Raised only after InitWebView and the CSC hook are both in place.
        webViewInited = true;
        if (htmlUpdated) {
        }
    }

    private void checkOfflinePackageUpdate() {
        DownloadAndUploadMonitor.getInstance();
        // The check's outcome is delivered to a new WebViewHtmlUpdateCallback bound to this step.
        OfflinePackageMgr.getInstance().checkUpdate(true, new WebViewHtmlUpdateCallback(this));
    }
}
