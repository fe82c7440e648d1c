/*
 * Turns the stored new-user string into WelfareCenter.enabled and forwards that boolean to the
 * optional read callback.
 */
package com.tencent.k12.module.welfare;

import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.UserDB;

/**
 * 新用户信息读标志位DB回包
 *
 */
class NewUserFlagDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final WelfareCenter welfareCenter;
    final IReadDBCallback callback;

    NewUserFlagDbCallback(WelfareCenter welfareCenter, IReadDBCallback callback) {
        this.welfareCenter = welfareCenter;
        this.callback = callback;
    }

    @Override
    public void onCallback(Bundle data) {
        // Only the exact string "1" enables welfare; a null bundle, a missing key or "0" disables
        // it.
        if (data != null && "1".equals(data.getString("return_string"))) {
            welfareCenter.enabled = true;

            LogUtils.i("Welfare", "isNewUser:true");
        } else {
            welfareCenter.enabled = false;
        }
        // The boolean is passed autoboxed, so a reader that checks for a Boolean instance sees it.
        if (callback != null) {
            callback.onResult(welfareCenter.enabled);
        }
    }
}
