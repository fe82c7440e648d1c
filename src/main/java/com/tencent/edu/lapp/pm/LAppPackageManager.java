/*
 * App-wide component that resolves a lightweight app ID to its package info. A lookup checks an
 * in-memory cache first. On a miss, a LoadPackageTask is posted to the UI handler and asks the
 * installed IPackageLoader to fetch the package. PackageLoadListener then builds the info from the
 * reported path and stores it in the cache. setPackageLoader must be called before any miss can
 * succeed; without a loader the listener gets null.
 */
package com.tencent.edu.lapp.pm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.utils.AssertUtils;
import com.tencent.edu.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：获得 LAppPackageInfo
 */
public class LAppPackageManager extends PersistentAppComponent {
    private static final String CONFIG_FILE_NAME = "config.json";
    private static final String BID_KEY = "bid";
    private static final String VERSION_KEY = "version";

    public static final String WEB_ENGINE = "web";
    public static final String RN_ENGINE = "rn";

    private Context context;

    @Nullable
    private IPackageLoader packageLoader;

    /**
     * Cache keyed by app ID. It is package-private so that PackageLoadListener can store results;
     * this class only reads it.
     */
    final Map<String, LAppPackageInfo> packageInfos = new HashMap<>();

    public static LAppPackageManager getInstance() {
        return EduFramework.getAppComponent(LAppPackageManager.class);
    }

    @Override
    protected void onCreate(Context context) {
        super.onCreate(context);
        this.context = context;
    }

    public void setPackageLoader(IPackageLoader packageLoader) {
        this.packageLoader = AssertUtils.assertNonNull(packageLoader);
    }

    public interface ILoadPacketInfoListener {
        void onProgress(long current, long total);

        void onFinish(@Nullable LAppPackageInfo packageInfo);
    }

    /**
     * 获取轻应用包信息. 顺序: 先从内存中取, 没有再通过 IPackageLoader 加载.
     *
     * @param appId    轻应用 ID
     * @param listener 获取结果的回调接口
     */
    @Nullable
    public void getLappPackageInfo(String appId, final ILoadPacketInfoListener listener) {
        // A null or empty ID skips both the cache and the loader. It returns a fresh web-engine
        // info with no path, synchronously.
        if (TextUtils.isEmpty(appId)) {
            LAppPackageInfo packageInfo = new LAppPackageInfo(appId);
            packageInfo.setEngineProtocol("web");
            listener.onFinish(packageInfo);
            return;
        }
        LAppPackageInfo packageInfo = packageInfos.get(appId);
        // A cache hit calls back synchronously on the caller's thread, while a miss answers later
        // from the UI handler, so callers must handle both timings.
        if (packageInfo != null) {
            listener.onFinish(packageInfo);
        } else {
            EduFramework.getUiHandler().post(new LoadPackageTask(this, appId, listener));
        }
    }

    final void loadPackage(String appId, final ILoadPacketInfoListener listener) {
        // With no loader installed, the lookup finishes with a null result instead of throwing.
        if (packageLoader == null) {
            listener.onFinish(null);
            return;
        }
        packageLoader.loadPackage(appId, new PackageLoadListener(this, listener, appId));
    }

    /**
     * No config is read for asset packages, so version stays 0.
     */
    final LAppPackageInfo createAssetPackageInfo(String appId, String path, String source) {
        LAppPackageInfo packageInfo = new LAppPackageInfo(appId);
        packageInfo.path = path;
        packageInfo.source = source;
        packageInfo.setEngineProtocol("rn");
        return packageInfo;
    }

    final LAppPackageInfo createFilePackageInfo(String appId, String path, String source) throws IOException, JSONException {
        LAppPackageInfo packageInfo;

        File folder = new File(path);
        // Returns null, not an exception, when the folder or its config.json is missing. An
        // unreadable file or malformed JSON instead throws to the caller.
        if (!folder.exists() || !folder.isDirectory()) {
            return null;
        }
        File config = new File(folder, CONFIG_FILE_NAME);
        if (!config.exists() || !config.isFile()) {
            return null;
        }
        String configStr = FileUtil.getFileContent(config);
        JSONObject jsonObject = new JSONObject(configStr);
        packageInfo = new LAppPackageInfo(appId);
        // A config without a version key yields version 0.
        packageInfo.version = jsonObject.optInt(VERSION_KEY, 0);
        packageInfo.path = path;
        packageInfo.source = source;
        packageInfo.setEngineProtocol("rn");
        return packageInfo;
    }

}
