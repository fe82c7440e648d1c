/*
 * Binding callback for TinyService. When the binder is a TinyService.TinyBinder, its service is
 * stored in the static TinyChannelMgr.service and the manager is asked to update its token. Any
 * other binder type is only logged.
 */
package com.tencent.k12.module.push.tinypush;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.k12.common.utils.LogUtils;

class TinyServiceConnection implements ServiceConnection {
    final TinyChannelMgr manager;

    TinyServiceConnection(TinyChannelMgr tinyChannelMgr) {
        manager = tinyChannelMgr;
    }

    @Override
    public void onServiceConnected(ComponentName className,
            IBinder service) {
        LogUtils.d("TinyPushMgr", "bind TinyService");
        if (service instanceof TinyService.TinyBinder) {
            // Stored first so the static field is already set when updateTinyToken runs.
            TinyChannelMgr.service = ((TinyService.TinyBinder) service).getService();
            manager.updateTinyToken();
        } else {
            LogUtils.d("TinyPushMgr", "cannot be cast to TinyService");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Disconnection only logs, so TinyChannelMgr.service keeps its previous reference.
        LogUtils.d("TinyPushMgr", "unbind TinyService");
    }
};
