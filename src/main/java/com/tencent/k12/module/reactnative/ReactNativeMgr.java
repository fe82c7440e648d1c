/*
 * Owns the app's single React Native runtime: it builds the ReactInstanceManager lazily, picks the
 * JS bundle, and keeps the offline bundle up to date. The bundle comes from the sdcard package
 * when that package is at least as new as the assets copy and passes verification; otherwise it
 * comes from assets. preloadReactNative is the entry point that starts the context in the
 * background. It then hooks login and check-update events, copies a newer assets bundle to the
 * sdcard on the file thread, and starts an 11-minute timer; all three paths end in
 * updateOfflinePackage. The static cookie helpers write login tokens into the WebView
 * CookieManager for the two portal domains.
 */
package com.tencent.k12.module.reactnative;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.horcrux.svg.SvgPackage;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.webview.EduWebView;
import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.edu.webview.offline.OfflineVerify;
import com.tencent.edu.webview.util.MiscUtil;
import com.tencent.edu.webview.util.ZipUtils;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.TicketsMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.reactnative.gif.ReactGifPackage;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the app core and fetched through getInstance; onTerminate does nothing, so
 * timers and the instance manager are only released through clearReactInstanceManager.
 */
public class ReactNativeMgr extends AppMgrBase {
    private static final String LOG_TAG = "ReactNativeMgr";
    public static final String APP_TAG = "reactnative";

    private static final String JS_MAIN_MODULE_PATH = "index.android";
    private static final String BUNDLE_FILE_NAME = "index.android.bundle";
    private static final String BUNDLE_BUSINESS_ID = "3652";
    /**
     * 11 * 60 * 1000 = 660,000 ms, used as both the first delay and the repeat period of the
     * update timer.
     */
    private static final long CHECK_UPDATE_PERIOD_MS = 11 * 60 * 1000; // 11 minute update check interval
    private static final long ONE_MINUTE_MS = 1 * 60 * 1000;

    private static final String QQ_DOMAIN = "portal.example";
    private static final String FUDAO_DOMAIN = "tutor.portal.example";

    /**
     * Created lazily under the object's lock in getReactInstanceManager, and reset to null by
     * clearReactInstanceManager so the next call builds a fresh one.
     */
    private ReactInstanceManager reactInstanceManager;
    /**
     * Created once in the constructor and kept across rebuilt instance managers, so listeners
     * added through listenException survive a clear and rebuild.
     */
    private final ReactExceptionHandler exceptionHandler;
    private String sdBundleRoot; // <SDCARD>/biz/html5/3652
    /**
     * Zero means "not read yet"; a config with no usable version also leaves it zero, so such a
     * config is re-read on every call.
     */
    private int cachedAssetsBundleVersion = 0; // cached version of the bundle in assets
    /**
     * Set by configureBundle when the builder is configured, or lazily by getCurrentVersion; zero
     * means unknown.
     */
    private int currentBundleVersion = 0; // version of the bundle in use (sdcard or assets)
    private Timer checkUpdateTimer;
    private Timer reloadTimer;
    /**
     * Only preloadReactNative sets this, so the timings reported for later context rebuilds are
     * also measured from the preload start.
     */
    private long preloadStartTime = 0; // used to measure the time of createReactContextInBackground

    /**
     * Separates the first context initialization from later recreations in the instance listener,
     * which report under different event names.
     */
    private boolean reactContextInitialized = false; // whether the ReactContext has been initialized
    /**
     * Set before the preload attempt runs, so a failed preload is not retried by later calls.
     */
    private boolean reactNativePreloaded = false; // whether RN has been preloaded

    public ReactNativeMgr() {
        // The constructor routes Fresco/React logging through the shared delegate at INFO level
        // and registers the marker listener. Both are process-wide settings, so they take effect
        // once this manager is constructed.
        ReactNativeLogDelegate logDelegate = ReactNativeLogDelegate.getInstance();
        logDelegate.setApplicationTag(APP_TAG);
        logDelegate.setMinimumLoggingLevel(Log.INFO);
        FLog.setLoggingDelegate(logDelegate);
        ReactMarker.addListener(new ReactMarkerListener());
        exceptionHandler = new ReactExceptionHandler();
    }

