/*
 * Turns the raw UserDB read of the guide key into a yes or no: was the guide shown within the last
 * 30 days? The answer goes to the wrapped callback when one is given.
 */
package com.tencent.k12.module.commentguide;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;

final class GuideShownCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final IReadDBCallback callback;

    GuideShownCallback(IReadDBCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onCallback(Bundle result) {
        // A missing bundle or an empty stored string means the guide was never shown, so the
        // answer is false.
        if (result == null || TextUtils.isEmpty(result.getString("return_string"))) {
            // never show
            if (this.callback != null) {
                LogUtils.d("CommentGuideHelper", "never has show guide");
                this.callback.onResult(false);
            }
            return;
        }
        String timeStr = result.getString("return_string");
        try {
            long time = Long.parseLong(timeStr);
            // Both times are cut to whole seconds before subtracting and then compared with
            // 2592000, which is 30*24*60*60. For example, a show 10 days ago gives 864000, so
            // true, and one 31 days ago gives 2678400, so false.
            long now = KernelUtil.currentTimeMillis();
            // 30天，单位是秒
            if ((now / 1000 - time / 1000) < 2592000L) {
                LogUtils.d("CommentGuideHelper", "The last time show guide < 30 days");
                if (this.callback != null) {
                    this.callback.onResult(true);
                }
            } else if (this.callback != null) {
                this.callback.onResult(false);
            }
        } catch (Exception e) {
            // A stored string that is not a valid long is treated as not shown.
            if (this.callback != null) {
                this.callback.onResult(false);
            }
        }
    }
}
