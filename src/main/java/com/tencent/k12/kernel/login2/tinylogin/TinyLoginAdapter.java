/*
 * Bridges OEDLoginMgr to app services. TinyLoginInternal.init passes this adapter to the login
 * manager, which then gets the push channel, logging, the QQ app id and the foreground activity
 * through it.
 */
package com.tencent.k12.kernel.login2.tinylogin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login2.tinylogin.adapter.IOEDCustomAdapter;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.tiny.TinyChannel;

class TinyLoginAdapter implements IOEDCustomAdapter {

    final TinyLoginInternal internal;

    TinyLoginAdapter(TinyLoginInternal internal) {
        this.internal = internal;
    }

    @Override
    public TinyChannel getTinyChannel() {
        return TinyChannelMgr.getInstance().getTinyChannel();
    }

    @Override
    public void log(int priority, String tag, String msg) {
        // The priority argument is ignored: every message is logged at info level, with the given
        // tag appended to a fixed prefix.
        LogUtils.i("K12ChannelTinyLoginInternal" + tag, msg);
    }

    @Override
    public Bundle getAppInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("oed_qq_login_app_id", "YOUR_QQ_APP_ID");
        return bundle;
    }

    @Override
    public Activity getCurrentActivity() {
        return AppRunTime.getInstance().getCurrentActivity();
    }

}
