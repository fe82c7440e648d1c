/*
 * Keeps offline HTML packages, one folder per business id, and serves pages and resources from
 * them. An update check asks a server whether a newer zip exists, downloads it into the temp
 * directory, and a later unzip installs it into the html directory. The installed folder is pruned
 * against verify.json, its config.json is cached, and its files are checked by an OfflineVerify
 * before they are served. initEnv must run first, because every path is built from htmlDir and
 * tempDir. All state is static and shared by the calling thread, the executor's tasks and the
 * per-business CheckUp and TransUrl objects: directories, downloading ids, cached configs,
 * verifiers and last check times.
 */
package com.tencent.edu.webview.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.download.OfflineDownloader;
import com.tencent.edu.webview.util.HttpUtil;
import com.tencent.edu.webview.util.MiscUtil;
import com.tencent.edu.webview.util.ZipUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outer class has only static fields and methods, so every caller in the process shares one
 * set of directories, caches and downloading marks.
 */
public class HtmlCheckUpdate {
    protected static String logTag = "HtmlCheckUpdate";

    // 检查更新错误码
    public static final int STATUS_SUCCESS = 0;
    /**
     * Sent by checkUp when the context is null or the URL is empty.
     */
    public static final int STATUS_NO_CONTEXT = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_NOT_INITIALIZED = 3;
    /**
     * Sent by checkUpByBusinessId when fewer minutes than the config's frequency have passed since
     * the stored last update time.
     */
    public static final int STATUS_ALREADY_UPDATED = 5;
    public static final int STATUS_DOWNLOADING = 7;
    /**
     * Used for two cases: the five-minute in-memory throttle in checkUp, and a server reply whose
     * type is not positive.
     */
    public static final int STATUS_TOO_FREQUENT = 8;
    /**
     * Passed only to onReport, never to loaded, once a zip download has been started.
     */
    public static final int REPORT_DOWNLOADING = 9;
    public static final int STATUS_UNKNOWN = 10;
    /**
     * One of the three codes that finish also forwards to onReport.
     */
    public static final int STATUS_INVALID = -1;

    /**
     * Read for the keys version, frequency and loadmode; its name is also reserved, so pruning
     * never deletes it.
     */
    protected static final String CONFIG_FILE_NAME = "config.json";

    /**
     * Holds the per-business keys last_up_new_<id> and expire_new_<id>.
     */
    protected static final String PREFS_NAME = "local_html";
    protected static final String CHECK_URL = "https://offline.example/offline/check";
    /**
     * Minutes between server checks, used only when a config exists but has no readable frequency.
     */
    protected static final int DEFAULT_FREQUENCY = 30;

    /**
     * Set once by initEnv and ends with a slash, so a business id is appended directly, e.g.
     * htmlDir + "2379" + "/config.json".
     */
    protected static String htmlDir;
    /**
     * Where downloaded zips wait as <id>.zip until doUpdateZip or doAsyncUpdateZip installs them.
     */
    protected static String tempDir;
    /**
     * Ids whose check is in flight. An id is added before a task is queued and removed in
     * CheckUp.finish; while present, further checks for it get STATUS_DOWNLOADING.
     */
    protected static Set<String> downloadingIds = new HashSet<String>();
    /**
     * Matched by file name alone, at any depth, so pruning keeps these files even when verify.json
     * has no entry for them.
     */
    protected static final String[] reservedFileNames = {CONFIG_FILE_NAME, "verify.json", "verify.signature"};
    /**
     * One OfflineVerify per business id, built lazily by getVerifier and replaced after each
     * successful install so it sees the new files.
     */
    protected static Map<String, OfflineVerify> verifiers = new HashMap<>();
    /**
     * A null value counts as a miss in getConfig, which is how the install code forces a reread
     * from disk.
     */
    protected static Map<String, JSONObject> configCache = new HashMap<>();

    /**
     * 记录上次checkup的时间
     */
    private static Map<String, Long> lastCheckTimes = new HashMap<>();

    // 是否已初始化
    private static boolean initialized = false;

    // 手机信息
    private static String phoneBrand = "";
    private static String phoneModel = "";
    private static String osRelease = "";

    /**
     * Runs the check runnables queued by checkUpByBusinessId and checkUpdateForce; a cached pool
     * starts a thread when none is idle.
     */
    static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Returns the installed version string for business id "2379", or "0" when it has no config or
     * no version key.
     */
    public static String getLocalH5Version() {
        return getConfigVersion("2379");
    }

    /**
     * getString also turns a numeric version into its string form; a missing key falls back to
     * "0", the same value used when no config exists.
     */
    private static String getConfigVersion(String businessId) {
        String version = "0";
        JSONObject configObj = getConfig(businessId);
        if (configObj != null) {
            try {
                version = configObj.getString("version");
            } catch (JSONException e) {
                version = "0";
            }
        }

        return version;
    }

    private static boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化手机相关属性
     *
     * @param brand 手机品牌
     * @param model 手机型号
     */
    public static void initPhoneData(String brand, String model, String osrelease) {
        phoneBrand = brand;
        phoneModel = model;
        osRelease = osrelease;
    }

