/*
 * Host hooks the login code needs: the current activity, an app-info bundle, a logging sink and a
 * TinyChannel.
 */
package com.tencent.k12.kernel.login2.tinylogin.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tiny.TinyChannel;

public interface IOEDCustomAdapter {
    Activity getCurrentActivity();

    Bundle getAppInfo();

    void log(int level, String tag, String message);

    TinyChannel getTinyChannel();
}
