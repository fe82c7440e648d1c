/*
 * A singleton that starts, tracks and stops HLS downloads through the shared ARMDownload engine,
 * and preloads HLS for playback. Downloads started by URL or by file id are added to mediaInfos.
 * The engine's callbacks are matched back to those entries by task id (tid) and then relayed to
 * the IARMVodDownloadListener; finish and end remove the entry. File-id downloads first fetch a
 * transcode list through RecVideoRequest, let RecVideoDownloadCallback pick a variant, then call
 * startHlsDownload. The static preload methods request play info through QCloudApi and hand the
 * reply to PreloadCallback or MasterPlayListCallback, which never touch mediaInfos.
 */
package com.tencent.edu.eduvodsdk.qcloud.download;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.edu.arm.player.ARMDownload;
import com.tencent.edu.arm.player.ARMDownloadMedia;
import com.tencent.edu.arm.player.ARMPlayer;
import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.eduvodsdk.Internal.RecVideoRequest;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.QCloudApi;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 点播下载相关
 */
public class ARMVodDownloadManager {
    private static final String TAG = "ARMVodDownloadManager";

    private static final int REQUEST_CODE_PRIMARY = 1001;
    private static final int REQUEST_CODE_SECONDARY = 1008;
    private static final int DEFAULT_TIMEOUT = 1008;
    /**
     * Zero asks for the source rendition. PreloadCallback treats a nonzero value as a 1-based
     * index into the list sorted by area, and RecVideoDownloadCallback treats it as a 2-based one.
     */
    public static final int QUALITY_SOURCE = 0;  //原画
    /**
     * One engine instance, fetched when the class is initialized, is used by the instance methods
     * and the static ones alike. The constructor attaches downloadListener to it.
     */
    protected static ARMDownload downloader = ARMDownload.getInstance();

    private static ARMVodDownloadManager instance = null;

    protected String downloadPath;     // 下载存储路径
    protected IARMVodDownloadListener listener;
    /**
     * An entry stays here from the start call until finish, end, or a failed file-id lookup
     * removes it. CopyOnWriteArrayList iterates over a snapshot, so a removal made during
     * findMediaInfo's loop does not throw.
     */
    protected List<ARMVodDownloadMediaInfo> mediaInfos;    // 下载缓存

    /**
     * These negative codes reach IARMVodDownloadListener.onDownloadError as errCode.
     * ERROR_DOWNLOAD_START comes from both start methods; ERROR_EMPTY_TRANSCODE_LIST and
     * ERROR_NO_QUALITY come from RecVideoDownloadCallback.
     */
    public static final int ERROR_PARSE_FAILED     = -5001;

    public static final int ERROR_NETWORK           = -5003;
    public static final int ERROR_DOWNLOAD_START    = -5004;     // StartDownload失败
    public static final int ERROR_FILE_EXISTS       = -5005;
    public static final int ERROR_PERMISSION        = -5006;
    public static final int ERROR_QUALITY_UNAVAILABLE = -5007;     // 请求的清晰度不存在
    public static final int ERROR_NO_QUALITY        = -5007;     // 请求的清晰度不存在
    public static final int ERROR_EMPTY_TRANSCODE_LIST = -5008;     // 无转码列表
    /**
     * Each engine callback resolves its media through findMediaInfo, which also copies
     * downloadSize, playPath and size onto the tracked entry before the listener sees it.
     */
    ARMDownload.OnDownloadListener downloadListener = new ARMDownload.OnDownloadListener() {

        // Shared across callbacks: downloadBegin sets it only when a listener is set.
        private ARMVodDownloadMediaInfo mediaInfo = null;
        @Override
        public void downloadBegin(ARMDownload armDownload, ARMDownloadMedia media) {
            if (listener != null) {
                mediaInfo = findMediaInfo(media);
                listener.onDownloadStart(mediaInfo);
            }
        }

        @Override
        public void downloadFinish(ARMDownload armDownload, ARMDownloadMedia media) {
            // The lookup runs even with no listener, so the finished entry is still removed. The
            // listener receives null when the task is not tracked.
            mediaInfo = findMediaInfo(media);
            if (listener != null) {
                listener.onDownloadFinish(mediaInfo);
            }
            if (mediaInfo != null) {
                ARMLog.d(TAG, "onDownloadComplete " + mediaInfo.url);
                mediaInfos.remove(mediaInfo);
            }

        }

        @Override
        public void downloadError(ARMDownload armDownload, ARMDownloadMedia media, final int errCode, String reason) {
            // Unlike finish and end, an error leaves the entry in mediaInfos, and the engine's
            // reason text is replaced by a fixed message.
            ARMVodDownloadMediaInfo mediaInfo = findMediaInfo(media);
            if (mediaInfo != null) {
                ARMLog.e(TAG, "onDownloadError " + mediaInfo.url);
            }
            if (listener != null) {
                listener.onDownloadError(mediaInfo, errCode, "Download Internal error");
            }
        }

        @Override
        public void downloadEnd(ARMDownload armDownload, ARMDownloadMedia media) {
            // Only tracked tasks are removed and reported as stopped; an end for an unknown tid is
            // ignored.
            ARMVodDownloadMediaInfo mediaInfo = findMediaInfo(media);
            if (mediaInfo != null) {
                ARMLog.w(TAG, "onDownloadStop " + mediaInfo.url);
                mediaInfos.remove(mediaInfo);
                if (listener != null) {
                    listener.onDownloadStop(mediaInfo);
                }
            }
        }

        @Override
        public void downloadProgress(ARMDownload armDownload, ARMDownloadMedia media) {
            ARMVodDownloadMediaInfo mediaInfo = findMediaInfo(media);
            // Progress for tasks not started through this manager is ignored.
            if (mediaInfo == null) {
                return;
            }
            if (listener != null) {
                listener.onDownloadProgress(mediaInfo);
            }
        }
    };