    /**
     * Returns true at once on later calls, even if rootPath differs, so the first root stays in
     * use. If the html directory cannot be created it returns false and leaves the class
     * uninitialized. A failure to create the temp directory is ignored. Example: rootPath
     * "/data/app" gives htmlDir "/data/app/biz/html5/" and tempDir "/data/app/biz/tmp/".
     */
    public static boolean initEnv(String rootPath) {
        EduLog.i(logTag, "HtmlCheckUpdate -> initEnv(" + rootPath + ")");

        // 若已初始化，直接返回
        if (initialized) {
            return true; // already init.
        }

        // 初始化
        htmlDir = rootPath + "/biz/html5/";
        File dirHtml = new File(htmlDir);
        if (!dirHtml.exists()) {
            if (!dirHtml.mkdirs()) {
                return false;
            }
        }

        tempDir = rootPath + "/biz/tmp/";
        File dirTmp = new File(tempDir);
        if (!dirTmp.exists()) {
            dirTmp.mkdirs();
        }

        initialized = true;

        EduLog.i(logTag, "HtmlCheckUpdate init html dir: " + htmlDir);
        EduLog.i(logTag, "HtmlCheckUpdate init temp dir: " + tempDir);

        // Installs any zip for "2379" already waiting in the temp directory, on the calling
        // thread.
        doUpdateZip("2379");
        return true;
    }

    /**
     * Installs tempDir/<id>.zip into htmlDir/<id> while holding the class lock. After a successful
     * unzip the order is: refresh the cached config, delete the zip, prune files not listed in
     * verify.json, log the config, and replace the verifier. If unzipping fails, the whole target
     * folder is deleted together with the zip, so a package that was installed before is removed
     * too. Returns false with nothing changed when the id fails validation, the zip is absent or
     * the folder cannot be created.
     */
    public synchronized static boolean doUpdateZip(String businessId) {
        if (TextUtils.isEmpty(businessId) || !isValidBusinessId(businessId)) {
            return false;
        }

        String fileName = tempDir + businessId + ".zip";
        EduLog.i(logTag, "HtmlCheckUpdate -> doUpdateZip(" + fileName + ")");

        // 检查文件是否存在
        File fileZip = new File(fileName);
        if (!fileZip.exists()) {
            EduLog.i(logTag, String.format("file %s not exist", fileName));
            return false;
        }

        // 检查目标文件夹是否存在
        String folderName = htmlDir + businessId;
        File folder = new File(folderName);
        if (!folder.exists() && !folder.mkdirs()) {
            EduLog.i(logTag, String.format("folder %s not exist", folderName));
            return false;
        }

        // 解压zip到指定文件夹
        if (ZipUtils.unZipFolder(fileName, folderName)) {
            // 清理缓存
            EduLog.i(logTag, String.format("unzip success: %s => %s", fileName, folderName));

            // Putting null makes the next getConfig miss the cache and read the freshly unzipped
            // config.json, which it then caches again.
            configCache.put(businessId, null);

            JSONObject configObj = getConfig(businessId);
            configCache.put(businessId, configObj);

            EduLog.i(logTag, "update offline resource, bid:%s, json:%s", businessId, configObj);

            // 删除zip文件
            MiscUtil.deleteFile(fileName);

            //是否需要校验并且删除无用的文件
            verifyAndPrune(businessId);

            logConfigContent(businessId);

            // Built after pruning, so the verifier starts from the files that remain.
            verifiers.put(businessId, new OfflineVerify(folderName));
            return true;
        } else {
            EduLog.e(logTag, String.format("unzip fail: %s => %s", fileName, folderName));

            // 删除解压目录和zip文件
            MiscUtil.deleteDirectory(folderName);
            MiscUtil.deleteFile(fileName);

            return false;
        }
    }

    /**
     * Does the same work as doUpdateZip, but ZipUtils unzips asynchronously. Each early exit
     * reports false to the listener right away. The listener gets the unzip result only after the
     * cache, pruning and verifier steps, or the cleanup, have finished.
     */
    public synchronized static void doAsyncUpdateZip(final String businessId, final ZipUtils.IUnZipFinishListener listener) {
        if (TextUtils.isEmpty(businessId) || !isValidBusinessId(businessId)) {
            if (null != listener) {
                listener.onUnZipFinished(false);
            }
            return;
        }

        final String fileName = tempDir + businessId + ".zip";
        EduLog.i(logTag, "HtmlCheckUpdate -> doUpdateZip(" + fileName + ")");

        // 检查文件是否存在
        File fileZip = new File(fileName);
        if (!fileZip.exists()) {
            EduLog.i(logTag, String.format("file %s not exist", fileName));
            if (null != listener) {
                listener.onUnZipFinished(false);
            }
            return;
        }

        // 检查目标文件夹是否存在
        final String folderName = htmlDir + businessId;
        File folder = new File(folderName);
        if (!folder.exists() && !folder.mkdirs()) {
            EduLog.i(logTag, String.format("folder %s not exist", folderName));
            if (null != listener) {
                listener.onUnZipFinished(false);
            }
            return;
        }

        // 解压zip到指定文件夹
        ZipUtils.asyncUnZipFolder(fileName, folderName, new ZipUtils.IUnZipFinishListener() {
            @Override
            public void onUnZipFinished(boolean result) {
                if (result) {
                    // 清理缓存
                    EduLog.i(logTag, String.format("unzip success: %s => %s", fileName, folderName));

                    configCache.put(businessId, null);
                    JSONObject configObj = getConfig(businessId);
                    configCache.put(businessId, configObj);

                    EduLog.i(logTag, "update offline resource, bid:%s, json:%s", businessId, configObj);

                    // 删除zip文件
                    MiscUtil.deleteFile(fileName);

                    //是否需要校验并且删除无用的文件
                    verifyAndPrune(businessId);

                    logConfigContent(businessId);

                    verifiers.put(businessId, new OfflineVerify(folderName));
                } else {
                    EduLog.e(logTag, String.format("unzip fail: %s => %s", fileName, folderName));
                    // 删除解压目录和zip文件
                    MiscUtil.deleteDirectory(folderName);
                    MiscUtil.deleteFile(fileName);
                }
                if (null != listener) {
                    listener.onUnZipFinished(result);
                }
            }
        });
    }