    @Override
    public void onTerminate() {

    }

    /**
     * Forwards to the shared handler; that handler only receives native module exceptions in
     * builds where developer support is off (see createReactInstanceManager).
     */
    public void listenException(ReactExceptionHandler.Listener listener) {
        exceptionHandler.listenException(listener);
    }

    /* singleton */
    public static ReactNativeMgr getInstance() {
        return getAppCore().getAppMgr(ReactNativeMgr.class);
    }

    public ReactInstanceManager getReactInstanceManager() {
        // Locking on this makes concurrent callers share one instance manager instead of each
        // building one.
        synchronized (this) {
            if (reactInstanceManager == null) {
                reactInstanceManager = createReactInstanceManager();
            }
            return reactInstanceManager;
        }
    }

    /**
     * Builds the manager with the application, main module path and RESUMED initial state, then
     * adds the packages and bundle source. The field is assigned here as well as by the caller,
     * because registerInstanceListener reads the field and needs the built instance.
     */
    private ReactInstanceManager createReactInstanceManager() {
        final ReactInstanceManagerBuilder builder = ReactInstanceManager.builder();
        builder.setApplication(AppRunTime.getInstance().getApplication())
                .setJSMainModulePath(JS_MAIN_MODULE_PATH)
                .setUIImplementationProvider(new UIImplementationProvider())
                .setInitialLifecycleState(LifecycleState.RESUMED);
        // With the RN dialog setting on, or in a debug build, developer support is enabled and the
        // custom exception handler is not installed; otherwise the handler catches native module
        // call exceptions.
        if (SettingUtil.getIsShowRNDialog() || EduFramework.isBuildDebug()) {
            builder.setUseDeveloperSupport(true);
        } else {
            builder.setNativeModuleCallExceptionHandler(exceptionHandler);
        }
        final List<ReactPackage> packages = createPackages();
        for (final ReactPackage reactPackage : packages) {
            builder.addPackage(reactPackage);
        }
        configureBundle(builder);
        reactInstanceManager = builder.build();
        registerInstanceListener();
        return reactInstanceManager;
    }

