/*
 * Turns the has_show_popup value read from UserDB into a boolean for the caller: true only when
 * the stored string equals today's date in yyyy-MM-dd form.
 */
package com.tencent.k12.module.popup;

import android.os.Bundle;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ShownTodayCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final Callback callback;

    ShownTodayCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallback(Bundle bundle) {
        // A missing bundle or value counts as never shown and reports false without updating
        // PopupUtil.hasShownToday.
        if (bundle == null || bundle.getString("return_string") == null) {
            callback.onSucc(false);
        } else {
            String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            LogUtils.d("PopupUtil", now + " " + bundle.getString("return_string"));
            // The result is also kept in PopupUtil.hasShownToday before the caller is told.
            PopupUtil.hasShownToday = now.equals(bundle.getString("return_string"));
            callback.onSucc(PopupUtil.hasShownToday);
        }
    }
}
