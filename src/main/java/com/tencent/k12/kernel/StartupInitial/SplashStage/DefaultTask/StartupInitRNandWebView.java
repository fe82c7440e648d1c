/*
 * Startup step that, when MiscUtils.isCurrentProcess(context) is true, starts a WebRNInitThread
 * and reports completion without waiting for it. That thread sets up EduWebView and then runs the
 * offline HTML package check. initEduWebView writes webViewInited on the worker thread.
 * RNHtmlUpdateCallback and RNPrefetchTask write htmlUpdated, the latter on the UI thread, so both
 * package-private flags are shared across threads.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.tencent.edu.webview.EduWebView;
import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.k12.common.utils.DeviceInfo;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.StartupInitial.StartupInitialBase;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.download.DownloadAndUploadMonitor;
import com.tencent.k12.module.webapi.OfflinePackageMgr;
import com.tencent.k12.module.webapi.commonwebplugin.CommonWebPluginList;

import java.io.File;

public class StartupInitRNandWebView extends StartupInitialBase {
    private static final String TAG = "StartupInitRNandWebView";
    /**
     * Set by RNHtmlUpdateCallback and RNPrefetchTask once the offline package check reports.
     */
    boolean htmlUpdated = false;
    /**
     * Set at the end of initEduWebView, on the init thread.
     */
    boolean webViewInited = false;

    public StartupInitRNandWebView() {
        moduleName = "StartupInitRNandWebView";
    }

    @Override
    protected void onInitialize(Context context) {
        // When this check is false, no thread starts and notifyEndEvent is not called.
        if (MiscUtils.isCurrentProcess(context)) {
            Thread initWebRNThread = new WebRNInitThread(this, context);
            initWebRNThread.start();
            // Signalled right after start(), so later startup steps can run while the web view is
            // still initialising.
            notifyEndEvent();
        }
    }

    /**
     * Returns true when the current version code differs from the one stored under
     * lastTimeVersionCode, and queues the new value. For example, stored 100 and current 101 gives
     * true; once the write lands, the next launch reads 101 and gets false.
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
        // Device brand, model and OS release are handed to HtmlCheckUpdate before its storage root
        // is set and the check begins.
        HtmlCheckUpdate.initPhoneData(DeviceInfo.getBrand(), DeviceInfo.getModel(), DeviceInfo.getVersionRelease());
        HtmlCheckUpdate.initEnv(FileUtils.getStorageDirectory());
        checkOfflinePackageUpdate();
    }


    /**
     * 初始化EduWebView，如果是Android 5.0，创建CookieSyncManager的实例；
     * 如果是新版本，则删除旧版本的本地离线资源包，并重新初始化EduWebView。
     */
    final void initEduWebView(Context context) {
        // Only API level 21 exactly creates the CookieSyncManager instance; every other level
        // skips it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        boolean bClear = isNewVersionLaunch();
        // On a new version the biz directory is deleted first, and true is passed to InitWebView
        // as the clear flag.
        if (bClear) {
            deleteBizDir();
            EduWebView.InitWebView(context, CommonWebPluginList.plugins, FileUtils.isSDCardMounted(),
                    bClear, FileUtils.getStorageDirectory());
        } else {
            EduWebView.InitWebView(context, CommonWebPluginList.plugins, FileUtils.isSDCardMounted(),
                    bClear, FileUtils.getStorageDirectory());
        }

        // The CSC and TDE hooks are registered after InitWebView returns.
        EduWebView.setCsc(new RNCscQuery(this));
        EduWebView.setTdeEnvListener(new RNTdeEnvListener(this));

        Log.i("scopetest", "doEduWebViewInit finish");
        // Raised only after InitWebView and both hooks are in place.
        webViewInited = true;
        if (htmlUpdated) {
        }
    }

    private void checkOfflinePackageUpdate() {
        DownloadAndUploadMonitor.getInstance();
        // DownloadAndUploadMonitor's instance is obtained just before the update check, and the
        // result is delivered to a new RNHtmlUpdateCallback bound to this step.
        OfflinePackageMgr.getInstance().checkUpdate(true, new RNHtmlUpdateCallback(this));
    }
}
