/*
 * Handles the result of a user database query when the network changes to mobile data. It shows
 * one of two toasts: downloads limited to Wi-Fi, or downloads continuing. It only shows a toast
 * and starts or pauses no task itself.
 */
package com.tencent.k12.module.download;

import android.os.Bundle;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.UserDB;

class NetChangeCallback implements UserDB.AsyncRunDBTask.IDBResultCallback{

    final DownloadEventListener owner;

    NetChangeCallback(DownloadEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Bundle result)
    {
        boolean forbidAutoDL = true;
        if (result != null)
        {
            // A null bundle or a missing "return_boolean" key both count as true, so the
            // Wi-Fi-only toast is the default.
            forbidAutoDL = result.getBoolean("return_boolean", true);
        }

        if (forbidAutoDL)
        {
            //只允许在wifi下下载
            LogUtils.i("DownloadWrapper", "net change to mobile, wifi only");
            MiscUtils.showToast(R.string.download_network_forbident_autostart);
        }
        else
        {
            //仍然可以继续下载
            LogUtils.i("DownloadWrapper", "net change to mobile, wifi continue");
            MiscUtils.showToast(R.string.download_network_continue_with_wifi);
        }
    }
}
