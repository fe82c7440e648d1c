/*
 * Wraps a native download engine in a single process-wide object that starts HLS, MP4 and URL-list
 * downloads, stops them by task id and reports their progress to one listener. Every public call
 * goes through a private wrapper that calls JNI only when ARMLibLoaderMgr reports that loading was
 * tried and no library failed; otherwise it logs and returns -1, "" or nothing. The constructor
 * loads the libraries and then hands the native side a weak reference to this object. Native
 * threads report back through postEventFromNative or onNativeInvoke, which snapshot the task into
 * an ARMDownloadMedia, wrap it in a NativeEvent and post it to an EventHandler on the main looper.
 * That handler maps the message code to a listener method.
 */
package com.tencent.edu.arm.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.edu.arm.player.annotations.CalledByNative;
import com.tencent.edu.arm.player.config.ARMConfig;
import com.tencent.edu.arm.common.log.ARMLog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class ARMDownload {
    private static final String      TAG          = "ARMDownload";
    /**
     * Created when the class is first initialised, so the first use of ARMDownload, even a static
     * setter, loads the native libraries and registers this object with the native side.
     */
    private static ARMDownload       instance     = new ARMDownload();
    private String                   mDbPath;
    /**
     * Null when there is no main looper; both native callbacks then drop every event.
     */
    private EventHandler             mEventHandler;
    /**
     * Read on the main thread when each event is handled, so events posted while it is null are
     * lost, not queued.
     */
    private OnDownloadListener       mOnDownloadListener;
    /**
     * Message codes that native callbacks pass as `what`; handleMessage maps each to one listener
     * method and ignores any other value.
     */
    private static final int         MSG_RESUME   = 100;
    private static final int         MSG_STOP     = 300;
    private static final int         MSG_ERROR    = 500;
    private static final int         MSG_FINISH   = 600;
    private static final int         MSG_PROGRESS = 900;


    /**
     * Property ids that convertMedia(int) passes with a task id to the native property getters.
     */
    private static final int DC_PROP_STRING_URL                = 1001;
    private static final int DC_PROP_LONG_SIZE                 = 1002;    // 文件总大小
    private static final int DC_PROP_LONG_DOWNLOAD_SIZE        = 1003;    // 下载字节数

    /**
     * Values for the qualityType argument of downloadHls, which forwards it unchanged to native.
     */
    public static int DownloadQualityType_OD = 0;
    public static int DownloadQualityType_FLU = 1;
    public static int DownloadQualityType_SD = 2;
    public static int DownloadQualityType_HD = 3;
    public static int DownloadQualityType_FHD = 4;
    public static int DownloadQualityType_2K = 5;
    public static int DownloadQualityType_4K = 6;


    /**
     * Replaces any earlier listener and returns this for chaining; callbacks arrive on the main
     * thread.
     */
    public ARMDownload setListener(OnDownloadListener onDownloadListener) {
        mOnDownloadListener = onDownloadListener;
        return this;
    }

    private void release() {
        nativeDownloadFree();
    }

    /**
     * A null loader makes ARMLibLoaderMgr fall back to its built-in System.loadLibrary loader.
     */
    private ARMDownload() {
        this(null);
    }

    private ARMDownload(ARMLibLoader armLibLoader) {
        // Libraries must be loaded before setup, because setup is a JNI call; if loading failed,
        // the guarded setup only logs.
        ARMLibLoaderMgr.loadLibrariesOnce(armLibLoader);
        Looper looper;
        // Posting to the main looper means listener callbacks run on the UI thread whichever
        // native thread reported the event.
        if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // The native side receives a weak reference to this object.
        nativeDownloadSetup(new WeakReference<>(this));
    }

    public static ARMDownload getInstance() {
        return instance;
    }

    /**
     * The path is kept in mDbPath and also passed to native through the guarded wrapper.
     */
    public void setDbPath(String dbPath) {
        mDbPath = dbPath;
        nativeSetDbPath(dbPath);
    }

    /**
     * Takes a task id returned by one of the start methods.
     */
    public void stop(int tid) {
        nativeDownloadStop(tid);
    }

    /**
     * Returns the native task id, or -1 when the libraries are unavailable; later events for this
     * download carry the same id.
     */
    public int downloadHls(String url, String localPath, int qualityType) {
        return nativeDownloadHlsStart(url, localPath, qualityType);
    }

    public int downloadMp4(String url) {
        return nativeDownloadMp4Start(url);
    }

    /**
     * The two arrays are passed to native side by side, one duration per URL.
     */
    public int downloadUrls(String[] urls, double[] durations) {
        return nativeDownloadUrlsStart(urls, durations);
    }

    /**
     * Every method runs on the main thread; media is a snapshot of the task taken on the native
     * thread when the event fired.
     */
    public interface OnDownloadListener {

        void downloadBegin(ARMDownload armDownload, ARMDownloadMedia media);

        void downloadEnd(ARMDownload armDownload, ARMDownloadMedia media);

        void downloadFinish(ARMDownload armDownload, ARMDownloadMedia media);

        void downloadProgress(ARMDownload armDownload, ARMDownloadMedia media);

        void downloadError(ARMDownload armDownload, ARMDownloadMedia media, int ret, String reason);
    }

    /**
     * Native event path keyed by task id: arg1 is the task id, arg2 is copied into the event code,
     * and a non-null obj must be a String or the cast throws. The task's URL and sizes are read
     * synchronously here through JNI, so the media reflects the moment of the event, not the
     * moment it is handled.
     */
    @CalledByNative
    private static void postEventFromNative(Object weakThiz, int what,
            int arg1, int arg2, Object obj) {

        if (weakThiz == null) {
            return;
        }
        // The cast is unchecked; the native side passes back the WeakReference given at setup.
        ARMDownload player = ((WeakReference<ARMDownload>) weakThiz).get();
        if (player == null || player.mEventHandler == null) {
            return;
        }

        NativeEvent nativeEvent = new NativeEvent();
        // May be null when the URL property is null, in which case handleMessage drops the event.
        nativeEvent.a = player.convertMedia(arg1);
        nativeEvent.b = arg2;
        if (obj != null) {
            nativeEvent.c = (String) obj;
        }
        Message message = player.mEventHandler.obtainMessage(what, arg1, arg2, nativeEvent);
        player.mEventHandler.sendMessage(message);
    }

    /**
     * Carries one event from a native thread to the handler: a is the task snapshot, b the error
     * or status code, c the error text or null.
     */
    private static class NativeEvent {
        ARMDownloadMedia a;
        int b;
        String c;
    }

    /**
     * Bundle-based event path: the media is built from bundle keys, not from native property
     * queries. Returns false for a null reference or a negative tid, and true both when the event
     * is posted and when the object or its handler is gone.
     */
    @CalledByNative
    private static boolean onNativeInvoke(Object weakThiz, int what, Bundle args) {
        if (weakThiz == null) {
            return false;
        }
        ARMDownload player = ((WeakReference<ARMDownload>) weakThiz).get();
        if (player == null || player.mEventHandler == null) {
            return true;
        }

        // Bundle.getInt yields 0 for a missing key, so an absent tid becomes task 0 and passes the
        // check.
        int tid = args.getInt("tid");
        if (tid < 0) {
            return false;
        }
        int err = args.getInt("errorCode");

        NativeEvent nativeEvent = new NativeEvent();
        nativeEvent.a = convertMedia(tid, args);
        nativeEvent.b = err;
        // The message is read only for a non-zero code, so c stays null on success.
        if (err != 0) {
            nativeEvent.c = args.getString("errorMsg");
        }
        Message message = player.mEventHandler.obtainMessage(what, tid, err, nativeEvent);
        player.mEventHandler.sendMessage(message);

        return true;
    }

    /**
     * Holds the download object only weakly, so pending messages do not keep it reachable.
     */
    private static class EventHandler extends Handler {
        private final WeakReference<ARMDownload> mWeakCenter;

        EventHandler(ARMDownload armDownload, Looper looper) {
            super(looper);
            mWeakCenter = new WeakReference<>(armDownload);
        }

        @Override
        public void handleMessage(Message msg) {
            ARMDownload armDownload = mWeakCenter.get();
            if (armDownload == null || armDownload.mOnDownloadListener == null) {
                return;
            }

            NativeEvent nativeEvent = (NativeEvent) msg.obj;
            ARMDownloadMedia media = nativeEvent.a;
            if (media == null) {
                return;
            }
            // For example, what 500 with code 7 and text "x" becomes downloadError(armDownload,
            // media, 7, "x"), while what 900 becomes downloadProgress and ignores the code.
            switch (msg.what) {
                case MSG_RESUME:
                    armDownload.mOnDownloadListener.downloadBegin(armDownload, media);
                    break;
                case MSG_PROGRESS:
                    armDownload.mOnDownloadListener.downloadProgress(armDownload, media);
                    break;
                case MSG_FINISH:
                    armDownload.mOnDownloadListener.downloadFinish(armDownload, media);
                    break;
                case MSG_ERROR:
                    armDownload.mOnDownloadListener.downloadError(armDownload, media, nativeEvent.b, nativeEvent.c);
                    break;
                case MSG_STOP:
                    armDownload.mOnDownloadListener.downloadEnd(armDownload, media);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps native log levels to ARMLog: 3 or below is debug, 4 info, 5 warn, anything higher
     * error; for example level 6 logs as an error. The bytes are decoded with the platform default
     * charset.
     */
    @CalledByNative
    private static void onNativeLog(Object weakThiz, int level, String tag, byte[] logMsg) {
        String msg = new String(logMsg);
        if (level <= 3) {
            ARMLog.d(tag, msg);
        } else if (level <= 4) {
            ARMLog.i(tag, msg);
        } else if (level <= 5) {
            ARMLog.w(tag, msg);
        } else {
            ARMLog.e(tag, msg);
        }
    }

    /**
     * Each native wrapper below follows this pattern: loadSo() is true once loading has been
     * attempted, and loadSoSuccess() is false once any library failed, so both must hold before
     * calling JNI.
     */
    private void nativeDownloadSetup(Object arm_this) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_setup jni");
            native_download_setup(arm_this);
            ARMLog.d(TAG, "end native_download_setup jni");
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadSetup jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());

        }
    }

    private void nativeSetDbPath(String dbPath) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_set_db_path jni :%s", dbPath);
            native_set_db_path(dbPath);
            ARMLog.d(TAG, "end native_set_db_path jni");
        } else {
            ARMLog.e(TAG, "can't call nativeSetDbPath jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    private void nativeDownloadFree() {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_free jni");
            native_download_free();
            ARMLog.d(TAG, "end native_download_free jni");
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadFree jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());

        }
    }

    private void nativeDownloadStop(int tid) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_stop jni %s", tid);
            native_download_stop(tid);
            ARMLog.d(TAG, "end native_download_stop jni");
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadStop jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    private native void native_download_stop(int tid);

    /**
     * Returns -1 without calling native when the libraries are unavailable, which callers receive
     * as the task id.
     */
    private int nativeDownloadHlsStart(String url, String localPath, int qualityType) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_hls_start jni %s", url);
            int tid = native_download_hls_start(url, localPath, qualityType);
            ARMLog.d(TAG, "end native_download_hls_start jni %s", url);
            return tid;
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadHlsStart jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());
            return -1;
        }
    }

    private int nativeDownloadMp4Start(String url) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_mp4_start jni %s", url);
            int tid = native_download_mp4_start(url);
            ARMLog.d(TAG, "end native_download_mp4_start jni %s", url);
            return tid;
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadMp4Start jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());
            return -1;
        }
    }

    private int nativeDownloadUrlsStart(String[] urls, double[] durations) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_urls_start jni %s", Arrays.toString(urls));
            int tid = native_download_urls_start(urls, durations);
            ARMLog.d(TAG, "end native_download_urls_start jni %s", Arrays.toString(urls));
            return tid;
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadUrlsStart jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());
            return -1;
        }
    }

    private native void native_download_free();

    private native void native_download_setup(Object arm_this);

    private native void native_set_db_path(String db_path);

    private native int native_download_hls_start(String url, String localPath, int qualityType);

    private native int native_download_mp4_start(String url);

    private native int native_download_urls_start(String[] urls, double[] durations);

    /**
     * Property getters keyed by one of the DC_PROP ids and a task id; reached only through the
     * guarded wrappers below.
     */
    private native int download_get_task_prop_long(int propId, int tid);

    private native String download_get_task_prop_string(int propId, int tid);

    private static native void httpclientimpl_test();

    /**
     * Calls the native test entry directly, without the library-load check the other wrappers
     * perform.
     */
    public static void httpClientImplTest() {
        ARMLog.i(TAG, "httpclientimpl_test for test only");
        httpclientimpl_test();
    }

    /**
     * The int result is widened to long in convertMedia(int); it is -1 when the libraries are
     * unavailable.
     */
    private int downloadGetTaskPropLong(int prop, int tid) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            return download_get_task_prop_long(prop, tid);
        } else {
            ARMLog.e(TAG, "can't call downloadGetTaskPropLong jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());

            return -1;
        }
    }

    /**
     * Returns "" rather than null when the libraries are unavailable, so convertMedia(int) still
     * builds a media with an empty URL and sizes of -1.
     */
    private String downloadGetTaskPropString(int prop, int tid) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            return download_get_task_prop_string(prop, tid);
        } else {
            ARMLog.e(TAG, "can't call downloadGetTaskPropString jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());

            return "";
        }
    }

    private static native void native_setLogLevel(int level);

    /**
     * Calling any static member first initialises the class, which creates the instance and
     * attempts library loading, so loadSo() is already true when this check runs.
     */
    public static void nativeSetLogLevel(int level) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start nativeSetLogLevel jni %s", level);
            native_setLogLevel(level);
            ARMLog.d(TAG, "end nativeSetLogLevel jni");
        } else {
            ARMLog.e(TAG, "can't call nativeSetLogLevel jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    private native static void native_enableProxy(boolean enableProxy);

    public static void nativeEnableProxy(boolean enableProxy) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_enableProxy jni %s", enableProxy);
            native_enableProxy(enableProxy);
            ARMLog.d(TAG, "end native_enableProxy jni");
        } else {
            ARMLog.e(TAG, "can't call nativeEnableProxy jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    private native static void native_proxy(String proxy);

    public static void nativeProxy(String proxy) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_proxy jni %s", proxy);
            native_proxy(proxy);
            ARMLog.d(TAG, "end native_proxy jni");
        } else {
            ARMLog.e(TAG, "can't call nativeProxy jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    private native static void native_proxyExtraHeader(String extraHeader);

    public static void nativeProxyExtraHeader(String extraHeader) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_proxyExtraHeader jni %s", extraHeader);
            native_proxyExtraHeader(extraHeader);
            ARMLog.d(TAG, "end native_proxyExtraHeader jni");
        } else {
            ARMLog.e(TAG, "can't call nativeProxyExtraHeader jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    private native static void native_logDebug(boolean debug);

    public static void nativeLogDebug(boolean debug) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_logDebug jni %s", debug);
            native_logDebug(debug);
            ARMLog.d(TAG, "end native_logDebug jni");
        } else {
            ARMLog.e(TAG, "can't call nativeLogDebug jni, load so:%s, load so success:%s", ARMLibLoaderMgr
                    .loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    private native static void native_enableMultiDownload(boolean enableMultiDownload);

    public static void nativeEnableMultiDownload(boolean enableMultiDownload) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_enableMultiDownload jni %s", enableMultiDownload);
            native_enableMultiDownload(enableMultiDownload);
            ARMLog.d(TAG, "end native_enableMultiDownload jni");
        } else {
            ARMLog.e(TAG, "can't call nativeEnableMultiDownload jni, load so:%s, load so success:%s"
                    , ARMLibLoaderMgr .loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    private native static void native_enableIPOverHttpDNS(boolean enableHttpDNS);

    public static void nativeEnableIPOverHttpDNS(boolean enableHttpDNS) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_enableIPOverHttpDNS jni %s", enableHttpDNS);
            native_enableIPOverHttpDNS(enableHttpDNS);
            ARMLog.d(TAG, "end native_enableIPOverHttpDNS jni");
        } else {
            ARMLog.e(TAG, "can't call nativeEnableHttpDNS jni, load so:%s, load so success:%s"
                    , ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    private native static void native_httpTimeoutMs(int httpTimeoutMs);

    public static void nativeHttpTimeoutMs(int httpTimeoutMs) {
        // The timeout is stored in ARMConfig before the check, so it is kept even when the native
        // call is skipped.
        ARMConfig.setHttpTimeoutMs(httpTimeoutMs);
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start nativeHttpTimeoutMs jni %s", httpTimeoutMs);
            native_httpTimeoutMs(httpTimeoutMs);
            ARMLog.d(TAG, "end nativeHttpTimeoutMs jni");
        } else {
            ARMLog.e(TAG, "can't call nativeHttpTimeoutMs jni, load so:%s, load so success:%s"
                    , ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    /**
     * Builds the media from bundle keys; a missing string key gives null and a missing size gives
     * 0, and playPath is filled only on this path.
     */
    private static ARMDownloadMedia convertMedia(int tid, Bundle args) {
        String url = args.getString("url");
        String localPath = args.getString("playPath");
        long size = args.getLong("totalSize");
        long downloadSize = args.getLong("downloadedSize");
        ARMDownloadMedia media = new ARMDownloadMedia();
        media.size = size;
        media.downloadSize = downloadSize;
        media.url = url;
        media.tid = tid;
        media.playPath = localPath;
        return media;
    }

    /**
     * Queries the native task properties for the given id; a null URL means no media and the event
     * is dropped, and playPath is left unset.
     */
    private ARMDownloadMedia convertMedia(int tid) {
        String url = downloadGetTaskPropString(DC_PROP_STRING_URL, tid);
        if (url == null) {
            return null;
        }
        long size = downloadGetTaskPropLong(DC_PROP_LONG_SIZE, tid);
        long downloadSize = downloadGetTaskPropLong(DC_PROP_LONG_DOWNLOAD_SIZE, tid);
        ARMDownloadMedia media = new ARMDownloadMedia();
        media.size = size;
        media.downloadSize = downloadSize;
        media.url = url;
        media.tid = tid;
        return media;
    }
}
