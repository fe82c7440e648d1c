/*
 * Connects the app's EduVodDataSource download tasks to ARMVodDownloadManager. startDownload asks
 * the manager for a media info and files it under its source in downloadInfos. The manager's
 * callbacks land in MediaDownloadListener, which finds the owning source by a reference search and
 * passes status codes and throttled progress to the listener registered for that source.
 * Cancelling first tries to delete the file; if that fails, it stops each media info and flags it
 * in pendingDeleteFlags so that onDownloadStop deletes the file afterwards. Static preload methods
 * request a signature asynchronously and resume through the Internal methods, called from the
 * callback classes.
 */
package com.tencent.edu.eduvodsdk.download.arm;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.download.IFileVerifyListener;
import com.tencent.edu.eduvodsdk.download.IVodDownloadDeviceListener;
import com.tencent.edu.eduvodsdk.download.IVodDownloadListener;
import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.edu.eduvodsdk.qcloud.download.ARMPlayerAuthBuilder;
import com.tencent.edu.eduvodsdk.qcloud.download.ARMVodDownloadDataSource;
import com.tencent.edu.eduvodsdk.qcloud.download.ARMVodDownloadManager;
import com.tencent.edu.eduvodsdk.qcloud.download.ARMVodDownloadMediaInfo;
import com.tencent.edu.eduvodsdk.qcloud.download.IARMVodDownloadListener;
import com.tencent.edu.utils.EduLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EduARMVodDownloader implements IFileVerifyListener, IVodDownloadDeviceListener {
    private static final String TAG = "EduARMVodDownloader";

    /**
     * Created on the first getInstance call; no other line in this class assigns it.
     */
    private static EduARMVodDownloader instance = null;

    // 下载任务和监听器对应映射
    private Map<EduVodDataSource, IVodDownloadListener> listeners =
            new HashMap<EduVodDataSource, IVodDownloadListener>();

    // 下载分片信息
    private final Map<EduVodDataSource, CopyOnWriteArrayList<ARMVodDownloadMediaInfo>>
            downloadInfos = new ConcurrentHashMap<EduVodDataSource, CopyOnWriteArrayList<ARMVodDownloadMediaInfo>>();
    // 文件id对应路径
    private Map<String, String> pathsByFileId = new HashMap<String, String>();

    // 任务对应是否需要删除
    private Map<ARMVodDownloadMediaInfo, Boolean> pendingDeleteFlags = new HashMap<ARMVodDownloadMediaInfo, Boolean>();

    private EduARMVodDownloader() {}

    /**
     * Builds the instance and runs initialize only when the field is still null. Later calls
     * return the same object, so the manager listener and log printer are set up once per
     * instance.
     */
    public static EduARMVodDownloader getInstance() {
        if (instance == null) {
            instance = new EduARMVodDownloader();
            instance.initialize();
        }

        return instance;
    }

    /**
     * Registering MediaDownloadListener is what routes the manager's start, progress, stop, finish
     * and error callbacks into this object's maps. Without it, no status or progress reaches any
     * IVodDownloadListener.
     */
    private void initialize() {
        ARMVodDownloadManager.getInstance().setListener(new MediaDownloadListener());
        ARMLog.setLogPrinter(new EduARMLogPrinter());
    }

    @Override
    public void onAdd(String fileId, String path) {
        // Stores the root folder per file id for onSwitch; a second onAdd with the same id
        // replaces the earlier path.
        pathsByFileId.put(fileId, path);
    }

    @Override
    public void onSwitch(String fileId) {
        String dataPath = pathsByFileId.get(fileId);
        // For example, a stored path "/sdcard/edu" gives "/sdcard/edu/txdownload". If onAdd was
        // never called for this id, dataPath is null and string concatenation yields
        // "null/txdownload".
        String armdataPath = dataPath + "/" + "txdownload";

        EduLog.d(TAG, "armdataPath:%s", armdataPath);
        ARMVodDownloadManager.getInstance().setDownloadPath(armdataPath);
    }

    @Override
    public boolean isTaskFileExist(EduVodDataSource src) {
        boolean exists = false;

        // A null or empty local path counts as absent without touching the file system. That path
        // is only filled in once onDownloadStart has run for the source.
        if (!TextUtils.isEmpty(src.getLocalVideoPath())) {
            File video = new File(src.getLocalVideoPath());
            exists = video.exists();
        }

        EduLog.d(TAG, "video:%s exists:%s", src.getLocalVideoPath(), exists);
        return exists;
    }

    /**
     * Null sources and sources without a video file id are only logged and dropped. No listener is
     * required at this point; one is looked up only when callbacks arrive.
     */
    public void startDownload(EduVodDataSource vodDataSource) {
        // 判断是否是有效的任务
        if (vodDataSource == null) {
            EduLog.d(TAG, "startDownload, taskInfo == null");
            return;
        }

        if (TextUtils.isEmpty(vodDataSource.getVideoFileId())) {
            EduLog.e(TAG, "videoFileId is null");
            return;
        }

        startTask(vodDataSource);
    }

    private void startTask(EduVodDataSource source) {
        // An unencrypted source gets code 0 whatever its definition; an encrypted one maps
        // sd/hd/shd/fhd to 1 through 4.
        int definitionCode = toDefinitionCode(source.getVideoDefinition(), source.isEncryptQCloud());
        // The returned media info is the object the manager passes back in its callbacks. Storing
        // it through addMediaInfo is what lets findDataSource resolve those callbacks to this
        // source. Starting the same source twice appends a second media info under the same key.
        ARMVodDownloadMediaInfo mediaInfo = ARMVodDownloadManager.getInstance().startDownloadWithRec(
                source.getVideoFileId(), source.getTermId(), definitionCode);
        addMediaInfo(source, mediaInfo);
    }

    /**
     * Returns right after requesting the signature. The actual preload runs later in
     * BitrateM3u8Callback.onGetQCloudSafeUrl, and a failed request only logs.
     */
    public static void preloadBitrateM3u8(String videoFileId, String videoDefinition, boolean encryptDownload,
                                          int termId) {
        if (TextUtils.isEmpty(videoFileId)) {
            EduLog.e(TAG, "preloadM3u8 but videoFileId is null");
            return;
        }

        QCloudVodAuthInfo.getQCloudSafeSign(EduVodSDKMgr.getInstance().getProductType(), termId, videoFileId,
                new BitrateM3u8Callback(videoFileId, videoDefinition, encryptDownload, termId));
    }

    /**
     * Same pattern as preloadBitrateM3u8, but the callback keeps only the file id and term id,
     * because the master playlist preload takes no definition or encryption flag.
     */
    public static void preloadMasterM3u8(String videoFileId, int termId) {
        if (TextUtils.isEmpty(videoFileId)) {
            EduLog.e(TAG, "preloadM3u8 but videoFileId is null");
            return;
        }

        QCloudVodAuthInfo.getQCloudSafeSign(EduVodSDKMgr.getInstance().getProductType(), termId, videoFileId,
                new MasterM3u8Callback(videoFileId, termId));
    }

    /**
     * Same pattern as preloadBitrateM3u8; the stored definition and encryption flag are used by
     * preloadIdrM3u8Internal once the sign arrives.
     */
    public static void preloadIdrM3u8(String videoFileId, String videoDefinition, boolean encryptDownload, int termId) {
        if (TextUtils.isEmpty(videoFileId)) {
            EduLog.e(TAG, "preloadM3u8 but videoFileId is null");
            return;
        }

        QCloudVodAuthInfo.getQCloudSafeSign(EduVodSDKMgr.getInstance().getProductType(), termId, videoFileId,
                new IdrM3u8Callback(videoFileId, videoDefinition, encryptDownload, termId));
    }

    /**
     * Reached only from BitrateM3u8Callback with a sign already obtained. The data source built
     * here bundles the signed auth, the definition code and the term's encoded token for the
     * manager.
     */
    static void preloadBitrateM3u8Internal(String videoFileId, String definition,
                                           boolean encryptQCloud, int termId,
                                           QCloudVodAuthInfo.QCloudSafeSign sign) {
        // 获取token信息
        ARMVodDownloadDataSource ds = createDataSource(videoFileId, definition, encryptQCloud, termId, sign);
        ARMVodDownloadManager.getInstance().preloadBitrateM3u8(ds);
        EduLog.d(TAG, "preloadBitrateM3u8Internal, start fileId:%s, definition:%s",
                videoFileId, definition);
    }

    /**
     * Unlike the bitrate and IDR paths, no data source is built: the auth builder and the encoded
     * token are passed as two separate arguments, and the definition plays no part.
     */
    static void preloadMasterM3u8Internal(String videoFileId, int termId,
                                          QCloudVodAuthInfo.QCloudSafeSign sign) {
        // 获取token信息
        ARMPlayerAuthBuilder authBuilder = QCloudVodAuthInfo.getARMPlayerAuth(videoFileId, sign);
        ARMVodDownloadManager.getInstance().preloadMasterM3u8(
                authBuilder, QCloudVodAuthInfo.getEncodeAuthTokenInfo(termId));
        // The preload call above is issued before this line, and this line logs at error level on
        // every call.
        EduLog.e(TAG, "preloadMasterM3u8Internal but not support, start fileId:%s", videoFileId);
    }

    /**
     * Reached only from IdrM3u8Callback; it builds its input with the same createDataSource as the
     * bitrate path and differs only in the manager method it calls.
     */
    static void preloadIdrM3u8Internal(String videoFileId, String definition,
                                       boolean encryptQCloud, int termId,
                                       QCloudVodAuthInfo.QCloudSafeSign sign) {
        // 获取token信息
        ARMVodDownloadDataSource ds = createDataSource(videoFileId, definition, encryptQCloud, termId, sign);
        ARMVodDownloadManager.getInstance().preloadIdrM3u8(ds);
        EduLog.d(TAG, "preloadIdrM3u8Internal, start fileId:%s, definition:%s",
                videoFileId, definition);
    }

    /**
     * Reads file id, definition, encryption flag and term id from the task source and delegates to
     * createDataSource.
     */
    private ARMVodDownloadDataSource buildDataSource(EduVodDataSource vodDataSource,
                                                     QCloudVodAuthInfo.QCloudSafeSign sign) {
        return createDataSource(vodDataSource.getVideoFileId(),
                vodDataSource.getVideoDefinition(),
                vodDataSource.isEncryptQCloud(),
                vodDataSource.getTermId(), sign);
    }

    private static ARMVodDownloadDataSource createDataSource(String videoFileId, String definition,
                                                             boolean encryptQCloud, int termId,
                                                             QCloudVodAuthInfo.QCloudSafeSign sign) {

        // The auth is derived from the file id and the sign. The token comes from the term id
        // alone and is attached after construction, because the constructor takes only auth and
        // definition code.
        ARMPlayerAuthBuilder authBuilder = QCloudVodAuthInfo.getARMPlayerAuth(videoFileId, sign);
        int definitionCode = toDefinitionCode(definition, encryptQCloud);
        ARMVodDownloadDataSource ds = new ARMVodDownloadDataSource(authBuilder, definitionCode);
        ds.setToken(QCloudVodAuthInfo.getEncodeAuthTokenInfo(termId));
        return ds;
    }

    /**
     * Gives the same mapping as toDefinitionCode, but reads the definition and encryption flag
     * from a source. When encrypted, a null definition makes toLowerCase throw
     * NullPointerException.
     */
    private int getDefinitionCode(EduVodDataSource source) {
        if (!source.isEncryptQCloud()) {
            // 未加密,返回0
            return 0;
        }

        // 加密下载逻辑
        String definition = source.getVideoDefinition();

        if (TextUtils.equals(definition.toLowerCase(), "sd")) {
            return 1;
        } else if (TextUtils.equals(definition.toLowerCase(), "hd")) {
            return 2;
        } else if (TextUtils.equals(definition.toLowerCase(), "shd")) {
            return 3;
        } else if (TextUtils.equals(definition.toLowerCase(), "fhd")) {
            return 4;
        }

        return 1;
    }

    /**
     * The check is case-insensitive: "HD" gives 2 and "FHD" gives 4, while any other text such as
     * "ld" falls back to 1. When not encrypted, 0 is returned before the definition is read, so a
     * null definition only throws NullPointerException on the encrypted path.
     */
    private static int toDefinitionCode(String definition, boolean needEncrypt) {
        if (!needEncrypt) {
            // 未加密,返回0
            return 0;
        }

        // 加密下载逻辑
        if (TextUtils.equals(definition.toLowerCase(), "sd")) {
            return 1;
        } else if (TextUtils.equals(definition.toLowerCase(), "hd")) {
            return 2;
        } else if (TextUtils.equals(definition.toLowerCase(), "shd")) {
            return 3;
        } else if (TextUtils.equals(definition.toLowerCase(), "fhd")) {
            return 4;
        }

        return 1;
    }

    /**
     * Creates the list the first time a source is seen, then appends. CopyOnWriteArrayList lets
     * findDataSource iterate a list while callbacks add or remove entries.
     */
    private void addMediaInfo(EduVodDataSource datasource, ARMVodDownloadMediaInfo
            mediaInfo) {
        CopyOnWriteArrayList<ARMVodDownloadMediaInfo> mediaInfos = downloadInfos.get(datasource);

        if (mediaInfos == null) {
            mediaInfos = new CopyOnWriteArrayList<ARMVodDownloadMediaInfo>();
            downloadInfos.put(datasource, mediaInfos);
        }

        mediaInfos.add(mediaInfo);
    }

    public void pauseTaskDownload(EduVodDataSource datasource) {
        if (datasource == null) {
            EduLog.d(TAG, "pauseTaskDownload, dataSource == null");
            return;
        }

        // getMediaInfos returns null only for a null source, so for a source that was never
        // started this yields an empty list and the size check below ends the call.
        List<ARMVodDownloadMediaInfo> mediaInfos = getMediaInfos(datasource);

        if (mediaInfos == null || mediaInfos.size() == 0) {
            EduLog.d(TAG, "fileId:%s, mediaInfo.size==0", datasource.getVideoFileId());
            return;
        }

        // Each stop is requested from the manager. Removal from downloadInfos happens in
        // onDownloadStop, when the manager reports the stop.
        for (ARMVodDownloadMediaInfo info : mediaInfos) {
            ARMVodDownloadManager.getInstance().stopDownload(info);
            EduLog.d(TAG, "pauseTaskDownload, fileId:%s, mediaInfo:%s", datasource.getVideoFileId(), info);
        }
    }

    /**
     * Apart from a null source, this never returns null. A lookup for an unknown source stores a
     * new empty list, so simply asking leaves an entry in downloadInfos.
     */
    private List<ARMVodDownloadMediaInfo> getMediaInfos(EduVodDataSource datasource) {
        if (datasource == null) {
            EduLog.d(TAG, "getMediaInfo, input datasource is null");
            return null;
        }

        CopyOnWriteArrayList<ARMVodDownloadMediaInfo> mediaInfos = downloadInfos.get(datasource);

        if (mediaInfos == null) {
            mediaInfos = new CopyOnWriteArrayList<ARMVodDownloadMediaInfo>();
            downloadInfos.put(datasource, mediaInfos);
        }

        return mediaInfos;
    }

    public void cancelTaskDownload(EduVodDataSource datasource) {
        // The source itself must be non-null, because getLocalVideoPath is called before any
        // check. The local path is only set in onDownloadStart, so a task that never started
        // returns here with nothing stopped or deleted.
        String path = datasource.getLocalVideoPath();
        if (TextUtils.isEmpty(path)) {
            EduLog.d(TAG, "input dataSource is null");
            return;
        }

        // On success, the listener gets status 5 at once. On failure, the running media infos are
        // stopped instead and the deletion waits for their stop callbacks.
        boolean isDeleteSuccess = ARMVodDownloadManager.getInstance().deleteDownloadFile(path);
        EduLog.d(TAG, "cancelTaskDownload delete file, fileId:%s, success:%s",
                datasource.getVideoFileId(), isDeleteSuccess);
        if (isDeleteSuccess) {
            notifyDeleted(datasource);
        }

        if (!isDeleteSuccess) {
            List<ARMVodDownloadMediaInfo> infos = getMediaInfos(datasource);

            if (infos == null) {
                EduLog.d(TAG, "删除文件失败, 也未发现需要暂停的任务, dataSource:%s", datasource.getVideoFileId());
                return;
            }

            // 可能正在下载,需要先暂停任务,再删除
            for (ARMVodDownloadMediaInfo info : infos) {
                ARMVodDownloadManager.getInstance().stopDownload(info);
                EduLog.d(TAG, "文件正在下载, 删除失败, 需要先暂停任务" +
                        ".stopTaskDownload, fileId:%s, mediaInfo:%s", datasource.getVideoFileId(), info);
                // The value false marks a pending delete: onDownloadStop deletes the file and
                // reports status 5 only when the flag is present and false. The key is the media
                // info itself, and the stop callback looks it up with that same object.
                pendingDeleteFlags.put(info, false);
            }
        }

        EduLog.d(TAG, "cancelTaskDownload log final, fileId:%s", datasource.getVideoFileId());
    }

    /**
     * Status 5 is the same code onDownloadStop sends after a deferred deletion. A source without a
     * registered listener gets no notice.
     */
    private void notifyDeleted(EduVodDataSource datasource) {
        IVodDownloadListener listener = listeners.get(datasource);

        if (listener != null) {
            listener.onStatus(5, 0, "", datasource);
        }
    }

    /**
     * Replaces any earlier listener for the same source. Callbacks for a source without a listener
     * are logged and dropped, although stop, finish and error still remove the media info first.
     */
    public void addDownloadTaskListener(EduVodDataSource source, IVodDownloadListener listener) {
        listeners.put(source, listener);
    }

    /**
     * Receives every manager callback, resolves the source through findDataSource, and translates
     * each event into an IVodDownloadListener status: 1 start, 2 stop, 3 finish, 4 error, 5
     * deleted.
     */
    private class MediaDownloadListener implements IARMVodDownloadListener {
        /**
         * Uptime of the last progress report that was passed on, per media info; together with
         * lastDownloadSizes it forms the baseline for the next speed.
         */
        private Map<ARMVodDownloadMediaInfo, Long> lastUpdateTimes = new HashMap<>();

        /**
         * Downloaded size recorded at the same moment as the matching entry in lastUpdateTimes.
         */
        private Map<ARMVodDownloadMediaInfo, Long> lastDownloadSizes = new HashMap<>();

        // 最短的刷新间隔限制(ms)
        private int minIntervalMs = 1000;

        @Override
        public void onDownloadStart(ARMVodDownloadMediaInfo mediaInfo) {
            EduVodDataSource source = findDataSource(mediaInfo);
            if (source == null) {
                EduLog.e(TAG, "start, can't find correspond dataSource, media:%s", mediaInfo.getPlayPath());
                return;
            }

            // 这里可以回调本地文件路径
            source.setLocalVideoPath(mediaInfo.getPlayPath());

            IVodDownloadListener listener = listeners.get(source);
            if (listener == null) {
                EduLog.e(TAG, "start, listener is null, source:%s", source);
                return;
            }

            listener.onStatus(1, 0, "", source);
            EduLog.d(TAG, "onDownloadStart, fileId:%s, downloadTaskId:%s, "
                            + "mediaInfo:%s, downloadedSize:%s, size:%s", source.getVideoFileId(),
                    mediaInfo.getTaskId(), mediaInfo, mediaInfo.getDownloadSize(), mediaInfo.getSize());
        }

        @Override
        public void onDownloadProgress(ARMVodDownloadMediaInfo mediaInfo) {
            EduVodDataSource source = findDataSource(mediaInfo);
            // findDataSource can return null here. HashMap.get(null) then returns the listener
            // under the null key, normally none, so the update is dropped with a log.
            IVodDownloadListener downloadListener = listeners.get(source);

            if (downloadListener == null) {
                EduLog.e(TAG, "progress, listener is null, source:%s", source);
                return;
            }

            // The first update for a media info yields 0, an update within the refresh limit
            // yields -1, and any other update yields the size change per millisecond.
            long speed = calculateSpeed(mediaInfo);
            if (speed < 0) {
                // 刷新过于频繁,不回调
                return;
            }

            downloadListener.onProgress(mediaInfo.getDownloadSize(), mediaInfo.getSize(),
                    speed, 0, source);
        }

        /**
         * The first call seeds the baseline and returns 0. Calls inside the interval return -1
         * without moving the baseline, so the next accepted call covers the whole gap. For
         * example, the size going from 1,000,000 to 3,500,000 over 1,250 ms gives 2,500,000 / 1250
         * = 2000 per millisecond, and integer division turns a change smaller than the gap into 0.
         */
        private long calculateSpeed(ARMVodDownloadMediaInfo mediaInfo) {
            if (!lastUpdateTimes.containsKey(mediaInfo)) {
                lastUpdateTimes.put(mediaInfo, SystemClock.uptimeMillis());
                lastDownloadSizes.put(mediaInfo, mediaInfo.getDownloadSize());
                return 0;
            }

            // 精确刷新间隔 (ms)
            long modTime = SystemClock.uptimeMillis();
            long lastDelta = modTime - lastUpdateTimes.get(mediaInfo);

            if (lastDelta < minIntervalMs) {
                // 刷新过于频繁,不回调
                return -1;
            }

            long currDownloadSize = mediaInfo.getDownloadSize();
            long deltaSize = currDownloadSize - lastDownloadSizes.get(mediaInfo);
            long speed = deltaSize / lastDelta;
            // The baseline moves only when a speed is actually returned.
            lastUpdateTimes.put(mediaInfo, modTime);
            lastDownloadSizes.put(mediaInfo, currDownloadSize);

            return speed;
        }

        @Override
        public void onDownloadStop(ARMVodDownloadMediaInfo mediaInfo) {
            EduVodDataSource source = findDataSource(mediaInfo);

            if (source == null) {
                EduLog.e(TAG, "stop, can't find correspond dataSource, media:%s", mediaInfo.getPlayPath());
                return;
            }

            IVodDownloadListener listener = listeners.get(source);
            // Removed before the listener check, so a stopped media info stops resolving in
            // findDataSource even when nobody listens.
            removeMediaInfo(source, mediaInfo);
            EduLog.d(TAG, "onDownloadStop, fileId:%s, downloadTaskId:%s, mediaInfo:%s, size:%s, "
                            + "downloadedSize:%s", source.getVideoFileId(), mediaInfo.getTaskId(), mediaInfo,
                    mediaInfo.getSize(), mediaInfo.getDownloadSize());

            if (listener == null) {
                EduLog.e(TAG, "stop, listener is null, source:%s", source);
                return;
            }

            listener.onStatus(2, 0, "", source);
            Boolean needDelete = pendingDeleteFlags.get(mediaInfo);
            // 任务暂停之后,发现开发者之前要删除任务,此时删除文件
            if (needDelete != null && !needDelete) {
                // Without a play path, the file is left on disk and no status 5 is sent, although
                // status 2 already went out.
                if (TextUtils.isEmpty(mediaInfo.getPlayPath())) {
                    EduLog.d(TAG, "mediaInfo.getPlayPath is null or empty");
                    return;
                }

                // The result of the deletion is not checked; status 5 follows whatever
                // deleteDownloadFile returns.
                ARMVodDownloadManager.getInstance().deleteDownloadFile(mediaInfo.getPlayPath());
                listener.onStatus(5, 0, "", source);
                EduLog.d(TAG, "想删除的任务已已暂停下载, 准备删除, delete task, fileId:%s, ownloadTaskId:%s, "
                                + "mediaInfo:%s, size:%s, downloadedSize:%s", source.getVideoFileId(),
                        mediaInfo.getTaskId(), mediaInfo, mediaInfo.getSize(), mediaInfo.getDownloadSize());
            }
        }

        @Override
        public void onDownloadFinish(ARMVodDownloadMediaInfo mediaInfo) {
            EduVodDataSource source = findDataSource(mediaInfo);
            if (source == null) {
                EduLog.e(TAG, "finish, can't find correspond dataSource, media:%s", mediaInfo.getPlayPath());
                return;
            }

            IVodDownloadListener listener = listeners.get(source);
            removeMediaInfo(source, mediaInfo);
            if (listener == null) {
                EduLog.e(TAG, "finish, listener is null, source:%s", source);
                return;
            }

            EduLog.d(TAG, "onDownloadFinish, fileId:%s, downloadTaskId:%s, mediaInfo:%s,"
                            + " downloadedSize:%s, size:%s", source.getVideoFileId(),
                    mediaInfo.getTaskId(), mediaInfo, mediaInfo.getDownloadSize(), mediaInfo.getSize());
            // the finish carries the last progress, which the refresh limit of onDownloadProgress may have held back
            listener.onProgress(mediaInfo.getDownloadSize(), mediaInfo.getSize(), 0, 0, source);
            // Status 3 comes after that final progress, so the listener receives the final sizes
            // before the finished status.
            listener.onStatus(3, 0, "", source);
        }

        @Override
        public void onDownloadError(ARMVodDownloadMediaInfo mediaInfo, int errCode, String msg) {
            EduVodDataSource source = findDataSource(mediaInfo);
            if (source == null) {
                EduLog.e(TAG, "error, can't find correspond dataSource, media:%s", mediaInfo.getPlayPath());
                return;
            }

            IVodDownloadListener listener = listeners.get(source);
            removeMediaInfo(source, mediaInfo);
            if (listener == null) {
                EduLog.e(TAG, "error, listener is null, source:%s", source);
                return;
            }

            // The manager's error code and message are passed through unchanged with status 4.
            listener.onStatus(4, errCode, msg, source);
            EduLog.d(TAG, "onDownloadError, fileId:%s, downloadTaskId:%s, mediaInfo:%s,"
                            + " downloadedSize:%s, size:%s, errorCode:%s, errorMsg:%s",
                    source.getVideoFileId(), mediaInfo.getTaskId(),
                    mediaInfo, mediaInfo.getDownloadSize(), mediaInfo.getSize(), errCode, msg);
        }
    }

    /**
     * Scans every source and its list, comparing by reference, so only the exact object handed out
     * by startDownloadWithRec matches; an equal but distinct media info yields null. The cost
     * grows with the number of tracked media infos.
     */
    private EduVodDataSource findDataSource(ARMVodDownloadMediaInfo mediaInfo) {
        for (Map.Entry<EduVodDataSource, CopyOnWriteArrayList<ARMVodDownloadMediaInfo>> entry :
                downloadInfos.entrySet()) {
            EduVodDataSource source = entry.getKey();

            for (ARMVodDownloadMediaInfo info : entry.getValue()) {
                if (info == mediaInfo) {
                    return source;
                }
            }
        }

        return null;
    }

    /**
     * A missing list is created empty before removing, so removal for an unknown source leaves an
     * empty entry. Sources stay in downloadInfos after their last media info is removed.
     */
    private void removeMediaInfo(EduVodDataSource datasource, ARMVodDownloadMediaInfo mediaInfo) {
        if (datasource == null) {
            EduLog.d(TAG, "remove datasource is null");
            return;
        }

        CopyOnWriteArrayList<ARMVodDownloadMediaInfo> mediaInfos = downloadInfos.get(datasource);

        if (mediaInfos == null) {
            mediaInfos = new CopyOnWriteArrayList<>();
            downloadInfos.put(datasource, mediaInfos);
        }

        mediaInfos.remove(mediaInfo);
    }
}
