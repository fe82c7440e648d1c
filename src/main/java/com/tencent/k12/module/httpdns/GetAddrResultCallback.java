/*
 * Receives address results from the HttpDNS library and shows them as a toast only when the user
 * setting allows it.
 */
package com.tencent.k12.module.httpdns;

import com.tencent.edu.arm.armhttpdnslib.IOnGetAddrResultCallback;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

final class GetAddrResultCallback implements IOnGetAddrResultCallback {
    @Override
    public void onGetAddrResult(String url, String ip) {
        // Read on each result, so changing the setting takes effect without registering the
        // callback again.
        if (SettingUtil.getShowHttpDNSInfo()) {
            MiscUtils.showShortToast("url:" + url + ", ip:" + ip);
        }
    }
}
