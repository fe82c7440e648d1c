/*
 * Keeps the in-memory registry of download tasks for the current storage device and drives each
 * task's state from caller requests, network changes and transfer callbacks. startTask, pauseTask
 * and removeTask all go through recordTask, which registers an unknown task in taskMap and
 * taskList, fills its file paths with setTaskParams, creates its database row and attaches a
 * runnable from the builder registered for its type in onCreate. Transfers are handed to
 * InternalDownloadMgr, which reports back through onStatus and onProgress; those persist the task
 * state and forward it to TaskNotifyManager listeners. taskMap and taskList change together under
 * the taskMap lock, and onSwitch must set storageDevice before any task is recorded or loaded.
 */
package com.tencent.edu.download.download;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.edu.download.DownloadConstants;
import com.tencent.edu.download.DownloadDeviceMgr;
import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.IDownloadEventListener;
import com.tencent.edu.download.IDownloadTaskListener;
import com.tencent.edu.download.R;
import com.tencent.edu.download.TaskNotifyManager;
import com.tencent.edu.download.database.EduDownloadDBManager;
import com.tencent.edu.download.download.annex.AnnexDownloadRunnableBuilder;
import com.tencent.edu.download.download.armplayer.ARMQCloudVideoPlaybackDownloadRunnableBuilder;
import com.tencent.edu.download.download.builder.DownloadRunnableBuilderFactory;
import com.tencent.edu.download.download.http.HttpDownloadRunnableBuilder;
import com.tencent.edu.download.download.txc.TxcVideoPlaybackDownloadRunnableBuilder;
import com.tencent.edu.download.download.txv.TXVideoPlaybackDownloadRunnableBuilder;
import com.tencent.edu.download.storage.IDeviceListener;
import com.tencent.edu.download.storage.StorageDevice;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.download.IFileVerifyListener;
import com.tencent.edu.eduvodsdk.download.IVodDownloadDeviceListener;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.framework.net.INetStateListener;
import com.tencent.edu.framework.net.NetUtils;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载任务处理类
 */
public class DownloadTaskHandlerImpl extends PersistentAppComponent implements IDownloadTaskListener, IDownloadTaskHandler, IDeviceListener, INetStateListener {
    private static final String LOG_TAG = "DownloadTaskHandlerImpl";

    /**
     * Tasks keyed by getDownloadTaskId(); LinkedHashMap keeps insertion order, so the bulk methods
     * and the network callbacks visit tasks in the order they were loaded or recorded. Every add
     * or remove here is paired with the same change to taskList under this map's lock.
     */
    private final LinkedHashMap<String, DownloadTaskInfo> taskMap = new LinkedHashMap<>();

    /**
     * Filled only by loadTask with the tasks the database held as downloading or waiting; callers
     * read it through getToResumeDownloadTaskList and empty it with clearToResumeDownloadTaskList.
     */
    private final List<DownloadTaskInfo> toResumeTaskList = new ArrayList<>(); // 可被恢复下载列表

    /**
     * Holds the same task objects as taskMap, in list form, for getTaskList.
     */
    private final List<DownloadTaskInfo> taskList = new ArrayList<>();

    private InternalDownloadMgr internalDownloadMgr;
    private Context context;

    private StorageDevice storageDevice;
    private DownloadDeviceMgr downloadDeviceMgr;

    private TaskNotifyManager taskNotifyManager;

    private IVodDownloadDeviceListener vodDeviceListener; // 设备改变监听
    private IFileVerifyListener fileVerifyListener; // file检测listener
    private IDownloadEventListener eventListener;

    private ThreadPoolExecutor executor;

    /**
     * When true, tasks that do not report alwaysTransfer() are not started on a mobile network and
     * are paused when the network switches to mobile.
     */
    private boolean wifiDownloadOnly;

    public DownloadTaskHandlerImpl() {
        // Core size 0, at most one thread, with an unbounded queue: main-thread state writes run
        // one at a time in submission order, and the idle thread ends after 5 seconds. With an
        // unbounded queue, AbortPolicy only rejects work after the executor is shut down.
        executor = new ThreadPoolExecutor(0, 1, 5L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new DbUpdateThreadFactory(this), new ThreadPoolExecutor.AbortPolicy());
    }

    public static DownloadTaskHandlerImpl getInstance() {
        // Returns the instance registered as an app component with EduFramework, not a new object.
        return EduFramework.getAppComponent(DownloadTaskHandlerImpl.class);
    }

