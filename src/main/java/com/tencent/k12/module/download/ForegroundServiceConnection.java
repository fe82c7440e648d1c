/*
 * Binds the maker to DownloadForegroundService. On connection the binder is cast to the service's
 * ServiceBinder and stored in the maker's foregroundService field, which both event observers
 * read, and music starts at once. Disconnection is only logged.
 */
package com.tencent.k12.module.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.k12.common.utils.LogUtils;

class ForegroundServiceConnection implements ServiceConnection {
    final DownloadNotificationMaker maker;

    ForegroundServiceConnection(DownloadNotificationMaker downloadNotificationMaker) {
        this.maker = downloadNotificationMaker;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // A binder of another type throws ClassCastException here; a null binder leaves the field
        // null and only logs.
        this.maker.foregroundService = (DownloadForegroundService.ServiceBinder) service;
        if (this.maker.foregroundService != null) {
            this.maker.foregroundService.startMusic();
            LogUtils.d("DownloadNotificationMaker", "bind DownloadForegroundService");
            return;
        }
        LogUtils.d("DownloadNotificationMaker", "cannot get DownloadForegroundService.LocalBinder");
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        LogUtils.d("DownloadNotificationMaker", "unbind DownloadForegroundService");
    }
}
