/*
 * Drives video downloads through a download manager taken from a factory, turning each
 * TransferTask into a cached DownloadParam keyed by fid.definition. The constructor sets the
 * manager's event listener and cookie, prepares a migration helper, and registers an app-lifecycle
 * callback, handing this engine to both callbacks. Before start and pause act, they ask the
 * manager for an existing record; a record in state 3 is reported as finished instead. startUpdate
 * resumes a migration of the old database, using progress counters saved in settings. Verification
 * needs both a finished record and a large enough file, and it removes the task otherwise.
 */
package com.tencent.edu.video.download;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.edu.download.storage.StorageDevice;
import com.tencent.edu.download.transfer.TransferTask;
import com.tencent.edu.download.transfer.engine.BaseTransferEngine;
import com.tencent.edu.download.update.IUpdateListener;
import com.tencent.edu.download.update.QQLiveDbUpdateMgr;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.settings.Settings;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.FileUtil;
import com.tencent.edu.utils.IEduListener;
import com.tencent.httpproxy.api.DownloadParam;
import com.tencent.httpproxy.api.IDownloadManager;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.apiinner.FactoryManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频下载引擎的实现
 */
public class VideoDownloadEngine extends BaseTransferEngine {
    private static final String TAG = "edu_VideoDownloadEngine"; //打log的标签
    private static final String TXV_GROUP = "txv"; // 产品sp group的名字
    /**
     * Maps fid.definition to the latest TransferTask passed to getOrCreateParam. It is written on
     * every lookup, so a later task with the same key replaces the earlier one.
     */
    final Map<String, TransferTask> taskMap = new HashMap<>();
    /**
     * Holds one DownloadParam per fid.definition. removeTask does not drop the entry, so a later
     * start for the same key reuses it.
     */
    private final Map<String, DownloadParam> paramCache = new HashMap<>(); // 下载任务参数的缓存
    final IDownloadManager downloadManager; // 下载管理类
    // 升级进度监听器
    IUpdateListener updateListener;

    final DbMigrationHelper migrationHelper;

    public VideoDownloadEngine(Context context) {
        super(context);
        this.downloadManager = FactoryManager.getDownloadManager();
        // This engine is handed to the listener before migrationHelper is assigned.
        downloadManager.setDownloadListener(new DownloadEventListener(this));
        downloadManager.setCookie(EduFramework.getAccountManager().getCookie());
        migrationHelper = new DbMigrationHelper();
        migrationHelper.init(context);

        registerLifeListener();
    }
    
    // 注册App生命周期监听类
    private void registerLifeListener() {
        EduFramework.getAppLifeMonitor().addAppLifeListener(new AppLifeCallback(this));
    }

    @Override
    public void startUpdate(IUpdateListener listener) {
        updateListener = listener;
        String qqLiveOldDb = context.getFilesDir() + QQLiveDbUpdateMgr.DB_PATH;
        if (new File(qqLiveOldDb).exists()) {
            // sp保存的更新状态
            int updateStatus = Settings.getInt(TXV_GROUP, "update_status", 0);
            //进度
            int process = Settings.getInt(TXV_GROUP, "update_process", 0);
            //总记录数
            int total = Settings.getInt(TXV_GROUP, "update_total", 0);
            EduLog.d(TAG, "updateVideoRecord updateStatus:" + updateStatus + " process:" + process + " total:" + total);

            // The update runs when no status was saved or the saved progress is below the total.
            // For example, status 1 with process 40 and total 100 resumes from index 40, while
            // status 1 with 100 of 100 goes to onProgress(0, 0).
            if (updateStatus == 0 || process < total) {
                // This branch only starts the manager and saves the status; it does not call the
                // listener.
                downloadManager.startUpdateRecordByIndex(process);
                //标记为正在更新
                Settings.put(TXV_GROUP, "update_status", 1);
            } else {
                // Reporting (0, 0) tells the caller there is nothing to migrate. The branch below
                // does the same when the old database file is missing.
                listener.onProgress(0, 0);
            }
        } else {
            EduLog.d(TAG, "qqLiveOldDb not exists:" + qqLiveOldDb);
            listener.onProgress(0, 0);
        }
    }

    @Override
    public void onAdd(StorageDevice device) {
        // Registers the device's data path with the manager under its storage id, so later
        // downloads can target that device.
        downloadManager.setVideoStorage(device.getStorageId(), device.getDataPath());
    }

    @Override
    public void onSwitch(StorageDevice device) {
        downloadManager.switchVideoStorage(device.getStorageId());
    }

    @Override
    public void startTask(TransferTask task) {
        // A record already in state 3 is reported with state 3 and error code 0, and the download
        // is not restarted.
        if(isRecordFinished(task)) {
            task.setState(3);
            notifyStatus(3, 0, "", task);
        } else {
            DownloadParam downloadParam = getOrCreateParam(task);
            // vid and format come from the task's fid and definition. If either is empty, the task
            // fails with state 4 and -10011 before the manager is called.
            if (TextUtils.isEmpty(downloadParam.getFormat()) || TextUtils.isEmpty(downloadParam.getVid())) {
                task.setState(4);
                notifyStatus(4, -10011, "参数错误，vid或清晰度为空", task);
            } else {
                EduLog.d(TAG, "startTask, authinfo:%s, tid:%s", task.getAuthInfo(), task.getTid());
                // The cookie is set again before each download, not only in the constructor.
                downloadManager.setCookie(EduFramework.getAccountManager().getCookie());
                downloadManager.startDownload(downloadParam);
            }
        }
    }