    @Override
    public void onCreate(Context context) {
        // InternalDownloadMgr calls back into this object through onStatus and onProgress once
        // setTaskListener runs, so recorded tasks report their progress here.
        this.context = context;
        taskNotifyManager = new TaskNotifyManager();
        internalDownloadMgr = InternalDownloadMgr.getInstance(this.context);
        internalDownloadMgr.setTaskListener(this);
        // Four task types share the plain HTTP runnable builder; recordTask looks the builder up
        // by task type, so a task whose type is registered below gets its runnable built when
        // first recorded.
        DownloadRunnableBuilderFactory.registerDownloadRunnableBuilder(DownloadTaskType.HTTP_TASK, new HttpDownloadRunnableBuilder());
        DownloadRunnableBuilderFactory.registerDownloadRunnableBuilder(DownloadTaskType.MATERIAL, new HttpDownloadRunnableBuilder());
        DownloadRunnableBuilderFactory.registerDownloadRunnableBuilder(DownloadTaskType.PIP_TIME_SLICE, new HttpDownloadRunnableBuilder());
        DownloadRunnableBuilderFactory.registerDownloadRunnableBuilder(DownloadTaskType.PLAYBACK_SIGNAL, new HttpDownloadRunnableBuilder());

        DownloadRunnableBuilderFactory.registerDownloadRunnableBuilder(DownloadTaskType.TXC_PlaybackVideo, new TxcVideoPlaybackDownloadRunnableBuilder());
        DownloadRunnableBuilderFactory.registerDownloadRunnableBuilder(DownloadTaskType.TXV_PlaybackVideo, new TXVideoPlaybackDownloadRunnableBuilder());
        DownloadRunnableBuilderFactory.registerDownloadRunnableBuilder(DownloadTaskType.ARM_QCloud_PlaybackVideo, new ARMQCloudVideoPlaybackDownloadRunnableBuilder());

        DownloadRunnableBuilderFactory.registerDownloadRunnableBuilder(DownloadTaskType.ANNEX_TASK, new AnnexDownloadRunnableBuilder());

        // Network callbacks start arriving from here on; the listener is removed in onDestroy.
        EduFramework.getNetStateMonitor().addNetStateListener(this);
    }

    @Override
    public void onDestroy() {
        taskNotifyManager.destroy();
        taskList.clear();
        taskMap.clear();
        EduFramework.getNetStateMonitor().removeNetStateListener(this);
    }

    public void registerDeviceListener(IVodDownloadDeviceListener listener) {
        vodDeviceListener = listener;
    }

    public void registerFileVerifyListener(IFileVerifyListener listener) {
        fileVerifyListener = listener;
    }

    public void setDownloadDeviceMgr(DownloadDeviceMgr downloadDeviceMgr) {
        this.downloadDeviceMgr = downloadDeviceMgr;
    }

    @Override
    public void addConfig(String key, String value) {
        // Only this key is recognised, compared case-insensitively; any value other than "true"
        // (any case) turns the restriction off, and other keys are ignored.
        if ("wifi_download_only".equalsIgnoreCase(key)) {
            wifiDownloadOnly = "true".equalsIgnoreCase(value);
        }
    }

    @Override
    public void setWifiDownloadOnly(boolean wifiDownloadOnly) {
        this.wifiDownloadOnly = wifiDownloadOnly;
    }

