/*
 * Holds the offline package switches read through CSCMgr from the offlinepackageswitch group, and
 * uses them to decide whether a page version runs offline and how to check for package updates.
 * loadConfig runs in the constructor and again on onRefresh, and each run also passes the
 * cloud-download flag to CourseWebView.setUpdateChannel. checkUpdate either calls HtmlCheckUpdate
 * for business id 2379 or, when downloadFromCloud is set, sends a rate-limited config request.
 */
package com.tencent.k12.module.webapi;

import android.util.Log;

import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.configcheck.ConfigCheckCSMgr;
import com.tencent.k12.module.configcheck.ConfigRequest;

public class OfflinePackageMgr extends AppMgrBase{
    private static final String TAG = "OfflinePackageMgr";
    private boolean downloadFromCloud = false;
    private boolean offlineEnabled = false;
    /**
     * This initial value is replaced by the business_id setting on the first loadConfig.
     */
    private String offlineChannel = "2379";
    private int minOfflineVersion;
    private int maxOfflineVersion;
    /**
     * Default callback that checkUpdate uses when the caller passes null.
     */
    HtmlCheckUpdate.CheckUp.LoadedBack loadedBackCallback = new OfflineUpdateCallback(this);

    /**
     * volatile, so a check time written on one thread is visible to calls made on another.
     */
    private volatile long lastUpdateCheckTime;

    public OfflinePackageMgr() {
        loadConfig();
    }

    /**
     * 获取管理器
     * @return 管理器
     */
    public static OfflinePackageMgr getInstance() {
        return getAppCore().getAppMgr(OfflinePackageMgr.class);
    }

    private void loadConfig() {
        downloadFromCloud = CSCMgr.getInstance().queryInt("offlinepackageswitch", "download_from_cloud") == 1;
        Log.i(TAG, "downloadfromCloud:" + downloadFromCloud);
        offlineEnabled = CSCMgr.getInstance().queryInt("offlinepackageswitch", "offline") == 1;
        offlineChannel = CSCMgr.getInstance().queryString("offlinepackageswitch", "business_id");
        minOfflineVersion = CSCMgr.getInstance().queryInt("offlinepackageswitch", "deny_low_lv");
        maxOfflineVersion = CSCMgr.getInstance().queryInt("offlinepackageswitch", "deny_up_lv");

        CourseWebView.setUpdateChannel(downloadFromCloud);
    }

    public boolean isOfflineMode(String channel, int version) {
        // 当前是否开启离线，当前的channel，当前的webview页面version是否在离线版本范围内。
        return channel.equals(offlineChannel) && offlineEnabled && isVersionInRange(version);
    }

    private boolean isVersionInRange(int version) {
        // Both bounds are exclusive: with deny_low_lv 10 and deny_up_lv 20, versions 11 to 19
        // qualify and 10 and 20 do not.
        return version < maxOfflineVersion && version > minOfflineVersion;
    }

    public void checkUpdate(boolean isForce, HtmlCheckUpdate.CheckUp.LoadedBack back) {
        // Expects current account data to be present; its account id is passed as the uuid.
        String uuid = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        if (!downloadFromCloud) {
            if (isForce) {
                HtmlCheckUpdate.checkUpdateForce(AppRunTime.getInstance().getApplication(),
                        "2379",
                        uuid,
                        back == null ? loadedBackCallback : back,
                        true);
            } else {
                HtmlCheckUpdate.checkUpByBusinessId(AppRunTime.getInstance().getApplication(),
                        "2379",
                        uuid,
                        back == null ? loadedBackCallback : back,
                        true);
            }
        } else {
                // This path ignores the back argument, and results arrive through
                // ConfigCheckResultCallback instead.
                checkUpdateFromApiGateway(isForce);
        }
    }

    /**
     * 从接口请求以确认是否需要更新
     * @param isForce
     */
    public void checkUpdateFromApiGateway(boolean isForce) {
        // 控制检查频率，10s钟只能检查一次。
        long curTime = System.currentTimeMillis();
        // Non-forced checks within 10000 ms of the last recorded check are skipped: a last check
        // at 5000 and a call at 12000 give 7000 < 10000, so the call returns. Forced checks always
        // run and also reset the timer.
        if (!isForce && curTime - lastUpdateCheckTime < 10000) {
            Log.i(TAG, "check too frequently");
            return;
        } else {
            lastUpdateCheckTime = curTime;
        }
        // Sends id 1002 together with the local H5 version, which must parse as an integer or a
        // NumberFormatException escapes.
        ConfigRequest request = new ConfigRequest(1002, Integer.parseInt(HtmlCheckUpdate.getLocalH5Version()),  null);
        ConfigCheckCSMgr.getInstance().request(request, new ConfigCheckResultCallback(this));
    }

    @Override
    protected void onTerminate() {

    }

    /**
     * Re-reads every switch, so changed settings affect later calls.
     */
    public void onRefresh() {
        loadConfig();
    }
}
