package com.tencent.k12.module.splash;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.csc.CSCMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks the splash to show from the config entry splashinfo/splash_data. It remembers images
 * skipped today and holds the preloaded bitmap.
 */
public class SplashMgr extends AppMgrBase {
    private static final String TAG = "SplashMgr";

    /**
     * startTime and endTime are in seconds, compared after *1000 with milliseconds. duration is in
     * seconds. imageSize is compared with MAX_IMAGE_SIZE in bytes.
     */
    static class SplashInfo {
        double imageSize;
        String imageUrl;
        String jumpUrl;
        long startTime;
        long endTime;
        long duration;
        String md5; // res's md5
    }

    /**
     * Cached after the first pick. Later calls return it without rechecking the time window or the
     * skipped set.
     */
    SplashInfo selectedSplash;

    static final Gson GSON = new Gson();

    public interface IPreloadImageCallback {
        void onLoadResult(boolean ret);
    }

    Bitmap splashBitmap; //开屏页bitmap
    /**
     * 512 * 1024 = 524288 bytes. Larger images are only chosen on wifi.
     */
    private static final int MAX_IMAGE_SIZE = 512 * 1024;

    public static SplashMgr getInstance() {
        return getAppCore().getAppMgr(SplashMgr.class);
    }

    /**
     * Returns null for empty config or invalid JSON. Non-object entries are skipped, and missing
     * fields become 0 or "".
     */
    private List<SplashInfo> loadSplashData() {
        List<SplashInfo> list = new ArrayList<>();
        String content = CSCMgr.getInstance().queryString("splashinfo", "splash_data");
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(content);
            JSONObject object;
            for (int index = 0; index < jsonArray.length(); index++) {
                object = jsonArray.optJSONObject(index);
                if (object != null) {
                    SplashInfo info = new SplashInfo();
                    info.startTime = object.optLong("start_time");
                    info.endTime = object.optLong("end_time");
                    info.duration = object.optLong("duration");
                    info.imageSize = object.optDouble("image_size");
                    info.imageUrl = object.optString("image_url");
                    info.jumpUrl = object.optString("jump_url");
                    info.md5 = object.optString("md5");
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            EduLog.d(TAG, "loadSplashData:JSONException", e);
            return null;
        }
        return list;
    }

    private List<SplashInfo> loadSplashList() {
        List<SplashInfo> list = loadSplashData();
        if (list == null || list.isEmpty()) {
            LogUtils.d(TAG, "splash info is null");
        }
        return list;
    }

    /**
     * Compares calendar dates in the default time zone. lastTime 0, meaning nothing was ever
     * skipped, gives 1970-01-01 and so is never today.
     */
    private boolean isSameDay(long lastTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String targetTime = format.format(lastTime);
        String currentTime = format.format(new Date());
        return currentTime.equals(targetTime);
    }

    public void skipSplashPage(SplashInfo splashInfo) {
        ThreadMgr.postToSubThread(new ForbiddenRecordTask(this, splashInfo));
    }

    /**
     * 清除开屏页跳过记录数据
     */
    private void clearForbiddenData() {
        Context context = AppRunTime.getInstance().getApplication();
        SharedPreferences shared = context.getSharedPreferences("SplashForbiddenData", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.clear().apply();
    }

    public SplashInfo getSplashInfoWithForbiddenTime() {
        if (selectedSplash != null) {
            return selectedSplash;
        }
        List<SplashInfo> list = loadSplashList();
        if (list == null || list.isEmpty()) {
            return null; // 当前无待显示的开屏页
        }
        Context context = AppRunTime.getInstance().getApplication();
        SharedPreferences shared = context.getSharedPreferences("SplashForbiddenData", Activity.MODE_PRIVATE);
        Set<String> set;
        long currentTime = KernelUtil.currentTimeMillis();
        long lastTime = shared.getLong("lastForbiddenTime", 0L);
        // Skip records last one day. A record from an earlier day is wiped and the set starts
        // empty.
        if (!isSameDay(lastTime)) {
            clearForbiddenData();
            set = new HashSet<>();
        } else {
            // Stored as a JSON array of Base64 strings, written by ForbiddenRecordTask.
            String data = shared.getString("forbiddenImageUrlSet", "[]");
            LogUtils.d(TAG, "getSplashInfoWithForbiddenTime:" + data);
            try {
                set = GSON.fromJson(data, HashSet.class);
            } catch (ClassCastException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Unknown class :" + e.getMessage());
                set = new HashSet<>();
            }
        }
        for (SplashInfo info : list) {
            if (info == null) {
                continue;
            }
            // The key must be encoded exactly as ForbiddenRecordTask does it: Base64.DEFAULT over
            // the URL bytes. Otherwise skipped images would match nothing.
            if (set.contains(Base64.encodeToString(info.imageUrl.getBytes(), Base64.DEFAULT))) {
                LogUtils.i(TAG, "forbiddenImageUrl :" + info.imageUrl);
                continue;
            }
            // The window is [start, end): an entry is live from its start second up to, but not
            // including, its end second.
            if (info.startTime * 1000 <= currentTime && info.endTime * 1000 > currentTime) {
                if (info.duration <= 0) {
                    LogUtils.d(TAG, "duration is error.duration is %d", info.duration);
                    continue;
                }
                if (info.imageSize > MAX_IMAGE_SIZE) {
                    LogUtils.d(TAG, "image size is too large.imageSize = %f", info.imageSize);
                    // 网络类型 1 为 wifi
                    if (NetworkState.getNetworkType() != 1) {
                        LogUtils.d(TAG, "net type is not wifi, net type is %d", NetworkState.getNetworkType());
                        continue;
                    }
                }
                if (TextUtils.isEmpty(info.imageUrl)) {
                    LogUtils.d(TAG, "image url is null");
                    continue;
                }
                // The first eligible entry in list order wins. The loop keeps running so later
                // entries can still schedule downloads.
                if (selectedSplash == null) {
                    selectedSplash = info;
                }
            } else {
                if (info.startTime * 1000 < currentTime) {
                    ThreadMgr.postToSubThread(new SplashDownloadTask(this, info), 60000L);
                }
            }
        }
        return selectedSplash;
    }

    /**
     * Reports false at once when nothing is selected. Otherwise it downloads on a sub thread and
     * posts PreloadTimeoutTask to the UI thread 2000 ms later.
     */
    public void preLoadImage(final IPreloadImageCallback callback) {
        getSplashInfoWithForbiddenTime();
        if (selectedSplash == null || TextUtils.isEmpty(selectedSplash.imageUrl)) {
            if (callback != null) {
                callback.onLoadResult(false);
            }
            return;
        }
        ThreadMgr.getInstance().executeOnSubThread(new SplashPreloadTask(this, callback));
        ThreadMgr.postToUIThread(new PreloadTimeoutTask(this, callback), 2000L);
    }

    public Bitmap getSplashBitmap() {
        return splashBitmap;
    }

    /**
     * Recycles and drops the shared bitmap. The activity calls this from onDestroy, so the bitmap
     * must not be shown after that.
     */
    @Override
    protected void onTerminate() {
        try {
            if (splashBitmap != null && !splashBitmap.isRecycled()) {
                splashBitmap.recycle();
                splashBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