    @Override
    public void setEventListener(IDownloadEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void onAdd(StorageDevice device) {
        // Forwards the new device's storage id and data path; vodDeviceListener must have been
        // registered first, as it is dereferenced without a check.
        vodDeviceListener.onAdd(device.getStorageId(), device.getDataPath());
    }

    @Override
    public void onSwitch(StorageDevice device) {
        // Drops every in-memory task of the old device and cancels all running transfers before
        // the device changes.
        synchronized (taskMap) {
            taskMap.clear();
            taskList.clear();
            internalDownloadMgr.cancelAllTasks();
        }
        // Runs after taskMap was cleared above, so it only sees tasks that got into the map in
        // between.
        pauseActiveTasks();

        // Assigned before loadTask so setTaskParams builds the reloaded tasks' paths under the new
        // device's data path.
        storageDevice = device;
        vodDeviceListener.onSwitch(device.getStorageId());
        synchronized (this) {
            loadTask();
        }

        if (eventListener != null) {
            // Event code 6 with the storage-switch message tells the UI the task list was
            // reloaded.
            eventListener.onEvent(6,
                    context.getString(R.string.EduDownload__switch_storage), null);
        }
    }

    // 暂停所有等待中或下载中的任务
    private void pauseActiveTasks() {
        synchronized (taskMap) {
            for (DownloadTaskInfo taskInfo : taskMap.values()) {
                if (taskInfo.isWaiting() || taskInfo.isDownloading()) {
                    // pauseTaskInternal sets state 2 and pauses the transfer for unfinished tasks,
                    // or restores state 3 for finished ones.
                    pauseTaskInternal(taskInfo);
                }
            }
        }
    }

    /**
     * Rebuilds taskMap, taskList and toResumeTaskList from the database rows of
     * downloadDeviceMgr's current storage id; setDownloadDeviceMgr must have been called first.
     * Each loaded task gets its paths filled but no runnable, which recordTask adds when the task
     * is next started, paused or removed.
     */
    public void loadTask() {
        synchronized (taskMap) {
            taskMap.clear();
            taskList.clear();
            toResumeTaskList.clear();

            List<DownloadTaskInfo> taskInfoList = EduDownloadDBManager.getInstance().loadDownloadTaskList(downloadDeviceMgr.getCurrentStorageId());
            EduLog.d("DownloadTaskHandlerImpl", "loadTask count:" + taskInfoList.size());
            for (DownloadTaskInfo taskInfo : taskInfoList) {
                // Checked before anything else so the task's stored downloading or waiting state
                // decides if it is offered for resuming.
                addToResumeList(taskInfo);
                taskMap.put(taskInfo.getDownloadTaskId(), taskInfo);
                taskList.add(taskInfo);
                // Fills only path fields left empty, so paths already stored in the database are
                // kept.
                setTaskParams(taskInfo);
            }
        }
    }

    private void addToResumeList(DownloadTaskInfo taskInfo) {
        if (taskInfo.isDownloading() || taskInfo.isWaiting()) { // 下载中、等待中的任务加入待恢复列表
            EduLog.d("DownloadTaskHandlerImpl", "add task to ToResumeDownloadTaskList:" + taskInfo);
            toResumeTaskList.add(taskInfo);
        }
    }

    // 判断下载队列中是否已存在该taskInfo，如果没有，则记录该任务并创建数据库记录
    private DownloadTaskInfo recordTask(DownloadTaskInfo taskInfo, IDownloadTaskListener listener) {
        DownloadTaskInfo result;

        // An already known task wins: the stored object is returned and the caller's object is
        // ignored, so state changes always land on the one instance in taskMap.
        if (taskMap.containsKey(taskInfo.getDownloadTaskId())) {
            result = taskMap.get(taskInfo.getDownloadTaskId());
            EduLog.d(LOG_TAG, "recordTask, taskInfo:%s hasExisted", taskInfo.getDownloadTaskId());
        } else {
            result = taskInfo;
            synchronized (taskMap) {
                taskMap.put(taskInfo.getDownloadTaskId(), taskInfo);
                taskList.add(taskInfo);
                setTaskParams(taskInfo);
                // The database row is created only for a newly seen task, so calling any entry
                // point again for the same id does not duplicate rows.
                EduDownloadDBManager.getInstance().createDownloadTaskInfoRecord(taskInfo); // 1. 创建下载任务
            }
        }

        // Loaded tasks have no runnable yet; this builds it from the builder registered for the
        // task's type and wires it to InternalDownloadMgr's runnableChangedListener.
        if (result != null && result.getDownloadRunnable() == null) {
            result.setDownloadRunnable(DownloadRunnableBuilderFactory.getDownloadRunnableBuilder(result.getType())
                    .build(result, InternalDownloadMgr.getInstance(context).runnableChangedListener));
        }

        // Runs for both new and existing tasks, so each entry point can attach another listener to
        // a task it did not create; isTaskFileExist passes null here.
        taskNotifyManager.addTaskListener(result, listener); // 2. 注册下载任务监听器
        return result;
    }

    @Override
    public List<DownloadTaskInfo> getTaskList() {
        // Unmodifiable view over the live list: later adds and removes show through, and callers
        // cannot change it.
        return Collections.unmodifiableList(taskList);
    }

    @Override
    public List<DownloadTaskInfo> getToResumeDownloadTaskList() {
        return Collections.unmodifiableList(toResumeTaskList);
    }

    @Override
    public void clearToResumeDownloadTaskList() {
        toResumeTaskList.clear();
    }

    @Override
    public int queryTaskCountFromDbWithStorageId(String storageId) {
        EduLog.d(LOG_TAG, "queryTaskCountFromDbWithStorageId1:" + storageId);
        int taskCount = EduDownloadDBManager.getInstance().queryTaskCountFromDbWithStorageId(storageId);
        EduLog.d(LOG_TAG, "queryTaskCountFromDbWithStorageId2:" + storageId + " count:" + taskCount);
        return taskCount;
    }

    @Override
    public void removeTaskListener(DownloadTaskInfo downloadTaskInfo, IDownloadTaskListener listener) {
        taskNotifyManager.removeTaskListener(downloadTaskInfo, listener);
    }

    @Override
    public boolean isTaskFileExist(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            return false;
        }
        // Registers the task as a side effect: an unknown task is added to taskMap, gets its paths
        // and a database row, so the path checks below read the filled paths.
        recordTask(taskInfo, null);

        boolean isExist = false;
        if (taskInfo.getType() == DownloadTaskType.MATERIAL && !TextUtils.isEmpty(taskInfo.getMaterialFileAbsolutePath())) {
            File file = new File(taskInfo.getMaterialFileAbsolutePath());
            // A file counts as present only if its size reaches the expected total; e.g. a
            // 900-byte file with getTotalSize() 1000 gives false, 1000 or more gives true. Types
            // with no matching branch, such as ANNEX_TASK, give false.
            isExist = file.exists() && FileUtil.getFileSize(file) >= taskInfo.getTotalSize();
        } else if (taskInfo.getType() == DownloadTaskType.TXV_PlaybackVideo) {
            EduVodDataSource eduVodDataSource = DownloadDataSourceConverter.convertTxvTaskInfoToDataSource(taskInfo, true);
            // Video tasks are checked by fileVerifyListener on a converted data source rather than
            // by a file size test, so registerFileVerifyListener must have been called first.
            isExist = fileVerifyListener.isTaskFileExist(eduVodDataSource);
        } else if (taskInfo.getType() == DownloadTaskType.HTTP_TASK && !TextUtils.isEmpty(taskInfo.getAnnexFileAbsolutePath())) {
            File file = new File(taskInfo.getAnnexFileAbsolutePath());
            isExist = file.exists() && FileUtil.getFileSize(file) >= taskInfo.getTotalSize();
        } else if (taskInfo.getType() == DownloadTaskType.TXC_PlaybackVideo || taskInfo.getType() == DownloadTaskType.ARM_QCloud_PlaybackVideo) {
            EduVodDataSource eduVodDataSource = DownloadDataSourceConverter.convertTxcTaskInfoToDataSource(taskInfo, true);
            isExist = fileVerifyListener.isTaskFileExist(eduVodDataSource);
        } else if (taskInfo.getType() == DownloadTaskType.PIP_TIME_SLICE && !TextUtils.isEmpty(taskInfo.getTimeSliceFileAbsolutePath())) {
            File file = new File(taskInfo.getTimeSliceFileAbsolutePath());
            isExist = file.exists() && FileUtil.getFileSize(file) >= taskInfo.getTotalSize();
        } else if (taskInfo.getType() == DownloadTaskType.PLAYBACK_SIGNAL && !TextUtils.isEmpty(taskInfo.getPlaybackSignalFileAbsolutePath())) {
            File file = new File(taskInfo.getPlaybackSignalFileAbsolutePath());
            isExist = file.exists() && FileUtil.getFileSize(file) >= taskInfo.getTotalSize();
        }

        return isExist;
    }