    /**
     * The listener is attached before the list is created.
     */
    private ARMVodDownloadManager() {
        downloader.setListener(downloadListener);
        mediaInfos = new CopyOnWriteArrayList<>();
    }

    public static ARMVodDownloadManager getInstance() {
        // Created lazily on the first call and then reused.
        if (instance == null) {
            instance = new ARMVodDownloadManager();
        }
        return instance;
    }

    /**
     * 设置下载存储路径
     */
    public void setDownloadPath(String path) {
        // A null path leaves downloadPath unchanged but is still passed to setDbPath. mkdirs
        // creates missing parents, which getDownloadDbPath relies on because it creates only the
        // last level.
        if (path != null){
            File file = new File(path);
            file.mkdirs();
            downloadPath = path;
        }
        ARMDownload.getInstance().setDbPath(path);
    }

    public void setListener(IARMVodDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 设置下载sdk log 等级
     * @param level log 等级
     */
    public static void setLogLevel(int level) {
        ARMDownload.nativeSetLogLevel(level);
    }

    /**
     * Matches by tid alone and returns the first match. As a side effect it refreshes the entry's
     * progress fields, so each callback exposes current values. It returns null when no entry has
     * that tid.
     */
    ARMVodDownloadMediaInfo findMediaInfo(ARMDownloadMedia media) {
        for (ARMVodDownloadMediaInfo mediaInfo : mediaInfos) {
            if (mediaInfo != null) {
                if (mediaInfo.tid == media.tid) {
                    // progress, size, filepath
                    mediaInfo.downloadSize = media.downloadSize;
                    mediaInfo.playPath = media.playPath;
                    mediaInfo.size = media.size;
                    return mediaInfo;
                }
            }
        }
        return null;
    }

    /**
     *
     * @param url hls播放地址
     */
    public ARMVodDownloadMediaInfo startDownloadUrl(String url) {
        // The entry is added before the download starts so that the engine's callbacks can find it
        // once tid is set.
        ARMVodDownloadMediaInfo mediaInfo = new ARMVodDownloadMediaInfo();
        mediaInfo.url = url;
        mediaInfos.add(mediaInfo);
        startDownload(mediaInfo);
        return mediaInfo;
    }

    public ARMVodDownloadMediaInfo startDownloadWithRec(final String fileId, final int productId,
                                                        final int quality) {
        // Returns at once, before the transcode list arrives; RecVideoDownloadCallback fills in
        // url and tid later. Calling stopDownload before then sets stopped, and the callback then
        // cancels instead of starting.
        ARMVodDownloadMediaInfo mediaInfo = new ARMVodDownloadMediaInfo();
        RecVideoRequest recVideoRequest = new RecVideoRequest();
        // 获取转码列表后再启动下载
        recVideoRequest.getRecVideo(productId, fileId, null, new RecVideoDownloadCallback(this, mediaInfo, quality, fileId));
        mediaInfos.add(mediaInfo);
        return mediaInfo;
    }

    // 过滤重复的转码列表
    List<TranscodeItem> dedupeTranscodeItems(List<TranscodeItem> transCodeList) {
        // Sorts ascending by width*height, so the last kept item has the largest area. For
        // example, 480x270, 1280x720, 640x360, 1280x720 becomes 640x360, 1280x720: the 270-high
        // item is skipped and the second 720 is a duplicate area.
        if (transCodeList != null && transCodeList.size() != 0) {
            TranscodeItem[] trandcodes = new TranscodeItem[transCodeList.size()];
            transCodeList.toArray(trandcodes);
            Arrays.sort(trandcodes, new AreaComparator());
            transCodeList =  Arrays.asList(trandcodes);
        }

        List<TranscodeItem> originalTranscodeItems = new ArrayList<>();

        // An item is dropped when an earlier kept item has the same area, so the first of
        // equal-area items wins.
        for (int i =0; i < transCodeList.size(); i++) {
            boolean duplicateTranDode = false;
            TranscodeItem transcodeItem = transCodeList.get(i);
            for (int k = 0; k < originalTranscodeItems.size(); k++) {
                if (transcodeItem.getHeight()*transcodeItem.getWidth() == originalTranscodeItems.get(k).getWidth()*originalTranscodeItems
                        .get(k).getHeight()) { // 配置重复
                    duplicateTranDode = true;
                }
            }
            // The size checked here is that of the list before deduplication, so a single 270-high
            // item is kept.
            if (transCodeList.size() >= 2 && transCodeList.get(i).getHeight() == 270) {
                // 忽略270p(标清)
                continue;
            }
            if (!duplicateTranDode) {
                originalTranscodeItems.add(transCodeList.get(i));
            }

        }
        return originalTranscodeItems;
    }

    /**
     * Used once a variant URL has been chosen. Unlike startDownload, it adds no token to the URL
     * and passes the caller's quality to downloadHls.
     */
    protected void startHlsDownload(ARMVodDownloadMediaInfo mediaInfo, int quality) {
        String urlStr = mediaInfo.url;
        if (urlStr == null) {
            return;
        }
        final Uri uri = Uri.parse(urlStr);
        if (uri.getPath() != null && uri.getPath().endsWith(".m3u8")) {
            ARMLog.d(TAG, "download hls " + urlStr);
            mediaInfo.tid = downloader.downloadHls(urlStr, mediaInfo.playPath, quality);
            // A negative tid means the engine refused the task; the entry stays in mediaInfos.
            if (mediaInfo.tid < 0) {
                ARMLog.e(TAG, "start download failed");
                if (listener != null) {
                    listener.onDownloadError(mediaInfo, ERROR_DOWNLOAD_START, "Internal error");
                }
            }
        } else {
            // 不支持
            ARMLog.e(TAG, "format error: "+urlStr);
            if (listener != null) {
                listener.onDownloadError(mediaInfo, ERROR_DOWNLOAD_START, "No support format");
            }
        }
    }

    /**
     * Orders by pixel area, smallest first. Arrays.sort on objects is stable, so items with equal
     * area keep their incoming order.
     */
    static class AreaComparator implements Comparator<TranscodeItem> {
        @Override
        public int compare(TranscodeItem o1, TranscodeItem o2) {
            return (o1.getHeight() * o1.getWidth()) - (o2.getHeight() * o2.getWidth());
        }
    }

    /**
     * 预加载master m3u8
     * @param authBuilder 调用方提供点播鉴权信息
     */
    static public void preloadMasterM3u8(final ARMPlayerAuthBuilder authBuilder, final String dbPath) {
        // Only starts the play-info request. The reply goes to MasterPlayListCallback, which does
        // no preloading.
        if (authBuilder == null) {
            ARMLog.e(TAG, "preloadMasterM3u8WithDataSource but authBuilder == null");
            return;
        }
        QCloudApi net = new QCloudApi();
        net.setHttps(authBuilder.isHttps());
        net.setQCloudApiListener(new MasterPlayListCallback());
        // A nonzero return from get is treated as a failure to send the request, and only a log
        // line follows.
        if (net.get(authBuilder.getAppId(), authBuilder.getFileId(), authBuilder.getTimeout(), authBuilder.getUs(), authBuilder.getExper(), authBuilder.getSign()) != 0) {
            ARMLog.e(TAG, "preloadMasterM3u8WithDataSource unable to getPlayInfo");
        }
    }

    /**
     * 预加载idr对齐视频
     * @param dataSource idr对齐视频下载请求
     */
    static public void preloadIdrM3u8(final ARMVodDownloadDataSource dataSource) {
        preloadDataSource(dataSource, true);
    }

    /**
     * 预加载普通码率视频
     * @param dataSource 普通码率视频下载请求
     */
    static public void preloadBitrateM3u8(final ARMVodDownloadDataSource dataSource) {
        preloadDataSource(dataSource, false);
    }

    /**
     * Does nothing when dataSource has no authBuilder. The mediaInfo built here is never added to
     * mediaInfos, so download callbacks cannot match it; PreloadCallback fills in its url and
     * size.
     */
    private static void preloadDataSource(
            final ARMVodDownloadDataSource dataSource, boolean idrAlign) {
        final ARMVodDownloadMediaInfo mediaInfo = new ARMVodDownloadMediaInfo();
        mediaInfo.dataSource = dataSource;
        ARMPlayerAuthBuilder authBuilder;
        if (null != dataSource.authBuilder) {
            // 鉴权方案
            authBuilder = dataSource.authBuilder;
            QCloudApi net = new QCloudApi();
            net.setHttps(authBuilder.isHttps());
            net.setQCloudApiListener(new PreloadCallback(dataSource, idrAlign, mediaInfo));
            if (net.get(authBuilder.getAppId(), authBuilder.getFileId(), authBuilder.getTimeout(), authBuilder.getUs(), authBuilder.getExper(), authBuilder.getSign()) != 0) {
                ARMLog.e(TAG, "preloadM3u8 unable to getPlayInfo");
            } else {
                // qCloudApi is set only when the request was actually sent.
                mediaInfo.qCloudApi = net;
            }
        }

    }

    /**
     * The stopped flag is set first so that a pending RecVideoDownloadCallback cancels. A negative
     * tid is taken to mean there is no engine task to stop. Removal and the onDownloadStop notice
     * come later from downloadEnd.
     */
    public void stopDownload(ARMVodDownloadMediaInfo mediaInfo) {
        if (mediaInfo != null) {
            mediaInfo.stopped = true;
            if (mediaInfo.tid < 0) {
                ARMLog.w(TAG, "stop download not start task");
            } else {
                downloader.stop(mediaInfo.tid);
                ARMLog.d(TAG, "stop download " + mediaInfo.url);
            }
        }
    }

    public boolean deleteDownloadFile(String filepath) {
        ARMLog.d(TAG, "delete file " + filepath);
        // Refuses while any tracked entry's playPath equals filepath.
        for (ARMVodDownloadMediaInfo mediaInfo : mediaInfos) {
            if (TextUtils.equals(mediaInfo.playPath, filepath)) {
                // 正在下载的文件不能删除
                ARMLog.e(TAG, "file is downloading, can not be delete");
                return false;
            }
        }
        File file = new File(filepath);
        // After the file, its parent directory is also removed; File.delete removes a directory
        // only when it is empty. The method returns true whenever the file was not in use, and the
        // file's delete result is only logged.
        boolean result = file.delete();
        String parentPath = file.getParent();
        File parentFile = new File(parentPath);
        parentFile.delete();
        ARMLog.e(TAG, "delete file result:"+result);
        return true;
    }

    protected void startDownload(ARMVodDownloadMediaInfo mediaInfo) {
        String urlStr = mediaInfo.url;
        if (urlStr == null) {
            return;
        }
        final Uri uri = Uri.parse(urlStr);
        if (uri.getPath() != null && uri.getPath().endsWith(".m3u8")) {
            // Inserts "voddrm.token.<token>." before the last path segment. For example,
            // .../v/index.m3u8 with token T becomes .../v/voddrm.token.T.index.m3u8.
            if (mediaInfo.dataSource != null && mediaInfo.dataSource.token != null) {
                String fileName = "";
                boolean canSpit = false;
                String split[] = urlStr.split("/");
                if (split.length > 0) {
                    fileName = split[split.length - 1];
                    canSpit = true;
                }
                if (canSpit) {
                    String tmpPath = urlStr;
                    int nPos = tmpPath.lastIndexOf(fileName);
                    String urlPrefix = tmpPath.substring(0, nPos);
                    urlPrefix += "voddrm.token.";
                    urlPrefix += (mediaInfo.dataSource.token + ".");
                    String urlSuffix = tmpPath.substring(nPos);
                    urlStr = urlPrefix + urlSuffix;
                }
            }
            ARMLog.d(TAG, "download hls " + urlStr);
            // A data source supplies the quality; a plain URL download asks for QUALITY_SOURCE.
            mediaInfo.tid = downloader.downloadHls(urlStr, mediaInfo.playPath,
                    mediaInfo.dataSource != null ? mediaInfo.dataSource.quality : QUALITY_SOURCE);
            if (mediaInfo.tid < 0) {
                ARMLog.e(TAG, "start download failed");
                if (listener != null) {
                    listener.onDownloadError(mediaInfo, ERROR_DOWNLOAD_START, "Internal error");
                }
            }
        } else {
            // 不支持
            ARMLog.e(TAG, "format error: "+urlStr);
            if (listener != null) {
                listener.onDownloadError(mediaInfo, ERROR_DOWNLOAD_START, "No support format");
            }
        }
    }

    // 预加载hls
    static void preloadHls(String urlStr, String strToken) {
        // The URL is passed to ARMPlayer.preloadM3u8 only when buildTokenUrl returns a non-empty
        // result.
        String prefixUrl = buildTokenUrl(urlStr, strToken);
        if (!TextUtils.isEmpty(prefixUrl)) {
            ARMLog.d(TAG, "preloadM3u8 hls " + prefixUrl);
            ARMPlayer.preloadM3u8(prefixUrl);
        } else {
            ARMLog.d(TAG, "preloadM3u8 hls error" + urlStr);
        }
    }

    /**
     * Builds the token URL only to log it; nothing is preloaded.
     */
    private static void preloadMasterHlsUnsupported(String urlStr, String strToken) {
        String prefixUrl = buildTokenUrl(urlStr, strToken);
        if (!TextUtils.isEmpty(prefixUrl)) {
            ARMLog.e(TAG, "preloadMasterM3u8 but not support, hls " + prefixUrl);
        } else {
            ARMLog.d(TAG, "preloadMasterM3u8 hls error" + urlStr);
        }
    }

    /**
     * Returns null for a null URL, an empty string when the URI has no path, the URL unchanged
     * when the token is null, and otherwise the same token insertion as startDownload. It does not
     * check for .m3u8.
     */
    private static String buildTokenUrl(String urlStr, String strToken) {
        if (urlStr == null) {
            return null;
        }
        final Uri uri = Uri.parse(urlStr);
        if (TextUtils.isEmpty(uri.getPath())) {
            ARMLog.e(TAG, "parse error: "+urlStr);
            return "";
        }

        if (strToken != null) {

            String fileName = "";
            boolean canSpit = false;
            String split[] = urlStr.split("/");
            if (split.length > 0) {
                fileName = split[split.length -1];
                canSpit = true;
            }
            if (canSpit) {
                String tmpPath = urlStr;
                int nPos = tmpPath.lastIndexOf(fileName);
                String urlPrefix = tmpPath.substring(0, nPos);
                urlPrefix += "voddrm.token.";
                urlPrefix += (strToken + ".");
                String urlSuffix = tmpPath.substring(nPos);
                urlStr = urlPrefix + urlSuffix;
            }

        }
        return urlStr;
    }

    protected String getDownloadDbPath(String urlStr) {
        // The database lives at <downloadPath>/txdownload/<md5 of url>.m3u8.sqlite. It returns
        // null when the directory cannot be created or the URL path does not end with .m3u8.
        String dbPath = downloadPath + "/txdownload";
        File dbPathF = new File(dbPath);
        if ((dbPathF.exists() && dbPathF.isDirectory()) || dbPathF.mkdir()) {
            Uri uri = Uri.parse(urlStr);
            // 文件命名规则：md5(url) + .m3u8.sqlite
            if (uri.getPath().endsWith(".m3u8")) {
                return dbPath + "/" + md5(urlStr) + ".m3u8.sqlite";
            } else {
                ARMLog.e(TAG, "不支持格式");
            }
        } else {
            ARMLog.e(TAG, "创建下载路径失败 " + dbPath);
        }
        return null;
    }

    // 计算url字符串的md5
    protected static String md5(String input) {
        // Null or empty input gives an empty string rather than a digest.
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        byte[] digest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digest = messageDigest.digest(input.getBytes());
            String res = "";
            for (byte b : digest) {
                int x = b;
                // Masking turns the signed byte into 0..255, so -1 becomes "ff", and single digits
                // are padded, so 10 becomes "0a". Together these give 32 hex characters.
                x &= 0xff;
                String s = Integer.toHexString(x);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                res += s;
            }
            return res;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
