/*
 * Keeps one process-wide downloader that fetches nothing and reports, for a data source, whether
 * its video already exists on disk. Callers run createInstance once, register a listener per
 * source with addDownloadTaskListener, then call start, pause or cancel. Each of these builds the
 * key "fileId.definition", and notifyStatus calls onStatus only on the listener stored under that
 * key. Start and pause report status 3 when a local file is found and status 4 with code -88
 * otherwise; cancel deletes the main and sub paths and reports status 5.
 */
package com.tencent.edu.eduvodsdk.download.tvk;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.download.IFileVerifyListener;
import com.tencent.edu.eduvodsdk.download.IVodDownloadDeviceListener;
import com.tencent.edu.eduvodsdk.download.IVodDownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查本地点播视频文件，并向监听器回调下载状态。
 */
public class TVKVodDownloader implements IFileVerifyListener, IVodDownloadDeviceListener {
    private static final String LOG_TAG = "TVKVodDownloader";
    /**
     * Volatile so the double-checked creation in createInstance hands other threads a fully built
     * object.
     */
    private static volatile TVKVodDownloader instance;
    private final int errorCode = -88;
    /**
     * Keyed by joinTaskKey; registering again for the same file id and definition replaces the
     * earlier listener.
     */
    private final Map<String, IVodDownloadListener> listeners = new HashMap<>();
    private Context appContext; // 应用上下文

    private TVKVodDownloader(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their Context
     * argument.
     */
    public static TVKVodDownloader createInstance(Context appContext) {
        if (instance == null) {
            synchronized (TVKVodDownloader.class) {
                if (instance == null) {
                    instance = new TVKVodDownloader(appContext.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Throws a RuntimeException until createInstance has run.
     */
    public static TVKVodDownloader getInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new RuntimeException("在调用getInstance()前请调用createInstance(Context)");
        }
    }

    /**
     * 查看本地视频文件是否存在。
     */
    @Override
    public boolean isTaskFileExist(EduVodDataSource dataSource) {
        String fileId = dataSource.getVideoFileId();
        dataSource.getVideoDefinition();

        if (hasLocalFile(fileId, dataSource.getLocalVideoPath())) {
            return true;
        }

        return false;
    }

    @Override
    public void onAdd(String task, String error) {

    }

    @Override
    public void onSwitch(String reason) {

    }

    /**
     * 判断视频是否存在。
     */
    private boolean hasLocalFile(String fileId, String localVideoPath) {
        // An empty or null path counts as missing, without touching the disk.
        if (TextUtils.isEmpty(localVideoPath)) {
            return false;
        }

        // 判断文件是否存在
        if (new File(localVideoPath).exists()) {
            return true;
        }

        // 同目录下有以 fileId 开头的文件也算存在
        File[] files = new File(localVideoPath).getParentFile().listFiles();
        // listFiles gives null when the parent cannot be listed, so that and an empty folder both
        // end in false. Example: with fileId "abc", a missing /v/abc.mp4 still counts as present
        // if /v/abc_part exists.
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.getName().startsWith(fileId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Example: file id "abc" and definition "hd" give the key "abc.hd".
     */
    private String joinTaskKey(String fileId, String definition) {
        return fileId + "." + definition;
    }

    /**
     * 根据本地文件是否存在回调下载状态。
     */
    public void startTaskDownload(EduVodDataSource dataSource) {
        // No transfer is started; the status depends only on whether isTaskFileExist finds a local
        // copy.
        String fileId = getFileId(dataSource);
        String definition = getDefinition(dataSource);
        String key = joinTaskKey(fileId, definition);

        if (isTaskFileExist(dataSource)) {
            notifyStatus(3, 0,
                    "", dataSource, key);
        } else {
            // A found file gives status 3 with error 0; a missing one gives status 4 with the -88
            // code and a message asking the user to delete and retry.
            notifyStatus(4, errorCode,
                    "请删除重试", dataSource, key);
        }
    }

    private String getFileId(EduVodDataSource dataSource) {
        return dataSource.getVideoFileId();
    }

    private String getDefinition(EduVodDataSource dataSource) {
        return dataSource.getVideoDefinition();
    }

    /**
     * 根据本地文件是否存在回调下载状态。
     */
    public void pauseTaskDownload(EduVodDataSource dataSource) {
        // Same outcome as startTaskDownload: pausing re-reports the local file state.
        String key = joinTaskKey(getFileId(dataSource), getDefinition(dataSource));
        if (isTaskFileExist(dataSource)) {
            notifyStatus(3, 0, "", dataSource, key);
        } else {
            notifyStatus(4, errorCode,
                    "请删除重试", dataSource, key);
        }
    }

    /**
     * 取消下载：删除本地文件并回调状态。
     */
    public void cancelTaskDownload(EduVodDataSource dataSource) {
        String key = joinTaskKey(getFileId(dataSource), getDefinition(dataSource));
        // Files are removed before notifying, and status 5 is sent whether or not deletion
        // succeeded.
        deleteLocalFiles(dataSource);
        notifyStatus(5, 0, "", dataSource, key);
    }

    /**
     * 添加下载监听器。
     */
    public void addDownloadTaskListener(EduVodDataSource dataSource, IVodDownloadListener listener) {
        String fileId = dataSource.getVideoFileId();
        String definition = dataSource.getVideoDefinition();
        String key = joinTaskKey(fileId, definition);
        listeners.put(key, listener);
    }

    private void notifyStatus(int status, int errorCode, String errMsg,
                              EduVodDataSource dataSource, String key) {
        // A status for a key with no registered listener is dropped.
        IVodDownloadListener listener = listeners.get(key);
        if (listener != null) {
            listener.onStatus(status, errorCode, errMsg, dataSource);
        }
    }

    private void deleteLocalFiles(EduVodDataSource dataSource) {
        String localVideoPath = dataSource.getLocalVideoPath();
        String subLocalVideoPath = dataSource.getSubLocalVideoPath();

        deleteFile(localVideoPath);
        deleteFile(subLocalVideoPath);
    }

    private static void deleteFile(String filePath) {
        // Null or empty paths are skipped without a log entry; the outcome for a real path is
        // logged at error level.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                boolean isSuc = deleteRecursively(file);
                ARMLog.e(LOG_TAG, "delete file:%s success:%s", filePath, isSuc);
            } else {
                ARMLog.e(LOG_TAG, "delete file:%s not exist", filePath);
            }
        }
    }

    private static boolean deleteRecursively(File fileOrDirectory) {
        boolean isSuc = true;
        // Depth-first: children go before their directory, because File.delete fails on a
        // non-empty directory.
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                File child = new File(fileOrDirectory, children[i]);
                // The first failing child stops the walk, leaving its remaining siblings and the
                // directory in place, and false is returned.
                if (!deleteRecursively(child)) {
                    isSuc = false;
                    break;
                }
            }
        }

        if (isSuc) {
            isSuc = fileOrDirectory.delete();
        }

        return isSuc;
    }
}