    @Override
    public void startTask(DownloadTaskInfo taskInfo, IDownloadTaskListener listener) {
        DownloadTaskInfo recordedTaskInfo = recordTask(taskInfo, listener);
        // Always acts on the recorded instance, which may differ from the caller's object when the
        // id was already known.
        doStartTask(recordedTaskInfo);
    }

    private void doStartTask(DownloadTaskInfo taskInfo) {
        EduLog.d(LOG_TAG, "startTask:%s", taskInfo.getDownloadTaskId());

        // A manual start clears the auto-pause flag, so network callbacks stop treating the task
        // as paused by them; startInExecutor may set it again if the network blocks the start.
        taskInfo.setAutoPause(false);
        if (taskInfo.isFinish()) {
            // A finished task is not downloaded again; its state 3 is written and broadcast
            // instead.
            updateTaskState(taskInfo, 3);
        } else {
            startInExecutor(taskInfo);
        }
    }

    private void startInExecutor(DownloadTaskInfo taskInfo) {
        EduLog.d(LOG_TAG, "startInExecutor:" + taskInfo.getDownloadTaskId());
        // Both branches first write and broadcast state 0; a task already downloading then also
        // gets state 1, so listeners see it waiting and then downloading again.
        if (!taskInfo.isDownloading()) {
            updateTaskState(taskInfo, 0);
        } else {
            updateTaskState(taskInfo, 0);
            updateTaskState(taskInfo, 1);
        }

        // The network type decides the start: Wi-Fi always starts, mobile starts unless
        // wifiDownloadOnly applies, and no network leaves the task auto-paused; any other type
        // starts nothing and leaves state 0.
        int netState = NetUtils.getNetworkType(context);
        if (NetUtils.isStateWifi(netState)) {
            internalDownloadMgr.startTask(taskInfo);
        } else if (NetUtils.isStateMobile(netState)) {
            if (wifiDownloadOnly && !taskInfo.alwaysTransfer()) {
                EduLog.e(LOG_TAG, "wifiDownloadOnly, not startInExecutor:" + taskInfo.getDownloadTaskId());
                // Auto-pause marks the task so onNet2Wifi, or onNet2Mobile with the restriction
                // off, restarts it later.
                taskInfo.setAutoPause(true);
                taskInfo.setState(DownloadConstants.STATE_PAUSED);
                // Routed through onStatus with error code -10002 so the paused state is persisted
                // and listeners get the Wi-Fi-only message.
                onStatus(DownloadConstants.STATE_PAUSED, -10002,
                        context.getString(R.string.EduDownload__wifi_download_only), taskInfo);
            } else {
                internalDownloadMgr.startTask(taskInfo);
            }
        } else if (NetUtils.isStateNone(netState)) {
            EduLog.e(LOG_TAG, "no net, not startInExecutor:" + taskInfo.getDownloadTaskId());
            taskInfo.setAutoPause(true);
            taskInfo.setState(DownloadConstants.STATE_PAUSED);
            // Same path as above, with error code -10001 and the no-network message.
            onStatus(DownloadConstants.STATE_PAUSED, -10001,
                    context.getString(R.string.EduDownload__no_network), taskInfo);
        }
    }

