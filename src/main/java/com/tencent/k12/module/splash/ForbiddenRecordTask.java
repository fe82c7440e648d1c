/*
 * Marks a splash image as forbidden in SharedPreferences. It reads the JSON set stored under
 * "forbiddenImageUrlSet", adds the Base64 form of the image URL, and writes the set back together
 * with the current time as "lastForbiddenTime".
 */
package com.tencent.k12.module.splash;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;

import java.util.HashSet;
import java.util.Set;

class ForbiddenRecordTask implements Runnable {
    final SplashMgr mgr;
    final SplashMgr.SplashInfo info;

    ForbiddenRecordTask(SplashMgr mgr, SplashMgr.SplashInfo info) {
        this.mgr = mgr;
        this.info = info;
    }

    @Override
    public void run() {
        if (info == null) {
            LogUtils.d("SplashMgr", "skipSPlashPage: SplashData is null !");
            return;
        }
        Context context = AppRunTime.getInstance().getApplication();
        SharedPreferences shared = context.getSharedPreferences("SplashForbiddenData", Activity.MODE_PRIVATE);
        String data = shared.getString("forbiddenImageUrlSet", "[]");
        LogUtils.d("SplashMgr", "set data is :" + data);
        try {
            // The default "[]" gives an empty set on first use, and adding the same URL twice
            // leaves the set unchanged.
            Set<String> set = SplashMgr.GSON.fromJson(data, HashSet.class);
            long timeStamp = System.currentTimeMillis();
            // With Base64.DEFAULT the output ends with a newline, so code that looks up stored
            // entries must encode the URL with the same flag.
            set.add(Base64.encodeToString(info.imageUrl.getBytes(), Base64.DEFAULT));
            // apply() commits the edit to disk in the background rather than blocking this thread.
            shared.edit().putLong("lastForbiddenTime", timeStamp)
                    .putString("forbiddenImageUrlSet", SplashMgr.GSON.toJson(set)).apply();
        } catch (ClassCastException e) {
            e.printStackTrace();
            LogUtils.e("SplashMgr", "Unknown class :" + e.getMessage());
        }
    }
}
