/*
 * Keeps stored configuration sets in step with the app's bundled assets and a remote server.
 * mergeLocalCSC runs once until the storage reports it merged, copying each bundled "csc/<id>.csc"
 * asset whose version is newer than the stored one. checkUpdate passes the stored version list to
 * an update checker, which reports back through mCheckListener. Each node it reports is downloaded
 * by fetchNode, and FetchCallback checks its MD5. Every save, from an asset or a download, goes
 * through saveConfig, which updates the version, writes the key/byte map and then notifies
 * mFetchListener.
 */
package com.tencent.k12.kernel.csc.data;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.tencent.edu.download.download.http.HttpClientUtil;
import com.tencent.edu.http.Callback;
import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.Request;
import com.tencent.edu.http.Response;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSCFetcher {
    private static final String TAG = "CSCFetcher";

    private static final String CSC_DIR = "csc";

    private static final String VERSION_KEY = "version";

    private static final String CSC_KEY = "csc";
    private CSCStorage mStorage = null;
    private CSCUpdateChecker mUpdateChecker = null;

    /**
     * Volatile so the throttle in checkUpdate sees the latest timestamp across threads; it is set
     * only when a check actually goes ahead.
     */
    private volatile long lastCheckTime = 0;
    public static final String UPDATE_ACTION = "csc_update";

    private OnCSCFetchListener mFetchListener = null;
    private CSCUpdateChecker.OnCSCUpdateCheckListener mCheckListener = new CSCFetcherUpdateListener(this);

    /**
     * Every request started by fetchNode is added here so that stop() can cancel it; entries are
     * never removed.
     */
    private ArrayList<Request> mRequests = new ArrayList<>();

    private HttpClient mHttpClient = null;

    public CSCFetcher(CSCStorage storage, OnCSCFetchListener fetchListener) {
        mStorage = storage;
        mFetchListener = fetchListener;

        mUpdateChecker = new EduCSCUpdateChecker();
        mUpdateChecker.setCheckListener(mCheckListener);
    }

    /**
     * A stored id is overwritten only when the asset's version is strictly greater: stored 3 and
     * asset 3 skips, asset 4 saves, and an id with nothing stored always saves. Each save passes
     * true as the isUpdatedByDebugTool flag.
     */
    public void mergeLocalCSC() {
        long startMergeTime = System.currentTimeMillis();
        if (!mStorage.isNeedMergeLocalCSC()) {
            LogUtils.i(TAG, "isNeedMergeLocalCSC == FALSE!");
            return; // 之前融合过了，不需要再融合
        }

        // 融合一下新的CSC！
        LogUtils.i(TAG, "Will merge Assets to DB!!!");
        Map<String, Integer> list = mStorage.getVersionList();
        Map<String, AssetConfig> assetConfigMap = loadAssetConfigs();

        for (String id : assetConfigMap.keySet()) // 然后是asset的！
        {
            AssetConfig assetConfig = assetConfigMap.get(id);

            boolean needSave = true;
            if (list.containsKey(id)) // 已经包含
            {
                if (list.get(id) >= assetConfig.version) {
                    needSave = false;
                }
            }

            if (needSave) {
                LogUtils.i(TAG, "Updating Asset to DB. id=%s, version=%d.", id, assetConfig.version);
                saveConfigFromObject(id, assetConfig.version, assetConfig.content, true);
            }
        }
        // The merge is marked done after the loop, so an exception thrown by a save leaves it
        // unmarked and the merge is attempted again next time.
        mStorage.setLocalCSCMerged();
        ThreadMgr.postToUIThread(new CSCUpdateNotifier(this));

        long usedTime = System.currentTimeMillis() - startMergeTime;
        CSCReport.reportElapse(CSCReport.LOCAL_CSC_MERGE_DURATION, usedTime);
    }

    /**
     * Without relogin, a call within 5000 ms of the last accepted one is dropped. With checks at
     * t=7000 and t=10000, the second is dropped because 3000 < 5000, and lastCheckTime stays 7000.
     */
    public void checkUpdate(boolean relogin) {
        long now = System.currentTimeMillis();
        if (!relogin) {
            if (now - lastCheckTime < 5000) {
                LogUtils.i(TAG, "check too frequently");
                return;
            }
        }
        lastCheckTime = now;

        Map<String, Integer> versionList = mStorage.getVersionList();
        // This must run before the checker is called, because on relogin it rewrites the map in
        // place and the checker then receives those values.
        logCheckUpdate(relogin, versionList);

        mUpdateChecker.checkUpdate(versionList);
    }

    private void logCheckUpdate(boolean isReLogin, Map<String, Integer> versionList) {
        LogUtils.i(TAG, "---- Check CSC Update (count = %d)----", versionList.size());
        for (String id : versionList.keySet()) {
            LogUtils.i(TAG, "\t%s - %d", id, versionList.get(id));

            if (isReLogin) // 重新登录之后，把所有的版本号设置为1，用来拉取新的配置
            {
                // Only existing keys have their values replaced during keySet iteration, which is
                // a permitted change and does not break the iteration.
                versionList.put(id, 1);
                LogUtils.i(TAG, "\t%s - %d (relogin)", id, versionList.get(id));
            }
        }
        LogUtils.i(TAG, "-------------------------------------");
    }

    public void stop() {

        if (mRequests != null) {
            int size = mRequests.size();
            for (int i = 0; i < size; i++) {
                Request requset = mRequests.get(i);
                if (requset != null && !requset.isCanceled()) {
                    requset.cancel();
                }
            }
        }
    }

    /**
     * Asset names must split on dots into exactly two parts ending in "csc". "home.csc" gives id
     * "home", while "a.b.csc" and "home.json" are skipped.
     */
    private Map<String, AssetConfig> loadAssetConfigs() {
        Map<String, AssetConfig> configMap = new HashMap<String, AssetConfig>();

        AssetManager assetManager = AppRunTime.getInstance().getApplication().getAssets();
        String[] cscFiles = null;
        try {
            cscFiles = assetManager.list(CSC_DIR);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // A listing error leaves cscFiles null, so the method returns an empty map and the merge
        // saves nothing.
        if (cscFiles == null || cscFiles.length == 0) {
            return configMap; // 没有文件
        }
        for (String file : cscFiles) {
            String[] seq = file.split("\\.");
            if (seq.length != 2 || !CSC_KEY.equals(seq[seq.length - 1])) {
                // 文件名称不符合规则或者不是csc文件
                continue;
            }

            String id = seq[0];
            String content = null;
            int version = 0;
            JSONObject jsonObj = null;
            try {
                content = MiscUtils.getAssetFileContent(CSC_DIR + "/" + file);
                jsonObj = new JSONObject(content);

                version = jsonObj.getInt(VERSION_KEY);
                jsonObj = jsonObj.getJSONObject(CSC_KEY);

            } catch (JSONException e) {

                EduLog.dumpStack(e);
                jsonObj = null;
            }
            configMap.put(id, new AssetConfig(version, file, jsonObj));
        }

        return configMap;
    }

    /**
     * Only the "csc" member of the document is kept. If it is missing or malformed, an empty map
     * is still saved under the new version.
     */
    void saveConfigFromJson(String id, int configVersion, String content, boolean isUpdatedByDebugTool) {
        JSONObject jsonConfig;
        try {
            jsonConfig = new JSONObject(content).getJSONObject(CSC_KEY);
        } catch (JSONException e) {
            EduLog.dumpStack(e);
            jsonConfig = null;
        }
        Map<String, byte[]> cfg = parseConfigJson(jsonConfig);

        saveConfig(id, configVersion, cfg, isUpdatedByDebugTool);
    }

    private void saveConfigFromObject(String id, int configVersion, JSONObject cscConfig, boolean isUpdatedByDebugTool) {
        Map<String, byte[]> cfg = parseConfigJson(cscConfig);
        saveConfig(id, configVersion, cfg, isUpdatedByDebugTool);
    }

    /**
     * The order is version first, then content, then listener, so the listener is told only after
     * both storage writes return.
     */
    private void saveConfig(String id, int configVersion, Map<String, byte[]> cfg, boolean isUpdatedByDebugTool) {
        mStorage.updateConfigVersion(id, configVersion, isUpdatedByDebugTool);
        mStorage.saveNewConfig(id, configVersion, cfg);
        mFetchListener.onFetchSuccess(id, configVersion);
    }

    /**
     * The HTTP client is created lazily on the first fetch and reused. node.content is passed to
     * the callback as the expected MD5 of the body.
     */
    void fetchNode(CSCUpdateChecker.CSCUpdateNode node) {
        if (mHttpClient == null) {
            HttpConfigs configs = new HttpConfigs();
            mHttpClient = HttpClientUtil.getHttpClient(configs);
        }
        LogUtils.i(TAG, "Will Fetch CSC. id=%s, version=%d, url=%s.", node.id, node.version, node.url);
        // A URL that is not http or https is rejected before onStartFetch, so the listener hears
        // neither start nor failure for it.
        if (!node.url.startsWith("http:") && !node.url.startsWith("https:")) {
            //URL不正确
            LogUtils.e(TAG, "Url Error,url:" + node.url);
            return;
        }

        mFetchListener.onStartFetch(node.id);

        Request req = mHttpClient.get(node.url, null, new FetchCallback(node.id, node.version, node.content), 0);

        mRequests.add(req);
    }

    /**
     * Returns null for empty or unparsable text, unlike parseConfigJson, which returns an empty
     * map.
     */
    private Map<String, byte[]> parseConfigString(String content) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject config;
        try {
            config = new JSONObject(content);
            return parseConfigJson(config);
        } catch (JSONException e) {
            LogUtils.i(TAG, "Parse Config FAILED[String]!");
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Every top-level value is stored as the bytes of its toString() in the platform default
     * charset, so a nested object becomes its JSON text. If an error occurs partway through, the
     * keys already copied are kept.
     */
    private Map<String, byte[]> parseConfigJson(JSONObject config) {
        Map<String, byte[]> cfg = new HashMap<String, byte[]>();
        if (config == null) {
            return cfg;
        }

        try {
            Iterator<String> itor = config.keys();
            while (itor.hasNext()) {
                String key = itor.next().toString();
                Object obj = config.get(key);
                if (obj != null) {
                    cfg.put(key, obj.toString().getBytes());
                }
            }
        } catch (JSONException e) {
            LogUtils.i(TAG, "Parse Config FAILED[JSONObject]!");
            e.printStackTrace();
        }
        return cfg;
    }

    private class FetchCallback implements Callback {
        private String id;
        private int version;
        /**
         * Compared case-insensitively with the downloaded body's formatted MD5. If this is null,
         * every download for the node fails verification.
         */
        private String expectedMd5;
        private long startTime;

        public FetchCallback(String id, int version, String expectedMd5) {
            super();
            this.id = id;
            this.version = version;
            this.expectedMd5 = expectedMd5;
            // The timestamp is taken when fetchNode builds the callback, so the reported duration
            // covers the whole request.
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void onSuccess(Response response) {
            Map<String, String> datas = getReportParams(id, version);
            int rc = response.code();
            // Any code below 300 is treated as a completed download; 300 and above is reported as
            // a fetch failure with that code.
            if (rc < 300) {
                byte[] bytes = response.bytes();
                if (bytes == null) {
                    datas.put(CSCReport.Key.RET_CODE, String.valueOf(rc));
                    CSCReport.reportCustomData(CSCReport.FETCH_CSC_FAILED, datas);
                    mFetchListener.onFetchFailed(id);
                    return;
                }

                String content;
                String contentMd5 = MiscUtils.getFormattedMD5(bytes);
                content = new String(bytes);

                if (contentMd5 == null || expectedMd5 == null
                        || !TextUtils.equals(expectedMd5.toLowerCase(), contentMd5.toLowerCase())) {
                    // CSC校验失败
                    datas.put(CSCReport.Key.CONTENT_MD5, contentMd5);
                    datas.put(CSCReport.Key.CORRECT_MD5, expectedMd5);
                    CSCReport.reportCustomData(CSCReport.VERIFY_CSC_FAILED, datas);
                    mFetchListener.onFetchFailed(id);
                    return;
                } else {
                    long time = System.currentTimeMillis() - startTime;
                    datas.put(CSCReport.Key.DURATION, String.valueOf(time));
                    datas.put(CSCReport.Key.SIZE, String.valueOf(bytes.length));
                    CSCReport.reportCustomData(CSCReport.FETCH_CSC_SUCCESS, datas);

                    // The whole body is parsed again in saveConfigFromJson, and onFetchSuccess
                    // follows from saveConfig.
                    saveConfigFromJson(id, version, content, false);
                }
            } else {
                // CSC配置下载失败
                datas.put(CSCReport.Key.RET_CODE, String.valueOf(rc));
                CSCReport.reportCustomData(CSCReport.FETCH_CSC_FAILED, datas);
                mFetchListener.onFetchFailed(id);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            // CSC配置下载失败
            Map<String, String> params = getReportParams(id, version);
            // -1 marks a transport failure with no HTTP status, distinguishing it from the codes
            // reported in onSuccess.
            params.put(CSCReport.Key.RET_CODE, String.valueOf(-1));
            CSCReport.reportCustomData(CSCReport.FETCH_CSC_FAILED, params);

            mFetchListener.onFetchFailed(id);
        }

    }

    public interface OnCSCFetchListener {
        public void onStartFetch(String id);

        public void onFetchSuccess(String id, int version);

        public void onFetchFailed(String id);
    }

    private static class AssetConfig {
        int version;
        String assetName;
        JSONObject content;

        AssetConfig(int i, String n, JSONObject cfg) {
            version = i;
            assetName = n;
            content = cfg;
        }
    }

    /**
     * Returns a new mutable map on each call so that callers can add their own keys. "id" and
     * "version" match CSCReport.Key.ID and VERSION.
     */
    public static Map<String, String> getReportParams(String id, int version) {
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("id", id);
        datas.put("version", String.valueOf(version));
        return datas;
    }
}