    /**
     * Sets the state, writes it to the database (on the executor when on the main thread) and
     * broadcasts it with error code 0 and an empty message.
     */
    private void updateTaskState(DownloadTaskInfo taskInfo, int taskState) {
        taskInfo.setState(taskState);
        persistTaskState(taskInfo);
        taskNotifyManager.onStatus(taskState, 0, "", taskInfo);
    }

    // 保证参数存在
    public void setTaskParams(DownloadTaskInfo taskInfo) {
        // storageDevice must be set by onSwitch before this runs, otherwise this line throws
        // NullPointerException; every task recorded or loaded is stamped with the current device's
        // storage id.
        taskInfo.setStorageId(storageDevice.getStorageId());

        // Each branch only fills path fields that are still empty; TXV video needs main, optional
        // sub and annex paths, TXC and ARM video only annex paths, and types not listed get
        // nothing.
        switch (taskInfo.getType()) {
            case TXV_PlaybackVideo:
                prepareMainVideoPaths(taskInfo);
                if (taskInfo.isIncludeSubVideo()) {
                    prepareSubVideoPaths(taskInfo);
                }
                prepareAnnexPaths(taskInfo);
                break;
            case ARM_QCloud_PlaybackVideo:
            case TXC_PlaybackVideo:
                prepareAnnexPaths(taskInfo);
                break;
            case MATERIAL:
                prepareMaterialPaths(taskInfo);
                break;
            case HTTP_TASK:
            case ANNEX_TASK:
                prepareAnnexPaths(taskInfo);
                break;
            case PIP_TIME_SLICE:
                prepareTimeSlicePaths(taskInfo);
                break;
            case PLAYBACK_SIGNAL:
                preparePlaybackSignalPaths(taskInfo);
                break;
            default:
                break;
        }
    }

    private void preparePlaybackSignalPaths(DownloadTaskInfo taskInfo) {
        String playbackSignalFileName = taskInfo.getPlaybackSignalFileName();
        if (TextUtils.isEmpty(playbackSignalFileName)) {
            // With no name, the file's md5 is used as its name.
            playbackSignalFileName = taskInfo.getPlaybackSignalFileMd5();
            taskInfo.setPlaybackSignalFileName(playbackSignalFileName);
        }

        String fileRelatePath = taskInfo.getPlaybackSignalFileRelatePath();
        if (TextUtils.isEmpty(fileRelatePath)) {
            // Example: md5 "abc" gives relative path "Download/abc", later joined to the device
            // data path.
            fileRelatePath = "Download" + File.separator + playbackSignalFileName;
            taskInfo.setPlaybackSignalFileRelatePath(fileRelatePath);
        }

        // Unlike the other path builders, no absolute path is written when the device data path is
        // empty; an error is logged instead and the field stays empty.
        if (TextUtils.isEmpty(taskInfo.getPlaybackSignalFileAbsolutePath()) && !TextUtils.isEmpty(storageDevice.getDataPath())) {
            String fileAbsolutePath = storageDevice.getDataPath() + File.separator + fileRelatePath;
            taskInfo.setPlaybackSignalFileAbsolutePath(fileAbsolutePath);

        } else if (TextUtils.isEmpty(storageDevice.getDataPath())) {
            EduLog.e(LOG_TAG, "Failed to get device's datapath");
        }
    }

    private void prepareTimeSlicePaths(DownloadTaskInfo taskInfo) {
        String timeSliceFileName = taskInfo.getTimeSliceFileName();
        if (TextUtils.isEmpty(timeSliceFileName)) {
            timeSliceFileName = taskInfo.getTimeSliceFileMd5();
            taskInfo.setTimeSliceFileName(timeSliceFileName);
        }

        String fileRelatePath = taskInfo.getTimeSliceFileRelatePath();
        if (TextUtils.isEmpty(fileRelatePath)) {
            fileRelatePath = "Download" + File.separator + timeSliceFileName;
            taskInfo.setTimeSliceFileRelatePath(fileRelatePath);
        }

        if (TextUtils.isEmpty(taskInfo.getTimeSliceFileAbsolutePath())) {
            // No empty-path guard here; an empty data path yields a path starting with the
            // separator.
            String fileAbsolutePath = storageDevice.getDataPath() + File.separator + fileRelatePath;
            taskInfo.setTimeSliceFileAbsolutePath(fileAbsolutePath);
        }

    }

    private void prepareSubVideoPaths(DownloadTaskInfo taskInfo) {
        String subVidFileName = taskInfo.getSubVidFileName();
        if (TextUtils.isEmpty(subVidFileName)) {
            // Example: subVid "s1" with sub definition 20 gives file name "s1.20".
            subVidFileName = taskInfo.getSubVid() + "." + taskInfo.getSubVideoDefinition();
            taskInfo.setSubVidFileName(subVidFileName);
        }

        if (TextUtils.isEmpty(taskInfo.getSubVidAbsolutePath())) {
            // ".mp4" is appended only to the absolute path, not to the stored name: "s1.20"
            // becomes "<dataPath>/s1.20.mp4".
            String subVidAbsolutePath = storageDevice.getDataPath() + File.separator + subVidFileName + ".mp4";
            taskInfo.setSubVidAbsolutePath(subVidAbsolutePath);
        }

    }