    /**
     * Only logs the raw config.json text; a missing file or a read error produces no log line.
     */
    static void logConfigContent(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            return;
        }
        File fileConfig = new File(htmlDir + businessId + "/" + CONFIG_FILE_NAME);
        if (!fileConfig.exists()) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileConfig);
            String content = MiscUtil.inputStream2String(inputStream);
            EduLog.i(logTag, "current config.json content:" + content);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the installed folder, the pending zip in tempDir and any zip named <id>.zip in
     * htmlDir. It does not touch configCache or verifiers; reloadConfig drops the cached config.
     */
    public static void deleteOfflinePackage(String businessId) {
        if (!TextUtils.isEmpty(businessId)) {
            MiscUtil.deleteDirectory(htmlDir + businessId);
            MiscUtil.deleteFile(tempDir + businessId + ".zip");
            MiscUtil.deleteFile(htmlDir + businessId + ".zip");
            EduLog.i(logTag, String.format("deleteOfflinePackage(%s)", businessId));
        }
    }

    /**
     * Returns false and deletes nothing when verify.json is missing or is not valid JSON. The
     * canonical folder path, with a trailing separator, becomes the prefix stripped from each file
     * path to form the key looked up in verify.json. Example: root "/h/2379/" and file
     * "/h/2379/js/a.js" give the key "js/a.js".
     */
    protected static boolean verifyAndPrune(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            return false;
        }
        InputStream is = null;
        String folderName = htmlDir + businessId + "/";
        File verifyFile = new File(folderName + "verify.json");
        JSONObject json = null;
        try {
            is = new FileInputStream(verifyFile);
            String content = MiscUtil.inputStream2String(is);
            json = new JSONObject(content);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                }

            }
            return false;
        }
        String rootPath;
        try {
            rootPath = new File(folderName).getCanonicalPath() + File.separator;
        } catch (IOException e) {
            return false;
        }
        // The prefix length is passed down unchanged, so keys inside subfolders stay relative to
        // the package root.
        pruneFiles(rootPath, rootPath.length(), json);
        return true;
    }

    /**
     * Walks the folder tree depth first. Each regular file whose relative path is not a key of
     * verifyData is deleted, and folders are searched but never removed, even when empty. Relative
     * paths use the platform separator, so on Android keys must use "/". Returns false for a path
     * that is not an existing directory or cannot be listed; results of the recursive calls are
     * ignored.
     */
    protected static boolean pruneFiles(String directory, int rootlen, JSONObject verifyData) {
        File fileRoot = new File(directory);
        if (!fileRoot.exists() || !fileRoot.isDirectory()) {
            return false;
        }
        File[] files = fileRoot.listFiles();
        if (files == null) {
            return false;
        }
        List<String> reserveList = Arrays.asList(reservedFileNames);
        for (int i = 0; i < files.length; i++) {
            if (files[i] == null) {
                continue;
            }
            String cmppath;
            try {
                cmppath = files[i].getCanonicalPath();
            } catch (IOException e) {
                continue;
            }
            if (files[i].isFile()) {
                String filename = files[i].getName();
                if (!TextUtils.isEmpty(filename) && reserveList.contains(filename)) {
                    continue;
                } else {
                    cmppath = cmppath.substring(rootlen);
                }
                try {
                    // JSONObject.get throws JSONException when the key is absent, so the exception
                    // itself marks the file as unlisted.
                    verifyData.get(cmppath);
                } catch (JSONException e) {
                    // 不存在此条目
                    files[i].delete();
                }
            } else if (files[i].isDirectory()) {
                pruneFiles(cmppath, rootlen, verifyData);
            }
        }

        return true;
    }

    /**
     * 获取<code>businessId</code>指定业务的最新配置信息
     */
    public static JSONObject getConfig(String businessId) {
        EduLog.d(logTag, "getConfig, businessId:" + businessId);

        if (TextUtils.isEmpty(businessId)) {
            return null;
        }

        JSONObject config = configCache.get(businessId);
        if (config != null) {
            EduLog.d(logTag, "getConfig, config content:%s", config);
            return config;
        }

        // 拼接config文件路径
        String filePath = htmlDir + businessId + "/" + CONFIG_FILE_NAME;

        // 构造文件对象
        File fileConfig = new File(filePath);
        FileInputStream inputStream = null;
        // 文件是否存在
        if (fileConfig.exists()) {
            try {
                inputStream = new FileInputStream(fileConfig);
            } catch (Exception e) {
                e.printStackTrace();
                EduLog.d(logTag, "getConfig, Exception:" + e);
                return null;
            }
        } else {
            EduLog.d(logTag, "getConfig, file not exits:" + fileConfig);
            if (!businessId.equals("2379")) { //如果取 config.json 出问题,且不是首页
                return null;
            }
            //兼容旧的逻辑,首页用 2379/config.json 如果还能取到,就用这个
            filePath = htmlDir + businessId + "/" + businessId + "/" + CONFIG_FILE_NAME;
            File fileConfigOld = new File(filePath);
            if (fileConfigOld.exists()) {
                try {
                    inputStream = new FileInputStream(fileConfigOld);
                } catch (Exception e) {
                    e.printStackTrace();
                    EduLog.d(logTag, "getConfig, Exception:" + e);
                    return null;
                }
            }
        }

        // 读取文件内容
        String content = MiscUtil.readFile(inputStream);
        // When neither file existed the stream is still null; closeQuietly catches the resulting
        // exception and only prints it.
        closeQuietly(inputStream);
        EduLog.d(logTag, "getConfig, config content:%s", content);

        if (content == null) {
            return null;
        }

        // 将文件内容解析成JSON对象
        try {
            JSONObject juRet = new JSONObject(content);
            configCache.put(businessId, juRet);
            return juRet;
        } catch (JSONException e) {
            EduLog.d(logTag, "getConfig, json Exception:" + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Answers at once, on the calling thread, with the original URL and mode "-1" when the class
     * is not initialized, the context is null, the URI is opaque, or _bid is missing or fails
     * isValidBusinessId. Any other URL is handed to a TransUrlThread. The callback is dereferenced
     * on the early path, so it must not be null.
     */
    public static void transToLocalUrl(Context ctx, String url, TransUrl.AsyncCallBack callback) {
        // 转成本地URL
        int loadMode = TransUrl.LOAD_MODE_NONE;

        Uri uri = Uri.parse(url);
        if (!isInitialized() || ctx == null || !uri.isHierarchical() || TextUtils.isEmpty(uri.getQueryParameter("_bid"))
                || !isValidBusinessId(uri.getQueryParameter("_bid"))) {
            callback.loaded(url, String.valueOf(loadMode));
            return;
        }

        TransUrlThread transUrlThread = new TransUrlThread(ctx, url, callback);
        transUrlThread.start();
    }

    protected static void addDownloading(String businessId) {
        downloadingIds.add(businessId);
    }

    protected static void removeDownloading(String businessId) {
        downloadingIds.remove(businessId);
    }

    protected static boolean isDownloading(String businessId) {
        return downloadingIds.contains(businessId);
    }

    /**
     * Milliseconds of the last recorded update, or 0 when the key was never written.
     */
    protected static long getLastUpdateTime(Context ctx, String businessId) {
        return getLongPref(ctx, "last_up_new_" + businessId);
    }

    /**
     * Stored as a long but read back through an int cast in getExpireTime; only the values 0 and 1
     * are written in this class.
     */
    protected static void setExpireTime(Context ctx, String businessId, int expire) {
        putLongPref(ctx, "expire_new_" + businessId, expire);
    }

    protected static int getExpireTime(Context ctx, String businessId) {
        return (int) getLongPref(ctx, "expire_new_" + businessId);
    }

    protected static void setLastUpdateTime(Context ctx, String businessId) {
        putLongPref(ctx, "last_up_new_" + businessId, System.currentTimeMillis());
    }

    /**
     * A default of 0 means an id that was never updated looks like it was last updated at the
     * epoch, so any frequency check passes.
     */
    private static long getLongPref(Context ctx, String key) {
        SharedPreferences pref = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return pref.getLong(key, 0);
    }

    private static void putLongPref(Context ctx, String key, long value) {
        SharedPreferences pref = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putLong(key, value);
        // commit writes synchronously on the calling thread and blocks until the write finishes.
        ed.commit();
    }


    /**
     * Creates and caches a verifier on first use for an id, so later calls reuse the same instance
     * until an install replaces it.
     */
    private static OfflineVerify getVerifier(String businessId) {
        OfflineVerify verifier = verifiers.get(businessId);

        if (verifier == null) {
            String folderName = htmlDir + businessId;
            verifier = new OfflineVerify(folderName);
            verifiers.put(businessId, verifier);
        }

        return verifier;
    }

    /**
     * Takes _bid from the URL, rejects a second check for the same id within five minutes, then
     * hands off to checkUpByBusinessId with override true. A null back ends at once. An opaque URI
     * or a missing _bid also ends without calling back. Example: a check at t and another at t + 4
     * min give 240000 < 300000 ms, so the second gets STATUS_TOO_FREQUENT.
     */
    public static void checkUp(Context ctx, String url, String region, CheckUp.LoadedBack back) {
        EduLog.i(logTag, String.format("checkup url is %s", url));
        if (back == null) {
            return;
        }

        // 从url串里面解析出bussinesId参数
        if (ctx == null || TextUtils.isEmpty(url)) {
            Log.i("HtmlCheckUpdate", "checkUp: ctx is null or url is empty");
            back.loaded(STATUS_NO_CONTEXT);
            return;
        }

        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            Log.i("HtmlCheckUpdate", "checkUp uri is not Hierarchical");
            return;
        }

        String businessId;
        businessId = uri.getQueryParameter("_bid");
        if (TextUtils.isEmpty(businessId)) {
            Log.i("HtmlCheckUpdate", "checkUp businessId is null");
            return;
        }
        EduLog.i(logTag, String.format("bussinessId is %s", businessId));

        long lastUpdateTime = 0;

        Long lastCheckTime = lastCheckTimes.get(businessId);
        if (lastCheckTime != null) {
            lastUpdateTime = lastCheckTime;
        }
        long currentTime = System.currentTimeMillis();
        Log.i("HtmlCheckUpdate", "checkUp currentTime is " + currentTime + ", lastCheckTime is " + lastUpdateTime);

        if (currentTime - lastUpdateTime < 5 * 60 * 1000) {
            EduLog.i(logTag, "code no update too freq");
            Log.i("HtmlCheckUpdate", "checkUp code no update too freq");
            back.loaded(STATUS_TOO_FREQUENT);
            return;
        }

        // Recorded before the check runs, so a check that later fails or is rejected still starts
        // the five-minute window.
        lastCheckTimes.put(businessId, currentTime);
        checkUpByBusinessId(ctx, businessId, region, back, true);

    }

    /**
     * Takes an update reply obtained elsewhere and parses it on the calling thread. It skips the
     * throttle, the initialization check and the downloading mark; only the business id is
     * validated. An empty updateInfo returns without calling back.
     */
    public static void checkUpApiGateway(Context ctx, String businessId, String region, String updateInfo, CheckUp.LoadedBack back) {
        if (!isValidBusinessId(businessId)) {
            if (back != null) {
                back.loaded(STATUS_FAILED);
            }
            return;
        }
        CheckUp checkUp = new CheckUp(ctx, businessId, region, back, true);
        checkUp.handleUpdateInfoFromApiGateway(updateInfo);
    }

    /**
     * Checks run in this order: initialized, valid id, not already downloading, then the
     * configured frequency. back is dereferenced without a null check. The frequency gate applies
     * only when a config exists, so an id with no installed package always goes to the server.
     * Example: frequency 30 and a last update 12 minutes ago give 12 < 30, so
     * STATUS_ALREADY_UPDATED.
     */
    public static void checkUpByBusinessId(Context ctx, String businessId, String region, CheckUp.LoadedBack back, boolean override) {
        if (!isInitialized()) {
            Log.i(logTag, "isInitEnv is not ready");
            back.loaded(STATUS_NOT_INITIALIZED);
            return;
        }

        if (!isValidBusinessId(businessId)) {
            back.loaded(STATUS_FAILED);
            return;
        }

        if (isDownloading(businessId)) {
            Log.i("HtmlCheckUpdate", "checkUpByBusinessId: businessId" + businessId + "is downloading");
            back.loaded(STATUS_DOWNLOADING);
            return;
        }

        // 距上次更新超过配置的频率（分钟），才去后台检查是否有更新
        long freqMinutes = DEFAULT_FREQUENCY;
        JSONObject jConfig = getConfig(businessId);
        if (jConfig != null) {
            try {
                freqMinutes = jConfig.getLong("frequency");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("HtmlCheckUpdate", "checkUpByBusinessId: frequency is " + freqMinutes);

            // Integer division truncates, e.g. 119999 ms counts as 1 minute.
            long timeMinutes = (System.currentTimeMillis() - getLastUpdateTime(ctx, businessId)) / 60000;
            Log.i("HtmlCheckUpdate", "checkUpByBusinessId: lastTime = " + getLastUpdateTime(ctx, businessId) + ", time is " + timeMinutes);

            if (timeMinutes < freqMinutes) {
                Log.i("HtmlCheckUpdate", "checkUpByBusinessId: CODE_HAD_UPDATE");
                back.loaded(STATUS_ALREADY_UPDATED);
                return;
            }
        }
        // Marked before the task is queued, so a second call arriving before the task runs already
        // sees STATUS_DOWNLOADING.
        addDownloading(businessId);
        // 到后台去检查更新
        CheckUpRunnable chkUpRunnable = new CheckUpRunnable(ctx, businessId, region, back, override);
        executor.execute(chkUpRunnable);
    }

    /**
     * Same gates as checkUpByBusinessId except the frequency check, and it queues a
     * CheckUpTaskRunnable instead.
     */
    public static void checkUpdateForce(Context ctx, String businessId, String region, CheckUp.LoadedBack back, boolean override) {
        if (!isInitialized()) {
            Log.i(logTag, "isInitEnv is not ready");
            back.loaded(STATUS_NOT_INITIALIZED);
            return;
        }

        if (!isValidBusinessId(businessId)) {
            back.loaded(STATUS_FAILED);
            return;
        }

        if (isDownloading(businessId)) {
            Log.i("HtmlCheckUpdate", "checkUpByBusinessId: businessId" + businessId + "is downloading");
            back.loaded(STATUS_DOWNLOADING);
            return;
        }

        addDownloading(businessId);
        // 强制后台更新
        CheckUpTaskRunnable checkUpTaskRunnable = new CheckUpTaskRunnable(ctx, businessId, region, back, override);
        executor.execute(checkUpTaskRunnable);
    }

    @SuppressLint("NewApi")
    public static WebResourceResponse getResponse(String businessId, String url) {

        if (businessId == null || TextUtils.isEmpty(url) || !url.contains("http")) {
            return null;
        }

        // 判断所请求的文件是否在缓存中
        if (htmlDir == null && !isInitialized()) {
            return null;
        }

        long startTime = System.currentTimeMillis();

        // 获取文件在本地的路径
        String filePath = htmlDir + businessId + "/";
        String _url = url;
        if (_url.contains("#")) {
            String lastStr = _url.split("\\#")[0];
            _url = lastStr;
        }
        String[] urlArray = _url.split("\\?");
        if (urlArray[0].startsWith("https://")) {
            filePath = filePath + urlArray[0].replace("https://", "");
        } else {
            filePath = filePath + urlArray[0].replace("http://", "");
        }

        // The canonical containment check rejects paths that use ".." to leave the package folder.
        if (!isValidBusinessId(businessId) || !isInsideDir(htmlDir + businessId, filePath)) {
            return null;
        }

        // 检查文件是否存在
        if (!fileExists(filePath)) {
            return null;
        }


        //验证文件是否被篡改
        if (!getVerifier(businessId).verifyFile(filePath)) {
            EduLog.e(logTag, "jdoe:文件 " + filePath + " 被篡改了");
            return null;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);

            EduLog.d("HtmlCheckUpdate", "filePath = " + filePath + ", time = " + (System.currentTimeMillis() - startTime));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // Matched against the whole URL without its fragment, query included, and ".css" is tested
        // first. For example "p.html?f=a.css" is served as text/css, and ".json" matches ".js".
        String mimetype = "text/html";
        if (_url.contains(".css")) {
            mimetype = "text/css";
        } else if (_url.contains(".js")) {
            mimetype = "application/x-javascript";
        } else if (_url.contains(".jpg") || _url.contains(".gif") || _url.contains(".png") || _url.contains(".jpeg")) {
            mimetype = "image/*";
        }

        // The open stream goes to the caller inside the response; it is not closed here.
        return new WebResourceResponse(mimetype, "utf-8", inputStream);
    }

    private static boolean fileExists(String path) {
        File f = new File(path);
        return f.exists();
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator appended to
     * base means base itself does not count as inside. Example: base "/h/2379" and path
     * "/h/2379/../2380/x" resolve to "/h/2380/x" and fail.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        if (baseDir == null || path == null) {
            return false;
        }
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The id must resolve strictly inside htmlDir and give a zip path strictly inside tempDir. For
     * example ".." or "." fails, because htmlDir + "." resolves to htmlDir itself.
     */
    private static boolean isValidBusinessId(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            return false;
        }
        return isInsideDir(htmlDir, htmlDir + businessId)
                && isInsideDir(tempDir, tempDir + businessId + ".zip");
    }

    /**
     * Every exception is caught and printed, including the one thrown for a null argument.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The next getConfig for this id reads config.json from disk again.
     */
    public static void reloadConfig(String businessId) {
        configCache.remove(businessId);
    }

    /**
     * 检查离线包更新
     */
    public static class CheckUp {
        /**
         * loaded receives the final status. onReport receives REPORT_DOWNLOADING when a download
         * starts, and the codes that finish forwards.
         */
        public interface LoadedBack {
            void loaded(int flag);

            void onReport(int flag);
        }

        protected int updateType = 0;
        protected boolean autoDownload = false;
        String businessId;
        Context context;

        private LoadedBack callback;
        private String uin;

        /**
         * With an empty id, all fields stay unset.
         */
        CheckUp(Context ctx, String bid, String uin, LoadedBack callback, boolean override) {
            if (TextUtils.isEmpty(bid)) {
                return;
            }

            // Callers in this class pass their region argument as uin, which is sent as the uin
            // query parameter.
            this.context = ctx;
            this.callback = callback;
            this.uin = uin;
            businessId = bid;
            autoDownload = override;
            updateType = 0;

        }

        /**
         * Sends the installed version, or "0" when no config or version exists, so a fresh id asks
         * for a full package.
         */
        public void doCheckUp() {
            JSONObject jConfig = getConfig(businessId);
            String ver = "0";
            if (jConfig != null) {
                try {
                    ver = jConfig.getString("version");
                } catch (Exception e) {
                    ver = "0";
                }
            }
            requestUpdateFromServer(context, ver, businessId, uin, new ServerUpdateCallback(this));
        }

        void parseUpdateResponse(String result) {
            if (result == null) {
                finish(STATUS_FAILED);
                return;
            }

            JSONObject jResult;
            try {
                jResult = new JSONObject(result);
            } catch (JSONException e1) {
                finish(STATUS_FAILED);
                return;
            }

            int ret = 0;
            try {
                ret = jResult.getInt("r");
            } catch (JSONException e1) {
                finish(STATUS_FAILED);
            }
            if (ret == 0) {
                try {
                    updateType = jResult.getInt("type");
                    if (updateType > 0) {
                        String zipUrl = jResult.getString("url");
                        if (TextUtils.isEmpty(zipUrl)) {
                            finish(STATUS_FAILED);
                        } else {
                            int fileSize = 0;
                            try {
                                fileSize = jResult.getInt("filesize");
                            } catch (JSONException e) {

                            }
                            if (zipUrl.startsWith("http://")) {
                                zipUrl = "https://" + zipUrl.substring(7);
                            }
                            EduLog.i(logTag, "download zip url=" + zipUrl);

                            // finish is not called on this path here, so the id stays marked as
                            // downloading after this method returns.
                            downloadZip(zipUrl, fileSize);

                            if (callback != null) {
                                //有更新 开始下载zip
                                callback.onReport(REPORT_DOWNLOADING);
                            }
                        }
                    } else {
                        //updateType=0不需要更新
                        finish(STATUS_TOO_FREQUENT);
                    }
                } catch (JSONException e) {
                    finish(STATUS_FAILED);
                }

                try {
                    int expire = jResult.getInt("expire");
                    // Only the value 1 is written here; TransUrl.doTransUrl resets it to 0 once a
                    // config is available.
                    if (1 == expire) {//本地包过期
                        setExpireTime(context, businessId, expire);
                    }
                } catch (JSONException e) {

                }
            } else {
                finish(STATUS_FAILED);
            }
        }

        /**
         * 从服务器获取版本更新
         */
        protected void requestUpdateFromServer(Context ctx, String curVersion, String businessId, String uin,
                                               HttpUtil.ResultCallback<String> callback) {
            String packVersion = "";
            try {
                PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                packVersion = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                EduLog.i(logTag, "update from server exception:" + e.getMessage());
            }
            String brand = "";
            String model = "";
            String osrelease = "";
            try {
                brand = URLEncoder.encode(phoneBrand, "UTF-8");
            } catch (Exception e) {
            }
            try {
                model = URLEncoder.encode(phoneModel, "UTF-8");
            } catch (Exception e) {
            }
            try {
                osrelease = URLEncoder.encode(osRelease, "UTF-8");
            } catch (Exception e) {
            }

            int pf = 3;
            int osver = Build.VERSION.SDK_INT;
            StringBuffer strUrl = new StringBuffer(CHECK_URL);
            strUrl.append("?qver=").append(packVersion)
                    .append("&hver=").append(curVersion)
                    .append("&pf=").append(pf)
                    .append("&biz=").append(businessId)
                    .append("&osver=").append(osver)
                    .append("&osrelease=").append(osrelease)
                    .append("&osbrand=").append(brand)
                    .append("&osmodel=").append(model)
                    .append("&delta=1")
                    .append("&uin=").append(uin)
                    .append("&t=").append(System.currentTimeMillis());

            Bundle params = new Bundle();
            String strUrlFinal = strUrl.toString();
            EduLog.i(logTag, "update from server url=" + strUrlFinal);

            HttpUtil.openUrl(ctx, strUrlFinal, "GET", params, null, new ServerUpdateResponseCallback(this, callback));
        }

        /**
         * Applies the same parsing rules as parseUpdateResponse to a reply passed in by the
         * caller. An empty or null string returns without calling back.
         */
        public void handleUpdateInfoFromApiGateway(String result) {
            Log.i("offlinepkgtest", "handleUpdateInfoFromApiGateway:" + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }

            if (result == null) {
                finish(STATUS_FAILED);
                return;
            }

            JSONObject jResult;
            try {
                jResult = new JSONObject(result);
            } catch (JSONException e1) {
                finish(STATUS_FAILED);
                return;
            }

            int ret = 0;
            try {
                ret = jResult.getInt("r");
            } catch (JSONException e1) {
                finish(STATUS_FAILED);
            }
            if (ret == 0) {
                try {
                    updateType = jResult.getInt("type");
                    if (updateType > 0) {
                        String zipUrl = jResult.getString("url");
                        if (TextUtils.isEmpty(zipUrl)) {
                            finish(STATUS_FAILED);
                        } else {
                            int fileSize = 0;
                            try {
                                fileSize = jResult.getInt("filesize");
                            } catch (JSONException e) {

                            }
                            if (zipUrl.startsWith("http://")) {
                                zipUrl = "https://" + zipUrl.substring(7);
                            }
                            EduLog.i(logTag, "download zip url=" + zipUrl);

                            downloadZip(zipUrl, fileSize);

                            if (callback != null) {
                                //有更新 开始下载zip
                                callback.onReport(REPORT_DOWNLOADING);
                            }
                        }
                    } else {
                        //updateType=0不需要更新
                        finish(STATUS_TOO_FREQUENT);
                    }
                } catch (JSONException e) {
                    finish(STATUS_FAILED);
                }

                try {
                    int expire = jResult.getInt("expire");
                    if (1 == expire) {//本地包过期
                        setExpireTime(context, businessId, expire);
                    }
                } catch (JSONException e) {

                }
            } else {
                finish(STATUS_FAILED);
            }
        }

        /**
         * Writes to tempDir/<id>.zip, the same path that doUpdateZip and doAsyncUpdateZip read, so
         * a finished download waits there until one of them runs. The outcome goes to a
         * DownloadZipCallback; the return value is always true.
         */
        private boolean downloadZip(String url, int fileSize) {
            EduLog.d(logTag, "zipUrl=" + url);
            String filePath = tempDir + businessId + ".zip";
            OfflineDownloader.startDownload(context, url, fileSize, filePath, new DownloadZipCallback(this));
            return true;
        }

        /**
         * removeDownloading on an id that was never marked has no effect, so paths such as
         * checkUpApiGateway can also end here.
         */
        void finish(int code) {
            if (callback != null) {
                callback.loaded(code);
            }

            // loaded is called whenever a callback is set, but onReport only for STATUS_INVALID,
            // STATUS_SUCCESS and STATUS_FAILED. The downloading mark is cleared in every case.
            if (callback != null && (code == STATUS_INVALID || code == STATUS_SUCCESS || code == STATUS_FAILED)) {
                callback.onReport(code);
            }
            removeDownloading(businessId);
        }
    }


    /**
     * 转换本地地址
     */
    public static class TransUrl {
        public interface AsyncCallBack {
            void loaded(String url, String loadMode);
        }

        private AsyncCallBack callback;
        private Context context;
        private String url;
        private String businessId;

        public static final int LOAD_MODE_NONE = -1;
        public static final int LOAD_MODE_FILE = 1;    // 本地文件
        public static final int LOAD_MODE_QUERY = 2;   // Query参数

        /**
         * With an empty url or a null callback, every field stays unset. businessId comes from the
         * _bid query parameter.
         */
        TransUrl(Context ctx, String url, AsyncCallBack callback) {
            if (TextUtils.isEmpty(url) || callback == null) {
                return;
            }

            this.context = ctx;
            this.url = url;
            this.callback = callback;
            Uri uri = Uri.parse(url);
            businessId = uri.getQueryParameter("_bid");

        }

        /**
         * The mode is sent as a decimal string, e.g. 2 becomes "2".
         */
        private void notifyLoaded(String url, int loadMode) {
            if (callback != null) {
                callback.loaded(url, String.valueOf(loadMode));
            }
        }

        /**
         * First installs any pending zip on the current thread, then reads the config. version
         * must parse as an int; if it fails, or no config exists, verCode stays 0 and the original
         * URL is returned. If version parses but loadmode is missing, verCode keeps its value and
         * the mode becomes FILE. As a last step, any signature failure in an existing folder sends
         * the original URL.
         */
        public void doTransUrl() {
            doUpdateZip(businessId);
            // 获取page的配置信息
            int verCode = 0;    // 版本号
            int loadMode = LOAD_MODE_FILE;
            JSONObject jConfig = getConfig(businessId);
            if (jConfig != null) {
                if (getExpireTime(context, businessId) == 1) {//本地包过期
                    setExpireTime(context, businessId, 0);
                }

                try {
                    verCode = Integer.parseInt(jConfig.getString("version"));
                    loadMode = jConfig.getInt("loadmode");
                } catch (Exception e) {

                    loadMode = LOAD_MODE_FILE;
                }
            }

            // 版本号为0，加载远程URL
            if (verCode == 0) {
                // The remote URL is reported with mode LOAD_MODE_FILE, not LOAD_MODE_NONE.
                notifyLoaded(url, LOAD_MODE_FILE);
                return;
            }

            String transUrl = url;
            if (loadMode == LOAD_MODE_QUERY) {
                // 模式一：加载远程地址，通过query参数加载本地文件
                if (!transUrl.contains("_lv=")) {
                    transUrl = appendQuery(transUrl, "_lv=" + verCode);
                }
            } else {
                // 模式二：以本地文件的方式加载
                String pageFilePath = htmlDir + businessId + "/" + url.replace("http://", "");
                transUrl = "file://" + pageFilePath;
                if (!transUrl.contains("_lv=")) {
                    // 增加_t=xxx 避免重复本地缓存
                    transUrl = appendQuery(transUrl, "_lv=" + verCode + "&_t=" + System.currentTimeMillis());
                }

                // 加载本地文件时，检查文件是否存在
                String[] fileNames = pageFilePath.split("\\?");
                if (fileNames[0].contains("#")) {
                    fileNames = fileNames[0].split("\\#");
                }
                File filePage = new File(fileNames[0]);
                // 文件不存在，则加载远程地址
                if (!isInsideDir(htmlDir + businessId, fileNames[0]) || !filePage.exists()) {
                    // Falling back to the remote URL leaves loadMode unchanged, so the caller
                    // still gets LOAD_MODE_FILE.
                    transUrl = url;
                }
            }

            //校验所有文件的签名,如果目录存在
            {

                String filePath = htmlDir + businessId;
                File file = new File(filePath);
                if (file.exists() && !getVerifier(businessId).verifyAllFiles()) {
                    loadMode = LOAD_MODE_FILE;
                    transUrl = url;
                }
            }

            notifyLoaded(transUrl, loadMode);
        }

        /**
         * Inserts query as the first parameter. Examples: "a?x=1" becomes "a?_lv=5&x=1", "a#f"
         * becomes "a?_lv=5#f", and "a" becomes "a?_lv=5".
         */
        protected String appendQuery(String url, String query) {
            String result = "";

            if (url.contains("?")) {
                result = url.replace("?", "?" + query + "&");
            } else if (url.contains("#")) {
                String fragment = "";
                // split drops trailing empty strings, so "a#" yields only "a" and the result is
                // "a?_lv=5" with no fragment.
                String[] urlNames = url.split("\\#");
                result = urlNames[0];
                int length = urlNames.length;
                for (int i = 1; i < length; i++) {
                    fragment += "#" + urlNames[i];
                }
                result += "?" + query + fragment;
            } else {
                result = url + "?" + query;
            }

            return result;
        }
    }
}