    private void registerInstanceListener() {
        if (reactInstanceManager != null) {
            // Called for every context the manager creates; the first call marks initialization,
            // and later calls are rebuilds, which also stop any pending reload timer.
            reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    long endTime = System.currentTimeMillis();
                    // Elapsed milliseconds since preloadStartTime; for example, a preload started
                    // at 1,000 and initialized at 3,500 reports "2500".
                    final String time = String.valueOf(endTime - preloadStartTime);
                    if (!reactContextInitialized) {
                        // first ReactContext initialization
                        reactContextInitialized = true;
                        ReactNativeReport.reportCreateReactContext(time, "rn_create_context");
                        LogUtils.i(APP_TAG, "ReactContext initialized, time = " + time + " ms");
                    } else {
                        // ReactContext recreated
                        cancelReloadTimer();
                        ReactNativeReport.reportCreateReactContext(time, "rn_reload_context");
                        LogUtils.i(APP_TAG, "ReactContext recreated, time = " + time + " ms");
                    }
                    CatalystInstance instance = context.getCatalystInstance();
                    LogUtils.i(APP_TAG, "onReactContextInitialized, bundle source url = " + instance.getSourceURL());
                }
            });
        }
    }

    /**
     * Example: with sdcard version 5 and assets version 4, the sdcard file is used if it exists
     * and verifies, and currentBundleVersion becomes 5. If verification fails, the offline package
     * is deleted and assets version 4 is used. With sdcard 3 and assets 4, assets is used
     * directly.
     */
    private void configureBundle(ReactInstanceManagerBuilder builder) {
        // Stays true while an assets fallback is still needed; it is set to false only once the
        // sdcard file has been chosen.
        boolean isBundleOK = true;
        // check the sdcard and assets bundle versions
        int sdCardBundleVersion = getSDCardBundleVersion();
        int assetsBundleVersion = getAssetsBundleVersion();
        LogUtils.i(APP_TAG, String.format("checkBundlePath: sdcard version (%s), assets version (%s)", sdCardBundleVersion, assetsBundleVersion));

        // sdcard bundle is not older than the assets bundle, try to load and verify it
        if (sdCardBundleVersion >= assetsBundleVersion) {
            LogUtils.i(APP_TAG, "checkBundlePath: sdcard bundle version >= assets bundle version");
            // verify the sdcard bundle
            OfflineVerify verify = new OfflineVerify(getSDBundleRoot());
            String absPath = getSDBundleRoot() + "/" + BUNDLE_FILE_NAME;
            File file = new File(absPath);
            if (file.exists()) {
                // Debug builds skip signature verification and accept whatever file is present;
                // release builds delete the offline package on failure, so the next check starts
                // from the assets copy.
                if (!EduFramework.isBuildDebug() && !verify.verifyFile(absPath)) {
                    LogUtils.e(APP_TAG, "checkBundlePath: sdcard bundle verify failed");
                    HtmlCheckUpdate.deleteOfflinePackage(BUNDLE_BUSINESS_ID);
                    ReactNativeReport.reportVerifyBundleFail(sdCardBundleVersion, assetsBundleVersion);
                } else {
                    LogUtils.w(APP_TAG, "checkBundlePath: sdcard bundle verified, use sdcard bundle:" + absPath);
                    logBundlePath(String.format("RN bundle: %s", absPath));
                    builder.setJSBundleFile(absPath);
                    currentBundleVersion = sdCardBundleVersion;
                    isBundleOK = false;
                }
            } else {
                LogUtils.e(APP_TAG, "checkBundlePath: bundle file not found");
            }
        }

        // sdcard bundle not usable, load the bundle from assets
        if (isBundleOK) {
            // Asset path relative to the assets root, using the business id as the folder name;
            // getAssetsBundleVersion reads config.json from the same folder.
            String assetsBundlePath = BUNDLE_BUSINESS_ID + "/" + BUNDLE_FILE_NAME;
            LogUtils.w(APP_TAG, "checkBundlePath: sdcard bundle not ok\uff0c use asset bundle: " + assetsBundlePath);
            logBundlePath(String.format("RN bundle: assets://%s", assetsBundlePath));

            builder.setBundleAssetName(assetsBundlePath);
            currentBundleVersion = assetsBundleVersion;
        }
    }

    private void logBundlePath(String path) {
    }

    /**
     * The ReactPackages to add.
     */
    private List<ReactPackage> createPackages() {
        // MainReactPackage supplies the core modules; the others add gradient, SVG, GIF, URI and
        // plugin support. Packages are added to the builder in this order.
        ArrayList<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new LinearGradientPackage());
        packages.add(new SvgPackage());
        packages.add(new ReactGifPackage());
        packages.add(new ReactUriPackage());
        packages.add(new ReactPluginPackage());

        return packages;
    }

    /**
     * Destroys the current ReactInstanceManager and stops listening for update checks.
     */
    public void clearReactInstanceManager() {
        // Any exception from destroy is only logged, and the finally block still clears the field,
        // so the next getReactInstanceManager call always builds a new manager.
        if (reactInstanceManager != null) {
            try {
                reactInstanceManager.destroy();
            } catch (Exception e) {
                LogUtils.i(APP_TAG, e.getMessage());
            } finally {
                reactInstanceManager = null;
            }
        }
        // Undoes the two registrations made in preloadReactNative and stops periodic checks. The
        // preload flags are not reset, so preloadReactNative stays a no-op afterwards.
        EventMgr.getInstance().delEventObserver("ev_Login", loginEventObserver);
        EventMgr.getInstance().delEventObserver("ev_rn_check_update", loginEventObserver);
        cancelCheckUpdateTimer();
        LogUtils.i(APP_TAG, "clearReactInstanceManager");
    }

    public void preloadReactNative() {
        // Returns early once a preload has started or a context already exists, so the observers,
        // file task and timer are set up only once.
        if (reactNativePreloaded || reactContextInitialized) { // preload only once
            LogUtils.i(APP_TAG, "preloadReactNative, RN preloaded = " + reactNativePreloaded + ", RC initialized = " + reactContextInitialized);
            return;
        }
        reactNativePreloaded = true;
        LogUtils.i(APP_TAG, "preloadReactNative, this procedure should do only once!");
        preloadStartTime = System.currentTimeMillis();
        try {
            ReactInstanceManager rnMgr = getReactInstanceManager();
            // The builder's own guard allows only one initial context creation, so a manager that
            // has already started one is left alone and the later setup steps are skipped.
            if (rnMgr == null || rnMgr.hasStartedCreatingInitialContext()) {
                LogUtils.e(APP_TAG, "rnMgr is null or has initial, rnMgr:%s", rnMgr);
                return;
            }
            rnMgr.createReactContextInBackground();
        } catch (Exception e) {
            LogUtils.e(APP_TAG, "can not do createReactContextInBackground more times", e);
            return;
        }
        // The event observers, the bundle copy and the timer are reached only after the background
        // context creation has been started without error.
        EventMgr.getInstance().addEventObserver("ev_Login", loginEventObserver);
        EventMgr.getInstance().addEventObserver("ev_rn_check_update", loginEventObserver);
        postPrepareBundleTask();
        scheduleCheckUpdate();
    }

    private void scheduleCheckUpdate() {
        // Cancels any earlier timer first, so repeated scheduling never leaves two timers running.
        cancelCheckUpdateTimer();
        checkUpdateTimer = new Timer("rn_check_update");
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread; the update is posted to the UI thread,
                // the same thread the event observer path is expected to run on.
                ThreadMgr.postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        updateOfflinePackage();
                    }
                });
            }
        };
        // The first check runs 660,000 ms after scheduling and then every 660,000 ms until
        // cancelCheckUpdateTimer.
        checkUpdateTimer.schedule(task, CHECK_UPDATE_PERIOD_MS, CHECK_UPDATE_PERIOD_MS);
    }

    private void cancelCheckUpdateTimer() {
        if (checkUpdateTimer != null) {
            checkUpdateTimer.cancel();
            checkUpdateTimer = null;
        }
    }

    private void cancelReloadTimer() {
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer = null;
        }
    }

    /**
     * One observer is shared by both event keys and ignores the key and parameter; any such event
     * triggers updateOfflinePackage.
     */
    private EventObserver loginEventObserver = new EventObserver(new EventObserverHost()) {
        @Override
        public void onEvent(String key, Object param) {
            updateOfflinePackage();
        }
    };

    private void postPrepareBundleTask() {
        // Copying assets can be slow, so prepareBundleResource runs on the file thread rather than
        // the caller's thread.
        ThreadMgr.postToFileThread(new Runnable() {
            @Override
            public void run() {
                prepareBundleResource();
            }
        });
    }

    /**
     * Returns the bundle directory on the sdcard.
     * @return String
     */
    public String getSDBundleRoot() {
        // Computed on first use and cached, so a later change of storage directory is not picked
        // up.
        if (sdBundleRoot == null) {
            sdBundleRoot = FileUtils.getStorageDirectory() + "/biz/html5/" + BUNDLE_BUSINESS_ID;
        }
        return sdBundleRoot;
    }

    /**
     * Returns the version of the bundle on the sdcard, or 0 if there is none.
     * @return int
     */
    public int getSDCardBundleVersion() {
        int version = 0;
        // Reads the version from the offline package config kept by HtmlCheckUpdate; a missing
        // config, a missing key or a non-integer value all yield 0.
        JSONObject json = HtmlCheckUpdate.getConfig(BUNDLE_BUSINESS_ID);
        if (json != null && json.has("version")) {
            try {
                version = json.getInt("version");
            } catch (JSONException e) {
                LogUtils.w(APP_TAG, "getSDCardBundleVersion, fail to get version from config.json");
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * Returns the version of the bundle in assets, or 0 if there is none.
     * @return int
     */
    public int getAssetsBundleVersion() {
        // A cached non-zero value is returned without touching assets; the file is read again only
        // while the cache is still 0.
        if (cachedAssetsBundleVersion != 0) {
            return cachedAssetsBundleVersion;
        }
        AssetManager assetManager = AppRunTime.getInstance().getApplication().getAssets();
        try {
            InputStream is = assetManager.open(BUNDLE_BUSINESS_ID + "/config.json");
            String s = MiscUtil.readFile(is);
            is.close();
            // An empty file, a missing key or any read or parse exception all return 0 and leave
            // the cache unset.
            if (TextUtils.isEmpty(s)) {
                LogUtils.w(APP_TAG, "getAssetsBundleVersion, fail to get version from config.json");
            } else {
                JSONObject json = new JSONObject(s);
                if (json != null && json.has("version")) {
                    cachedAssetsBundleVersion = json.getInt("version");
                    return cachedAssetsBundleVersion;
                }
            }
        } catch (Exception e) {
            LogUtils.w(APP_TAG, "getAssetsBundleVersion, fail to get version from config.json");
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the version of the bundle currently in use.
     */
    public int getCurrentVersion() {
        // Uses the value set by configureBundle if there is one; otherwise it works it out once
        // from the two configs and keeps the result.
        if (currentBundleVersion != 0) {
            return currentBundleVersion;
        }
        currentBundleVersion = checkCurrentVersion();
        LogUtils.i(APP_TAG, "getCurrentVersion: current version = " + currentBundleVersion);
        return currentBundleVersion;
    }

    /**
     * Follows the same sdcard-versus-assets rule as configureBundle without touching the builder.
     * Here verification runs in every build type, and the file's existence is left to verifyFile.
     */
    private int checkCurrentVersion() {
        int current = 0;
        // check the sdcard and assets bundle versions
        int sdCardBundleVersion = getSDCardBundleVersion();
        int assetsBundleVersion = getAssetsBundleVersion();
        LogUtils.i(APP_TAG, String.format("checkCurrentVersion: sdcard version (%s), assets version (%s)", sdCardBundleVersion, assetsBundleVersion));

        // sdcard bundle is not older than the assets bundle
        if (sdCardBundleVersion >= assetsBundleVersion) {
            LogUtils.i(APP_TAG, "checkCurrentVersion: sdcard bundle version >= assets bundle version");
            OfflineVerify verify = new OfflineVerify(getSDBundleRoot());
            String absPath = getSDBundleRoot() + "/" + BUNDLE_FILE_NAME;
            if (verify.verifyFile(absPath)) {
                LogUtils.w(APP_TAG, "checkCurrentVersion: sdcard bundle verified, use sdcard bundle");
                current = sdCardBundleVersion;
            } else {
                LogUtils.e(APP_TAG, "checkCurrentVersion: sdcard bundle verify failed");
                current = assetsBundleVersion;
            }
        } else {
            LogUtils.w(APP_TAG, "checkCurrentVersion: sdcard bundle not ok\uff0c use asset bundle");
            current = assetsBundleVersion;
        }
        return current;
    }

    /**
     * Updates the offline package; triggered by login, check-update events and the periodic timer.
     */
    private void updateOfflinePackage() {
        int sdCardBundleVersion = getSDCardBundleVersion();
        int assetBundleVersion = getAssetsBundleVersion();
        // When assets are newer, the assets copy is moved onto the sdcard instead of asking the
        // server. The next trigger then compares against the refreshed sdcard config and can run
        // the remote check.
        if (sdCardBundleVersion < assetBundleVersion) {
            postPrepareBundleTask();
            LogUtils.w(APP_TAG, "updateReactNativeOfflinePackage: sdcard bundle version(%s) less than assets bundle version(%s), ignore update bundle", sdCardBundleVersion, assetBundleVersion);
        } else {
            LogUtils.w(APP_TAG, "updateReactNativeOfflinePackage: sdcard bundle version(%s) >= assets bundle version(%s), check update bundle", sdCardBundleVersion, assetBundleVersion);
            // Asks the offline service for package updates for the current account; the callback
            // handles the result code, and onReport sends statistics.
            HtmlCheckUpdate.checkUpByBusinessId(AppRunTime.getInstance().getApplication(), BUNDLE_BUSINESS_ID,
                    AccountMgr.getInstance().getCurrentAccountData().getAccountId(), new HtmlCheckUpdate.CheckUp.LoadedBack() {
                        @Override
                        public void loaded(int res) {
                            LogUtils.i(APP_TAG, "updateReactNativeOfflinePackage: check rn bundle update result: " + res);
                            // Code 3 is only logged, as the log text says; 0 and -1 go on to apply
                            // the downloaded zip, and every other code does nothing.
                            if (res == 3) {
                                LogUtils.e(APP_TAG, "updateReactNativeOfflinePackage: check rn bundle update result: no sdcard");
                            } else if (res == 0 || res == -1) {
                                LogUtils.i(APP_TAG, "updateReactNativeOfflinePackage: check rn bundle update result: success");
                                HtmlCheckUpdate.doUpdateZip(BUNDLE_BUSINESS_ID);
                            }
                        }

                        @Override
                        public void onReport(int last) {
                            // Codes 2, 0/-1 and 9 each submit a JUDGE report carrying the current
                            // bundle version as ext1; other codes are not reported.
                            switch (last) {
                                case 2:
                                    Report.k12Builder().setModuleName("offline_package").setAction(Report.Action.JUDGE).setTarget("failed").setExt1(ReactNativeMgr.getInstance().getCurrentVersion() + "").setExt2("2").submit("offline_package_download_failed");
                                    break;
                                case -1:
                                case 0:
                                    Report.k12Builder().setModuleName("offline_package").setAction(Report.Action.JUDGE).setTarget("success").setExt1(ReactNativeMgr.getInstance().getCurrentVersion() + "").setExt2("2").submit("offline_package_download_success");
                                    break;
                                case 9:
                                    Report.k12Builder().setModuleName("offline_package").setAction(Report.Action.JUDGE).setTarget("update").setExt1(ReactNativeMgr.getInstance().getCurrentVersion() + "").setExt2("2").submit("offline_package_check");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, true);
        }
    }

    /**
     * Copies the assets bundle to the sdcard when the sdcard bundle is older.
     */
    private void prepareBundleResource() {
        // nanoTime difference divided by 1,000,000 gives milliseconds; for example, 42,000,000 ns
        // logs "42 ms".
        long startTime = System.nanoTime();
        int sdCardBundleVersion = getSDCardBundleVersion();
        int assetBundleVersion = getAssetsBundleVersion();
        // The copy runs only when the sdcard package is strictly older; when versions are equal,
        // the sdcard copy is kept.
        if (sdCardBundleVersion < assetBundleVersion) {
            LogUtils.i(APP_TAG, "prepareBundleResource: sdcardBundleVersion(%s) < assetBundleVersion(%s), start to prepare bundle resources", sdCardBundleVersion, assetBundleVersion);
            copyAssetsBundleToSdcard();
            long timeCost = (System.nanoTime() - startTime) / 1000000;
            LogUtils.i(APP_TAG, "prepareBundleResource: time = " + String.valueOf(timeCost) + " ms");
            return;
        }
        LogUtils.i(APP_TAG, "prepareBundleResource: sdcardBundleVersion(%s) >= assetBundleVersion(%s), no need to prepare bundle resources", sdCardBundleVersion, assetBundleVersion);
    }

    /**
     * Copies the bundle files in assets to the sdcard.
     */
    private void copyAssetsBundleToSdcard() {
        LogUtils.i(APP_TAG, "copy assets bundle to sdcard == start ==");
        // The destination is the parent html5 directory; copying the assets folder named by the
        // business id into it yields the same path as getSDBundleRoot.
        final String rnPath = FileUtils.getStorageDirectory() + "/biz/html5";
        File rnResFile = new File(rnPath);
        if (rnResFile.exists() || rnResFile.mkdirs()) {
            FileUtils.copyFileOrDir(AppRunTime.getInstance().getApplication(), BUNDLE_BUSINESS_ID, rnPath);
            // Reloads the cached config so getSDCardBundleVersion reports the copied version.
            HtmlCheckUpdate.reloadConfig(BUNDLE_BUSINESS_ID);
            LogUtils.i(APP_TAG, "copy assets bundle to sdcard == stop ==");
        }
    }

    /**
     * Unzips the bundle archive in assets to the sdcard.
     */
    private void unzipAssetsBundleToSdcard() {
        LogUtils.i(APP_TAG, "unzip assets bundle to sdcard == start ==");
        final String rnPath = getSDBundleRoot();
        File rnResFile = new File(rnPath);
        if (rnResFile.exists() || rnResFile.mkdirs()) {
            // copy the zip from assets and unzip it
            FileUtils.copyAssets(AppRunTime.getInstance().getApplication(), "weblocalizedata/biz/tmp", BUNDLE_BUSINESS_ID + ".zip", rnPath);
            String zippedPath = rnPath + "/" + BUNDLE_BUSINESS_ID + ".zip";
            if (!ZipUtils.unZipFolder(zippedPath, rnPath)) {
                LogUtils.e(APP_TAG, "unzip assets bundle to sdcard failed");
                MiscUtil.deleteDirectory(rnPath);
            } else {
                LogUtils.i(APP_TAG, "unzip assets bundle to sdcard success");
            }
            HtmlCheckUpdate.reloadConfig(BUNDLE_BUSINESS_ID);
            MiscUtil.deleteFile(zippedPath);
            LogUtils.i(APP_TAG, "unzip assets bundle to sdcard == stop ==");
        }
    }

    /**
     * Refreshes the web cookies with uin, skey, a2 and pskey.
     */
    public static void refreshWebCookies(final Context context) {
        // Picks the credentials by login type. The first branch clears the WebView user info and
        // sets no cookies. WeChat and mobile logins use their A2 keys at once, and the remaining
        // logins fetch skey and pskey asynchronously before planting cookies.
        LogUtils.i(LOG_TAG, "ReactNativeMgr: refreshWebCookies");
        final String uinString = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        if (KernelUtil.getLoginType() == 1001) {
            // clear the user info in the WebView
            EduWebView.setUserInfo("", "", "", true);
        } else if (KernelUtil.isWXLogin()) {
            String strA2 = KernelUtil.getWXA2Key();
            EduWebView.setUserInfo(uinString, strA2, "", true);
            ReactNativeMgr.getInstance().plantCookie(context);
        } else if (KernelUtil.isMobileLogin()) {
            // Mobile login passes the account id, mobile A2 key, original login type and login
            // type to the extended setUserInfo overload.
            EduWebView.setUserInfo(KernelUtil.getAccountId(), KernelUtil.getMobileA2Key(), "", KernelUtil.getMobileOriginLoginType(), KernelUtil.getLoginType(),false, true);
            ReactNativeMgr.getInstance().plantCookie(context);
        } else {
            // refresh the tickets, then use skey and pskey
            TicketsMgr.getInstance().refreshTicketsAsync(new TicketsMgr.ITicketsCallback() {
                @Override
                public void onTicketsBack(String skey, String psKey) {
                    EduWebView.setUserInfo(uinString, skey, psKey, false);
                    ReactNativeMgr.getInstance().plantCookie(context);
                }
            });
        }
    }

    public void plantCookie(final Context context) {
        // Fetches the four named keys in one async request. The callback resets session cookies,
        // then writes the login, origin-type and QQ cookies. A null bundle leaves only the session
        // cookies cleared.
        KernelUtil.getDataAsync(new KernelUtil.IDataCallback() {
            @Override
            public void onDataBack(Bundle bundle) {
                // CookieSyncManager must exist before CookieManager is used on older Android
                // releases, and sync() at the end flushes the writes.
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                if (bundle != null) {
                    String sAccountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
                    int loginType = AccountMgr.getInstance().getCurrentAccountData().getLoginType();
                    String qqSkey = bundle.getString("getQQSkey", "");
                    String qqPSkey = bundle.getString("getQQPSkey", "");
                    String WXA2Key = bundle.getString("getWXA2Key", "");
                    String MobileA2Key = bundle.getString("getMobileA2Key", "");

                    // Mobile logins send the mobile A2 key as uid_a2; all other logins send the
                    // WeChat A2 key.
                    ReactNativeMgr.setLoginCookies(cookieManager, KernelUtil.getAccountId(), !KernelUtil.isMobileLogin() ? WXA2Key : MobileA2Key, loginType);
                    ReactNativeMgr.setOriginLoginTypeCookie(cookieManager, KernelUtil.getMobileOriginLoginType(), loginType != 1002 && loginType != 20000);
                    ReactNativeMgr.setQqCookies(cookieManager, sAccountId, qqSkey, qqPSkey, loginType != 0);

                    cookieManager.removeExpiredCookie();
                    CookieSyncManager.getInstance().sync();
                }
            }
        }, "getQQSkey", "getQQPSkey", "getWXA2Key", "getMobileA2Key");
    }

    private static void setLoginCookies(CookieManager cookieMgr, String accountId, String a2Key, int uidType) {
        // Cookies are written with an expiry in the past when the login is neither WeChat nor
        // mobile, which deletes them. Otherwise they are kept for about 10 hours.
        boolean isRemove = !(KernelUtil.isWXLogin() || KernelUtil.isMobileLogin()) ? true : false;
        Date date = new Date();
        // 10 * 60 * 60 * 1000 = 36,000,000 ms, so the expiry is 10 hours after or before now.
        date.setTime(isRemove ? date.getTime() - 10 * 60 * 60 * 1000 : date.getTime() + 10 * 60 * 60 * 1000);
        String psExpiresInfo = ";Domain=" + FUDAO_DOMAIN + ";Path=/;Method=post;expires="
                + date.toGMTString();
        cookieMgr.setCookie(FUDAO_DOMAIN, "uid_uin=" + accountId + psExpiresInfo);
        cookieMgr.setCookie(FUDAO_DOMAIN, "uid_a2=" + a2Key + psExpiresInfo);
        cookieMgr.setCookie(FUDAO_DOMAIN, "uid_type=" + uidType + psExpiresInfo);
    }

    /**
     * Writes uid_origin_uid_type for the tutor domain; the caller decides whether it should expire
     * by checking the login type against two values.
     */
    private static void setOriginLoginTypeCookie(CookieManager cookieMgr, String originLoginType, boolean isRemove) {
        Date date = new Date();
        date.setTime(isRemove ? date.getTime() - 10 * 60 * 60 * 1000 : date.getTime() + 10 * 60 * 60 * 1000);
        String psExpiresInfo = ";Domain=" + FUDAO_DOMAIN + ";Path=/;Method=post;expires="
                + date.toGMTString();
        cookieMgr.setCookie(FUDAO_DOMAIN, "uid_origin_uid_type="  + originLoginType + psExpiresInfo);
    }

    /**
     * isRemove comes from loginType != 0 in plantCookie, so the QQ cookies are kept only when the
     * login type is 0.
     */
    private static void setQqCookies(CookieManager cookieMgr, String accountId, String sKey, String psKey, boolean isRemove) {

        Date date = new Date();
        date.setTime(isRemove ? date.getTime() - 10 * 60 * 60 * 1000 : date.getTime() + 10 * 60 * 60 * 1000);
        String expiresInfo = ";Domain=" + QQ_DOMAIN + ";Path=/;Method=post;expires="
                + date.toGMTString();
        String psExpiresInfo = ";Domain=" + FUDAO_DOMAIN + ";Path=/;Method=post;expires="
                + date.toGMTString();
        // The uin cookie value is the account id with an "o" prefix; the p_uin cookie below uses
        // the same form.
        cookieMgr.setCookie(QQ_DOMAIN, "uin=o" + accountId + expiresInfo);
        cookieMgr.setCookie(QQ_DOMAIN, "skey=" + sKey + expiresInfo);
        // A non-null pskey writes p_uin and p_skey for the tutor domain. With no pskey and both
        // account id and skey empty, every cookie in the manager is removed, not just these.
        if (psKey != null) {
            cookieMgr.setCookie(FUDAO_DOMAIN, "p_uin=o" + accountId + psExpiresInfo);
            cookieMgr.setCookie(FUDAO_DOMAIN, "p_skey=" + psKey + psExpiresInfo);
            // clear all cookies when neither account id nor skey is set
        } else if (TextUtils.isEmpty(accountId) && TextUtils.isEmpty(sKey)) {
            cookieMgr.removeAllCookie();
        }
    }
}
