/*
 * Handles the config-check reply that drives the offline package update. A null reply, a non-zero
 * code or an empty result list is logged and dropped. Otherwise the first result's payload is
 * Base64-decoded into a JSON string. That string goes to HtmlCheckUpdate.checkUpApiGateway with
 * the app and account ids, and the manager's loadedBackCallback receives the outcome.
 */
package com.tencent.k12.module.webapi;

import android.util.Base64;
import android.util.Log;

import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.configcheck.ConfigCheckCSMgr;
import com.tencent.k12.module.configcheck.ConfigResponse;

class ConfigCheckResultCallback implements ConfigCheckCSMgr.IConfigCheckCSCallback {
    final OfflinePackageMgr mgr;

    ConfigCheckResultCallback(OfflinePackageMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onResult(ConfigResponse response) {

        // A null response and a non-zero code leave through the same exit.
        if (response == null || response.getCode() != 0) {
            LogUtils.e("OfflinePackageMgr", "response is " + response);
            return;
        }

        if (response.getResults() == null || response.getResults().size() == 0) {
            LogUtils.e("OfflinePackageMgr", "result is null");
            return;
        }
        Log.i("OfflinePackageMgr", "result is " + response.getResults().get(0));
        String appId = "YOUR_APP_ID";
        String accountId = KernelUtil.getAccountId();
        // Only the first result is used. Its data is decoded with default Base64 flags and turned
        // into a String using the platform charset.
        String json = new String(Base64.decode(response.getResults().get(0).getData(), Base64.DEFAULT));

        HtmlCheckUpdate.checkUpApiGateway(AppRunTime.getInstance().getApplication(),
                appId, accountId, json,
                mgr.loadedBackCallback);
    }
}