    private void prepareMainVideoPaths(DownloadTaskInfo taskInfo) {
        String mainVidFileName = taskInfo.getMainVidFileName();
        if (TextUtils.isEmpty(mainVidFileName)) {
            // Same naming as the sub video, e.g. "v1.20", but the absolute path below gets no
            // extension.
            mainVidFileName = taskInfo.getMainVid() + "." + taskInfo.getDefinition();
            taskInfo.setMainVidFileName(mainVidFileName);
        }

        if (TextUtils.isEmpty(taskInfo.getMainVidAbsolutePath())) {
            String mainVidAbsolutePath = storageDevice.getDataPath() + File.separator + mainVidFileName;
            taskInfo.setMainVidAbsolutePath(mainVidAbsolutePath);
        }
    }

    private void prepareAnnexPaths(DownloadTaskInfo taskInfo) {
        String annexFileName = taskInfo.getAnnexFileName();
        if (TextUtils.isEmpty(annexFileName)) {
            // As with other types, the md5 stands in for a missing file name.
            annexFileName = taskInfo.getAnnexFileMd5();
            taskInfo.setAnnexFileName(annexFileName);
        }

        String fileRelatePath = taskInfo.getAnnexFileRelatePath();
        if (TextUtils.isEmpty(fileRelatePath)) {
            fileRelatePath = "Download" + File.separator + annexFileName;
            taskInfo.setAnnexFileRelatePath(fileRelatePath);
        }

        if (TextUtils.isEmpty(taskInfo.getAnnexFileAbsolutePath())) {
            String fileAbsolutePath = storageDevice.getDataPath() + File.separator + fileRelatePath;
            taskInfo.setAnnexFileAbsolutePath(fileAbsolutePath);
        }

        String segmentFileDir = taskInfo.getAnnexSegmentFileDir();
        if (TextUtils.isEmpty(segmentFileDir)) {
            // Example: data path "/sdcard/edu", course 10, lesson 20 give
            // "/sdcard/edu/Download/10/20"; a directory already set on the task is kept.
            segmentFileDir = storageDevice.getDataPath() + File.separator + "Download"
                    + File.separator + taskInfo.getCourseId() + File.separator + taskInfo.getLessonId();
            taskInfo.setAnnexSegmentFileDir(segmentFileDir);
        }

        if (TextUtils.isEmpty(taskInfo.getAnnexIndexFileAbsolutePath())) {
            // Built from segmentFileDir, so a stored directory is reused:
            // "/sdcard/edu/Download/10/20/annex_index".
            String indexFileAbsolutePath = segmentFileDir + File.separator + "annex_index";
            taskInfo.setAnnexIndexFileAbsolutePath(indexFileAbsolutePath);
        }

        if (TextUtils.isEmpty(taskInfo.getAnnexIndexFileUrlFileAbsolutePath())) {
            String indexUrlFileAbsolutePath = segmentFileDir + File.separator + "annex_index_url";
            taskInfo.setAnnexIndexFileUrlFileAbsolutePath(indexUrlFileAbsolutePath);
        }
    }

    private void prepareMaterialPaths(DownloadTaskInfo taskInfo) {
        String matFileRelatePath = taskInfo.getMaterialFileRelatePath();
        if (TextUtils.isEmpty(matFileRelatePath)) {
            // Example: material task 7, file id 9, name "a.pdf" give "Download/7_9_a.pdf".
            matFileRelatePath = "Download" + File.separator + buildMaterialFileName(taskInfo);
            taskInfo.setMaterialFileRelatePath(matFileRelatePath);
        }

        String matFileAbsPath = taskInfo.getMaterialFileAbsolutePath();
        if (TextUtils.isEmpty(matFileAbsPath)) {
            matFileAbsPath = storageDevice.getDataPath() + File.separator + matFileRelatePath;
            taskInfo.setMaterialFileAbsolutePath(matFileAbsPath);
        }
    }

    private String buildMaterialFileName(DownloadTaskInfo taskInfo) {
        // Joins the three parts with "_"; none is checked, so a null part appears as "null" in the
        // name.
        return taskInfo.getMaterialTaskId() + "_" + taskInfo.getMaterialFileId() + "_" + taskInfo.getMaterialFileName();
    }

    @Override
    public void pauseTask(DownloadTaskInfo taskInfo, IDownloadTaskListener listener) {
        DownloadTaskInfo recordedTaskInfo = recordTask(taskInfo, listener);
        pauseTaskInternal(recordedTaskInfo);
    }