    @Override
    public void pauseTask(TransferTask task) {
        // Pausing a finished record reports it as finished rather than stopping it.
        if(isRecordFinished(task)) {
            task.setState(3);
            notifyStatus(3, 0, "", task);
        } else {
            DownloadParam downloadParam = getOrCreateParam(task);
            downloadManager.stopDownload(downloadParam.getVid(), downloadParam.getFormat());
        }
    }

    @Override
    public void removeTask(TransferTask task) {
        DownloadParam downloadParam = getOrCreateParam(task);
        // The download is stopped before its record is removed.
        downloadManager.stopDownload(downloadParam.getVid(), downloadParam.getFormat());
        downloadManager.removeDownload(downloadParam.getVid(), downloadParam.getFormat());
    }

    private boolean isRecordFinished(TransferTask task) {
        boolean result = false;
        try {
            // A null record or any exception gives false, so start, pause and verify then treat
            // the task as not finished.
            IDownloadRecord record = downloadManager.queryDownload(task.getFid(), task.getDefinition());
            if(record != null) {
                EduLog.d(TAG, "isTaskFinish %s state:%d", task.getTid(), record.getState());
                result = (record.getState() == 3);
            } else {
                EduLog.d(TAG, "isTaskFinish %s record not exists", task.getTid());
            }
        } catch (Exception e){
            e.printStackTrace();
            EduLog.e(TAG, " queryDownload Exception:" + task.getFid() + " message:" + e.getMessage());
        }

        return result;
    }
    
    // 创建DownloadParam，以key作为globalId
    private DownloadParam createParam(String key, TransferTask task) {
        DownloadParam downloadParam = new DownloadParam(task.getFid(), task.getDefinition(), true);
        // The global id is the same fid.definition key that the cache uses. The ext info is set
        // from the auth info even when that is empty.
        downloadParam.setGlobalId(key);
        String authInfo = task.getAuthInfo();
        EduLog.d(TAG, "createDownloadParam authInfo" + authInfo);

        downloadParam.setExtInfo(authInfo);
        EduLog.d(TAG, "add video task:" + task.getTid());
        return downloadParam;
    }
    
    // 通过fid和definition，获得缓存的DownloadParam
    private DownloadParam getOrCreateParam(TransferTask task) {
        // For example, fid v1 and definition hd give the key v1.hd.
        String key = task.getFid() + '.' + task.getDefinition();
        DownloadParam downloadParam = paramCache.get(key);
        taskMap.put(key, task);
        if (downloadParam == null) {
            // The engine's monitor guards the second read and the insert, so callers that meet a
            // missing key at the same moment end up sharing one cached param.
            synchronized (this) {
            	// 双重检查
                downloadParam = paramCache.get(key);
                if (downloadParam == null) {
                    downloadParam = createParam(key, task);
                    paramCache.put(key, downloadParam);
                }
            }
        }

        // 有鉴权信息时更新downloadParam
        String authInfo = task.getAuthInfo();
        // Non-empty auth info overwrites the cached param's ext info on every call, so the newest
        // token reaches the next startDownload; an empty value keeps the earlier one.
        if (!TextUtils.isEmpty(authInfo)) {
            EduLog.d(TAG, "updateAuthInfo:%s tid:%s", authInfo, task.getTid());
            downloadParam.setExtInfo(authInfo);
        }
        return downloadParam;
    }

    @Override
    public void verifyTask(TransferTask task, IEduListener listener) {
        if (isRecordFinished(task)) {
            EduLog.d(TAG, "verifyTask:" + task);
            if (isFileComplete(task)) {
                listener.onComplete(0, task);
            } else {
                //makes video task not usable
                removeTask(task);
                EduLog.d(TAG, "verifyTask %s not exist:%d", task.getTid(), -11002);
                listener.onError(-11002, "文件不存在");
            }
        } else {
            EduLog.d(TAG, "verifyTask %s record not finish:%d", task.getTid(), -11001);
            listener.onError(-11001, "视频记录不存在");
        }
    }

    private boolean isFileComplete(TransferTask task) {
        boolean isComplete = true;
        File file = new File(task.getFileAbsolutePath());
        if (file.exists()) {
            // An existing file that is shorter than the total size counts as incomplete, even if a
            // matching sibling file exists.
            if (FileUtil.getFileSize(file) < task.getTotalSize()) {
                isComplete = false;
            }
        } else {
            // 目标文件不存在时，在同目录下查找以fid开头且大小足够的文件
            File searchFile = new File(task.getFileAbsolutePath()).getParentFile();
            File[] files = searchFile.listFiles();
            boolean hasSame = false;
            if (files != null && files.length > 0) {
                for (File oneFile : files) {
                    // Any sibling whose name starts with the fid and is at least the total size is
                    // enough; for example, with fid v1 and a total of 500, a 600-byte file named
                    // v1_part passes.
                    if (oneFile.getName().startsWith(task.getFid()) && FileUtil.getFileSize(oneFile) >= task.getTotalSize()) {
                        hasSame = true;
                        break;
                    }
                }
            }
            // An empty or unreadable directory leaves hasSame false, so the task counts as
            // incomplete.
            if (!hasSame) {
                isComplete = false;
            }
        }
        return isComplete;
    }

    
}