    private void pauseTaskInternal(DownloadTaskInfo recordedTaskInfo) {
        EduLog.d(LOG_TAG, "pauseTask:%s", recordedTaskInfo.getDownloadTaskId());
        // A manual pause clears auto-pause; callers that pause for the network set the flag again
        // after this call.
        recordedTaskInfo.setAutoPause(false);
        if (recordedTaskInfo.isFinish()) {
            // Finished tasks are not paused; their state 3 is written and broadcast again.
            updateTaskState(recordedTaskInfo, 3);
        } else {
            updateTaskState(recordedTaskInfo, 2);
            internalDownloadMgr.pauseTask(recordedTaskInfo);
        }
    }

    @Override
    public void removeTask(DownloadTaskInfo taskInfo, IDownloadTaskListener listener) {
        EduLog.d(LOG_TAG, "removeTask:%s, task size:%s", taskInfo.getDownloadTaskId(), taskList.size());
        DownloadTaskInfo recordedTaskInfo = recordTask(taskInfo, listener);
        // The state is set on the recorded object before it leaves the maps, so any holder of it
        // sees it as removed.
        recordedTaskInfo.setState(DownloadConstants.STATE_REMOVED);
        synchronized (taskMap) {
            taskMap.remove(recordedTaskInfo.getDownloadTaskId());
            taskList.remove(recordedTaskInfo);
        }
        // Cancelled after removal from the maps, so later network callbacks no longer see the
        // task; then the database row is deleted and listeners get the removed state.
        internalDownloadMgr.cancelTask(recordedTaskInfo);
        EduDownloadDBManager.getInstance().deleteDownloadTaskInfoRecord(recordedTaskInfo); // 3. 移除下载任务信息
        taskNotifyManager.onStatus(DownloadConstants.STATE_REMOVED, 0, "", recordedTaskInfo);
    }

    @Override
    public void startAllTask(IDownloadTaskListener listener) {
        synchronized (taskMap) {
            // Iterating the live values is fine here: startTask finds each task already in
            // taskMap, so recordTask does not change the map.
            for (DownloadTaskInfo downloadTaskInfo : taskMap.values()) {
                if (!downloadTaskInfo.isFinish()) {
                    startTask(downloadTaskInfo, listener);
                }
            }
        }
    }

    @Override
    public void pauseAllTask(IDownloadTaskListener listener) {
        synchronized (this.taskMap) {
            for (DownloadTaskInfo downloadTaskInfo : this.taskMap.values()) {
                if (downloadTaskInfo.isWaiting()
                        || downloadTaskInfo.isDownloading()) {
                    // pauseTask records the task again, which for a known task only attaches the
                    // listener before pausing.
                    pauseTask(downloadTaskInfo, listener);
                    EduLog.e("DownloadingImpl" + LOG_TAG, "pauseAllTask");
                }
            }
        }
    }

    @Override
    public void removeAllTask(IDownloadTaskListener listener) {
        synchronized (taskMap) {
            // Iterates a copy because removeTask deletes from taskMap inside the loop.
            for (DownloadTaskInfo downloadTaskInfo : new ArrayList<>(taskMap.values())) {
                removeTask(downloadTaskInfo, listener);
            }
        }
    }

    @Override
    public void onStatus(int state, int errorCode, String msg, DownloadTaskInfo taskInfo) {
        EduLog.d(LOG_TAG, "onStatus:" + DownloadConstants.stateToString(state) +
                " errorCode:" + errorCode + " taskInfo:" + taskInfo.getDownloadTaskId());
        // Every status, error or not, is written to the database before listeners hear of it.
        persistTaskState(taskInfo);
        // 错误状态下拦截消息透传逻辑
        if (errorCode != 0) {
            // Error reports always drop both speeds to 0; handleStatusError returns false, so
            // every error is still passed on to the listeners.
            taskInfo.setNormalSpeed(0);
            taskInfo.setAccelerateSpeed(0);
            if (!handleStatusError(state, errorCode, taskInfo)) {
                taskNotifyManager.onStatus(state, errorCode, msg, taskInfo);
            }
        } else {
            taskNotifyManager.onStatus(state, errorCode, msg, taskInfo);

            // Speeds are reset after listeners were notified, so the final callback still carries
            // the last speed values.
            if (state == DownloadConstants.STATE_FINISHED || state == DownloadConstants.STATE_PAUSED) {
                // 暂停和下载成功都要把速度重置成0
                taskInfo.setNormalSpeed(0);
                taskInfo.setAccelerateSpeed(0);
            }
        }
    }

    /**
     * Error状态下的处理
     */
    private boolean handleStatusError(int state, int errorCode, DownloadTaskInfo taskInfo) {
        // Returning true would keep the error from reaching TaskNotifyManager; this always returns
        // false.
        return false;
    }

    @Override
    public void onProgress(long finish, long total, int normalSpeed, int accelerateSpeed, DownloadTaskInfo taskInfo) {
        EduLog.d(LOG_TAG, "onProgress:" + finish + " total:" + total + " task:" + taskInfo.getDownloadTaskId());

        taskInfo.setNormalSpeed(normalSpeed);
        taskInfo.setAccelerateSpeed(accelerateSpeed);
        // Each progress report also persists the task, so database writes follow the callback
        // rate.
        persistTaskState(taskInfo);
        taskNotifyManager.onProgress(finish, total, normalSpeed, accelerateSpeed, taskInfo);
    }

    private void persistTaskState(DownloadTaskInfo taskInfo) {
        // Off the main thread the row is written right away; on the main thread the write is
        // queued on the single-thread executor, keeping database work off the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            EduDownloadDBManager.getInstance().updateDownloadTaskInfoState(taskInfo);
        } else {
            executor.execute(new UpdateDbStateRunnable(this, taskInfo));
        }
    }

    // 从wifi网络切换到移动网络
    @Override
    public void onNet2Mobile(int state) {
        EduLog.d(LOG_TAG, "onNet2Mobile:" + state);
        boolean isChanged = false;
        boolean isPausedAll = false;
        synchronized (taskMap) {
            for (DownloadTaskInfo taskInfo : taskMap.values()) {
                if (taskInfo.isDownloading() || taskInfo.isWaiting()) {
                    // With the restriction on, active tasks are paused and then marked
                    // auto-paused; the flag is set after pauseTaskInternal because that call
                    // clears it.
                    if (wifiDownloadOnly && !taskInfo.alwaysTransfer()) {
                        EduLog.d(LOG_TAG, "onNet2Mobile_wifiDownloadOnly, pauseTask:" + taskInfo);
                        pauseTaskInternal(taskInfo);
                        taskInfo.setAutoPause(true);
                        isPausedAll = true;
                        isChanged = true;
                    } else {
                        isChanged = true;
                    }
                } else if (!wifiDownloadOnly && taskInfo.isAutoPause()) {
                    EduLog.d(LOG_TAG, "onNet2Mobile_not_wifiDownloadOnly, startTask:" + taskInfo);
                    doStartTask(taskInfo);
                    isChanged = true;
                    // isPausedAll ends up reflecting the last task in map order that changed
                    // anything, so a later restart overrides an earlier pause when picking the
                    // message.
                    isPausedAll = false;
                }
            }
        }

        if (eventListener != null && isChanged) {
            String msg;
            if (isPausedAll) {
                msg = context.getString(R.string.EduDownload__mobile_network_pause_all_task);
            } else {
                msg = context.getString(R.string.EduDownload__switch_mobile_network);
            }
            // Event code 2 with either the pause-all or the switched-to-mobile message; sent only
            // when at least one task was affected.
            eventListener.onEvent(2, msg, null);
            EduLog.d(LOG_TAG, "onNet2Mobile_onEvent:" + msg);
        }
    }

    // 从移动网络切换到Wifi网络
    @Override
    public void onNet2Wifi(int state) {
        EduLog.d(LOG_TAG, "onNet2Wifi:" + state);
        boolean isChanged = false;
        synchronized (taskMap) {
            for (DownloadTaskInfo taskInfo : taskMap.values()) {
                if (taskInfo.isAutoPause()) {
                    EduLog.d(LOG_TAG, "onNet2Wifi, start auto pause Task:" + taskInfo);
                    // doStartTask may fail to start and set auto-pause again when the network
                    // check blocks it; the line after clears the flag regardless.
                    doStartTask(taskInfo);
                    taskInfo.setAutoPause(false);
                    isChanged = true;
                }
            }
        }

        if (eventListener != null && isChanged) {
            String msg = context.getString(R.string.EduDownload__switch_wifi_resume_download);
            // Event code 3 is sent only if at least one auto-paused task was restarted.
            eventListener.onEvent(3, msg, null);
            EduLog.d(LOG_TAG, "onNet2Wifi_onEvent:" + msg);
        }
    }

    // 网络有网络切换到无网络
    @Override
    public void onNet2None() {
        EduLog.d(LOG_TAG, "onNet2None--");
        boolean isChanged = false;
        synchronized (taskMap) {
            for (DownloadTaskInfo taskInfo : taskMap.values()) {
                // Error tasks are paused too, so they are marked auto-paused and restarted when
                // Wi-Fi or mobile returns.
                if (taskInfo.isDownloading() || taskInfo.isWaiting() || taskInfo.isError()) {
                    EduLog.d(LOG_TAG, "onNet2None, pauseTask:" + taskInfo);
                    pauseTaskInternal(taskInfo);
                    // Writes state 2 even when pauseTaskInternal wrote state 3 for a finished
                    // task.
                    updateTaskState(taskInfo, 2);
                    taskInfo.setAutoPause(true);
                    isChanged = true;
                }
            }
        }

        if (isChanged && eventListener != null) {
            String msg = context.getString(R.string.EduDownload__no_network_pause_all_task);
            // Event code 1 with the no-network message, sent only if at least one task was paused.
            eventListener.onEvent(1, msg, null);
            EduLog.d(LOG_TAG, "onNet2None_onEvent:" + msg);
        }
    }
}
