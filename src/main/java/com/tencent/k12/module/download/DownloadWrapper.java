/*
 * Wraps the shared download manager from EduDownloadFactory as an app-wide manager: the
 * constructor wires the manager's event listener, login and kick-out observers, storage selection
 * and a DownloadMonitor, and onTerminate undoes the wiring. Query methods read the manager's full
 * task list on each call and filter it by task type (VOD playback or MATERIAL), by course and
 * term, or by vid, file id or URL. Start, pause and delete calls pass the shared taskListener to
 * the manager, report VOD tasks to the monitor, and post one delayed count-change notification per
 * 100 ms burst. Per-course listeners are held as SoftReferences under "courseId_termId" keys, and
 * any listener under "0_0" hears every task's state change.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadConstants;
import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.EduDownloadFactory;
import com.tencent.edu.download.IDownloadEventListener;
import com.tencent.edu.download.IDownloadTaskListener;
import com.tencent.edu.download.IEduDownloadManager;
import com.tencent.edu.download.storage.StorageDevice;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.report.VodDowngradeReporter;
import com.tencent.k12.R;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.download.pic.PlaybackPicDownloader;
import com.tencent.k12.module.log.LogUploadHelper;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.signal.PPTOptMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;
import com.tencent.k12.module.txvideoplayer.player.PlaybackSignalMonitor;
import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalLoad;
import com.tencent.k12.module.txvideoplayer.vodsignal.SignalDownloadDataSource;
import com.tencent.pbGetPlaybackTimeSlice.PbGetPlaybackTimeSlice;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbtodovideos.pbtodovideos;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 对下载管理代码进行封装,可用于批量下载和批量通知监听
 */
public class DownloadWrapper extends AppMgrBase
{
    public static String taskDoneAction = "DownloadWrapper.DOWNLOAD_TASK_DONE";
    public static String taskCountChangeAction = "DownloadWrapper.DOWNLOAD_TASK_COUNT_CHANGE";
    final String logTag = "DownloadWrapper";
    final int priority = 1;

    /**
     * Created as the last step of initDownloadWrapper; every reporting path checks it for null
     * before use, so calls that arrive before it is assigned skip reporting instead of failing.
     */
    private DownloadMonitor monitor = null;
    // 任务状态变更通知机制
    boolean notifyPending = false;
    /**
     * Maps "courseId_termId" keys to listener lists; the key "0_0" holds listeners that receive
     * changes for every course. Entries are soft references, so a listener that nothing else holds
     * strongly may be cleared and is then skipped.
     */
    private Map<String, List<SoftReference<ICourseDownloadStateChangeListener>>> stateChangeListeners = new HashMap<>();
    DownloadSpeedCalculator taskStateHolder = new DownloadSpeedCalculator();
    long timestamp = 0;
    /**
     * Field initializers such as taskListener, eventListener and the observers run after super()
     * and before this body, so they are already non-null when initDownloadWrapper registers them.
     */
    public DownloadWrapper()
    {
        super();
        initDownloadWrapper();
    }

    public static DownloadWrapper getInstance()
    {
        // Returns the instance the app core keeps for this class, not a new wrapper.
        return getAppCore().getAppMgr(DownloadWrapper.class);
    }

    // 初始化,要求可以多次调用
    private void initDownloadWrapper()
    {
        LogUtils.i(logTag, "init begin");
        // Every later step calls through downloadManager, so it must be assigned first.
        downloadManager = EduDownloadFactory.getDownloadManager();
        // Applies the persisted wifi-only preference before any task can be started or resumed.
        final boolean onlyDownloadInEnable = SettingUtil.getIsOnlyDownloadInWifi();
        setWifiDownloadOnly(onlyDownloadInEnable);
        downloadManager.setEventListener(eventListener);
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().addEventObserver("ev_Loginout", loginObserver);
        EventMgr.getInstance().addEventObserver("ev_KickLogoutPush", kickObserver);
        // 把旧的离线下载路径先加入存储设备
        String mOldDownloadPath = SettingUtil.getOfflineDownloadPath();
        if (!TextUtils.isEmpty(mOldDownloadPath)) {
            // The old path is registered as a storage device first because switchToOldPath only
            // picks among the devices the manager returns, matching on data path.
            downloadManager.addDevicePath(mOldDownloadPath);
        }
        // The InitializeTask runs on a worker thread, so its work is not finished when this method
        // continues with the path switch below.
        ThreadMgr.postToSubThread(new InitializeTask(DownloadWrapper.this));
        // 有旧路径则切换到旧路径
        if (!TextUtils.isEmpty(mOldDownloadPath)) {
            switchToOldPath(mOldDownloadPath);
        } else { // 当前存储没有任务则切换到任务最多的存储
            autoSwitchPath();
        }

        monitor = new DownloadMonitor();

        // 播放降级上报
        VodDowngradeReporter.getInstance().setVodDowngradeListener(new PlayDowngradeReporter(DownloadWrapper.this));

        LogUtils.i(logTag, "init end");
    }

    @Override
    protected void onTerminate()
    {
        LogUtils.i(logTag, "terminate");
        downloadManager.setEventListener(null);
        downloadManager.onDestroy();
        EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().delEventObserver("ev_Loginout", loginObserver);
        EventMgr.getInstance().delEventObserver("ev_KickLogoutPush", kickObserver);
    }
    //-----------------------------------------------------------------------------------
    // 下载策略相关接口,主要是WIFI下载
    // -----------------------------------------------------------------------------------
    /** 设置下载策略是否为"仅允许WiFi下载" */
    public void setWifiDownloadOnly(boolean isWifiDownloadOnly)
    {
        LogUtils.i(logTag, "setWifiDownloadOnly, value=%s", isWifiDownloadOnly ? "enable" : "disable");
        downloadManager.setWifiDownloadOnly(isWifiDownloadOnly);
    }
    /** 当前存储没有任务时切换到任务最多的存储 */
    public void autoSwitchPath()
    {
        // hasTaskInCurrentStorage returns false both when the current device has no tasks and when
        // there is no current device, so either case triggers the scan of all devices.
        if (!hasTaskInCurrentStorage()) {
            switchToMostTaskPath();
        }
    }
    //-----------------------------------------------------------------------------------
    // 查询接口
    // -----------------------------------------------------------------------------------
    /** 获取所有任务列表 */
    public DownloadTaskInfo[] getAllTaskList()
    {
        // Never returns null: a null or empty list from the manager becomes a zero-length array,
        // so callers can loop without checks.
        List<DownloadTaskInfo> tasks = downloadManager.getTaskList();
        if (tasks == null || tasks.size() == 0) {
            return new DownloadTaskInfo[0];
        } else {
            // Passing a zero-length array lets toArray allocate an array of exactly the list's
            // size.
            return tasks.toArray(new DownloadTaskInfo[0]);
        }
    }

    /**
     * 查询待恢复下载的任务列表
     */
    public List<DownloadTaskInfo> getToResumeDownloadTaskList() {
        // Never returns null; a null or empty result becomes a fresh ArrayList, otherwise the
        // manager's list object is returned as is.
        List<DownloadTaskInfo> list = downloadManager.getToResumeDownloadTaskList();
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    /**
     * Delegates to the manager and keeps no resume state of its own.
     */
    public void clearToResumeDownloadTaskList(){
        LogUtils.d(logTag, "clearToResumeDownloadTaskList");
        downloadManager.clearToResumeDownloadTaskList();
    }

    public List<DownloadTaskInfo> getAllFinishedTaskList()
    {
        // Each helper call fetches and scans the full task list again, so this method reads it
        // twice; the result holds finished VOD tasks first, then finished material tasks.
        List<DownloadTaskInfo> videoTasks = getVodPlaybackTaskList();
        List<DownloadTaskInfo> materialTasks = getMaterialTaskList();

        List<DownloadTaskInfo> finishedTasks = new ArrayList<>();
        for (DownloadTaskInfo task : videoTasks) {
            if (task.isFinish()) {
                finishedTasks.add(task);
            }
        }
        for (DownloadTaskInfo task : materialTasks) {
            if (task.isFinish()) {
                finishedTasks.add(task);
            }
        }
        LogUtils.d(logTag, "getAllFinishedTaskList, count:%s", finishedTasks.size());

        return finishedTasks;
    }

    public List<DownloadTaskInfo> getAllUnfinishedTaskList()
    {
        // Same two scans as getAllFinishedTaskList, keeping tasks whose isFinish() is false, with
        // VOD tasks listed before material tasks.
        List<DownloadTaskInfo> videoTasks = getVodPlaybackTaskList();
        List<DownloadTaskInfo> materialTasks = getMaterialTaskList();

        List<DownloadTaskInfo> unfinishedTasks = new ArrayList<>();
        for (DownloadTaskInfo task : videoTasks) {
            if (!task.isFinish()) {
                unfinishedTasks.add(task);
            }
        }
        for (DownloadTaskInfo task : materialTasks) {
            if (!task.isFinish()) {
                unfinishedTasks.add(task);
            }
        }
        LogUtils.d(logTag, "getAllUnfinishedTaskList, count:%s", unfinishedTasks.size());

        return unfinishedTasks;
    }

    /** 获取回放视频和课件材料的所有下载任务 */
    public List<DownloadTaskInfo> getCourseDownloadTaskList()
    {
        // Returns every VOD playback and material task in any state, VOD tasks first; task types
        // neither filter accepts are left out.
        List<DownloadTaskInfo> videoTasks = getVodPlaybackTaskList();
        List<DownloadTaskInfo> materialTasks = getMaterialTaskList();

        List<DownloadTaskInfo> downloadTasks = new ArrayList<>();
        downloadTasks.addAll(videoTasks);
        downloadTasks.addAll(materialTasks);
        LogUtils.d(logTag, "getCourseDownloadTaskList, count:%s", downloadTasks.size());

        return downloadTasks;
    }

    /**
     * 查询 vod 回放下载任务
     */
    private List<DownloadTaskInfo> getVodPlaybackTaskList() {
        List<DownloadTaskInfo> vodPlaybackTaskList = new ArrayList<>();
        DownloadTaskInfo[] allTaskList = getAllTaskList();
        // getAllTaskList never returns null, so only the empty case ends here, returning an empty
        // list rather than null.
        if (allTaskList == null || allTaskList.length == 0) {
            return vodPlaybackTaskList;
        }

        for (DownloadTaskInfo task : allTaskList) {
            if (task == null) {
                continue;
            }

            // Which task types count as VOD playback is decided by
            // ARMPlayerHelper.isVodPlaybackTask, and the same test drives monitor reporting in
            // start, pause, delete and finish handling.
            if (ARMPlayerHelper.isVodPlaybackTask(task.getType())) {
                vodPlaybackTaskList.add(task);
            }
        }

        LogUtils.i(logTag, "getPlaybackVideoDownloadTaskList, count=%d", vodPlaybackTaskList.size());
        return vodPlaybackTaskList;
    }

    private List<DownloadTaskInfo> getMaterialTaskList()
    {
        List<DownloadTaskInfo> materialTaskList = new ArrayList<>();
        DownloadTaskInfo[] allTaskList = getAllTaskList();
        if (allTaskList == null || allTaskList.length == 0) {
            return materialTaskList;
        }

        for (DownloadTaskInfo task : allTaskList) {
            if (task == null) {
                continue;
            }

            if (task.getType() == DownloadTaskType.MATERIAL) {
                materialTaskList.add(task);
            }
        }

        LogUtils.i(logTag, "getMaterialDownloadTaskList, count=%d", materialTaskList.size());
        return materialTaskList;
    }


    /**
     * Filters the VOD list by exact course and term match, repeating the type test on tasks that
     * already passed it; with no match the result is an empty list.
     */
    private List<DownloadTaskInfo> getVodPlaybackTaskListByCourseIdAndTermId(int courseId, int termId) {
        List<DownloadTaskInfo> courseTaskList = new ArrayList<>();
        List<DownloadTaskInfo> allPlaybackVideoTaskList = getVodPlaybackTaskList();

        int taskTermId;
        int taskCourseId;
        DownloadTaskType taskType;
        for (DownloadTaskInfo task : allPlaybackVideoTaskList) {
            taskCourseId = task.getCourseId();
            taskTermId = task.getTermId();
            taskType = task.getType();
            if (taskCourseId == courseId && taskTermId == termId && ARMPlayerHelper.isVodPlaybackTask(taskType)) {
                courseTaskList.add(task);
            }
        }

        LogUtils.d(logTag, "getTaskListByCourseIdAndTermId, count=%d", courseTaskList.size());
        return courseTaskList;
    }


    /**
     * Same exact course and term filter as the VOD variant, applied to the MATERIAL list; never
     * returns null.
     */
    private List<DownloadTaskInfo> getMaterialTaskListByCourseIdAndTermId(int courseId, int termId)
    {
        List<DownloadTaskInfo> courseTaskList = new ArrayList<>();
        List<DownloadTaskInfo> allMaterialTaskList = getMaterialTaskList();

        int taskTermId;
        int taskCourseId;
        DownloadTaskType taskType;
        for (DownloadTaskInfo task : allMaterialTaskList) {
            taskCourseId = task.getCourseId();
            taskTermId = task.getTermId();
            taskType = task.getType();
            if (taskCourseId == courseId && taskTermId == termId && taskType == DownloadTaskType.MATERIAL) {
                courseTaskList.add(task);
            }
        }

        LogUtils.d(logTag, "getTaskListByCourseIdAndTermId, count=%d", courseTaskList.size());
        return courseTaskList;
    }


    /**
     * Unlike getAllFinishedTaskList, this result lists material tasks before VOD tasks.
     */
    public List<DownloadTaskInfo> getFinishedTaskListByCourseIdAndTermId(int courseId, int termId)
    {
        List<DownloadTaskInfo> materialTaskList = getMaterialTaskListByCourseIdAndTermId(courseId, termId);
        List<DownloadTaskInfo> playbackTaskList = getVodPlaybackTaskListByCourseIdAndTermId(courseId, termId);

        List<DownloadTaskInfo> finishedTaskList = new ArrayList<>();
        for (DownloadTaskInfo taskInfo : materialTaskList) {
            if (taskInfo.isFinish()) {
                finishedTaskList.add(taskInfo);
            }
        }
        for (DownloadTaskInfo taskInfo : playbackTaskList) {
            if (taskInfo.isFinish()) {
                finishedTaskList.add(taskInfo);
            }
        }
        LogUtils.d(logTag, "getFinishedTaskListByCourseIdAndTermId, count=%s", finishedTaskList.size());

        return finishedTaskList;
    }

    /**
     * Returns all tasks of the course and term regardless of state, materials first, then VOD
     * tasks.
     */
    public List<DownloadTaskInfo> getTaskListByCourseIdAndTermId(int courseId, int termId)
    {
        List<DownloadTaskInfo> materialTaskList = getMaterialTaskListByCourseIdAndTermId(courseId, termId);
        List<DownloadTaskInfo> playbackTaskList = getVodPlaybackTaskListByCourseIdAndTermId(courseId, termId);

        List<DownloadTaskInfo> taskList = new ArrayList<>();
        taskList.addAll(materialTaskList);
        taskList.addAll(playbackTaskList);
        LogUtils.d(logTag, "getTaskListByCourseIdAndTermId, count=%s", taskList.size());

        return taskList;
    }

    /**
     * 根据 vid 查询 DownloadTaskType.TXV_PlaybackVideo 类型的任务
     */
    DownloadTaskInfo getPlaybackVideoTaskByVid(String vid) {
        LogUtils.d(logTag, "getPlaybackVideoTaskByVid, vid=%s", vid);

        if (TextUtils.isEmpty(vid)) {
            LogUtils.i(logTag, "getPlaybackVideoTaskByVid, vid is empty");
            return null;
        }

        DownloadTaskInfo[] allTaskList = getAllTaskList();

        for (DownloadTaskInfo taskInfo : allTaskList) {
            if (taskInfo != null && taskInfo.getType() == DownloadTaskType.TXV_PlaybackVideo) {
                if (taskInfo.getMainVid().equals(vid)) {
                    LogUtils.d(logTag, "getPlaybackVideoTaskByVid, found task, task id:%s", taskInfo.getDownloadTaskId());
                    return taskInfo;
                }
            }
        }
        LogUtils.d(logTag, "getPlaybackVideoTaskByVid, don't found task");
        return null;
    }

    /**
     * 根据 fileId 获取 QCloud 任务
     */
    public DownloadTaskInfo getPlaybackVideoTaskByTxcFileId(String fileId) {
        // A null or empty fileId returns null before the list is read, so an empty id can never
        // match a task.
        if (TextUtils.isEmpty(fileId)) {
            LogUtils.i(logTag, "getPlaybackVideoTaskByTxcFileId, fileId is empty");
            return null;
        }

        DownloadTaskInfo[] allTaskList = getAllTaskList();
        for (DownloadTaskInfo taskInfo : allTaskList) {
            if (taskInfo != null && ARMPlayerHelper.isQCloudTask(taskInfo.getType())) {
                // TextUtils.equals compares the task's cloud file id with fileId; the first
                // QCloud-type task that matches wins.
                if (TextUtils.equals(taskInfo.getTxcFid(), fileId)) {
                    return taskInfo;
                }
            }
        }
        return null;
    }

    /**
     * Tries ids in a fixed order: encrypted cloud file id, then unencrypted file id, then vid,
     * each only when that protobuf field is set. For example, if only string_vid is set, both
     * file-id lookups are skipped and the vid lookup alone decides the result; null when nothing
     * matches.
     */
    public DownloadTaskInfo getPlaybackVideoTaskByPbPlayBackVideoInfo(PbLessonInfo.PlayBackVideoInfo pbPlayBackVideoInfo) {
        if (pbPlayBackVideoInfo == null) {
            return null;
        }

        DownloadTaskInfo playbackVideoTask = null;
        if (pbPlayBackVideoInfo.string_txcloud_fileId.has()) {
            playbackVideoTask = getPlaybackVideoTaskByTxcFileId(pbPlayBackVideoInfo.string_txcloud_fileId.get());
        }
        if (playbackVideoTask != null) {
            LogUtils.d(logTag, "get encrypt qcloud task, taskId:%s", playbackVideoTask.getDownloadTaskId());
            return playbackVideoTask;
        }
        if (pbPlayBackVideoInfo.string_txcloud_fileId_unencrypted.has()) {
            playbackVideoTask = getPlaybackVideoTaskByTxcFileId(pbPlayBackVideoInfo.string_txcloud_fileId_unencrypted.get());
        }
        if (playbackVideoTask != null) {
            LogUtils.d(logTag, "get unencrypt qcloud, taskId:%s", playbackVideoTask.getDownloadTaskId());
            return playbackVideoTask;
        }
        if (pbPlayBackVideoInfo.string_vid.has()) {
            playbackVideoTask = getPlaybackVideoTaskByVid(pbPlayBackVideoInfo.string_vid.get());
        }
        if (playbackVideoTask != null) {
            LogUtils.d(logTag, "get txVideo task , taskId:%s", playbackVideoTask.getDownloadTaskId());
            return playbackVideoTask;
        }
        return null;
    }

    /**
     * Same priority order as the protobuf variant, using plain strings; a null or empty id skips
     * its step. With fid "a" unmatched and vid "v" matched, the result is the TXV task for "v".
     */
    public DownloadTaskInfo getPlaybackVideoTaskById(String vid, String fid, String fidUnencrypted) {
        DownloadTaskInfo playbackVideoTask = null;
        if (!TextUtils.isEmpty(fid)) {
            playbackVideoTask = getPlaybackVideoTaskByTxcFileId(fid);
        }
        if (playbackVideoTask != null) {
            LogUtils.d(logTag, "get encrypt qcloud task, taskId:%s", playbackVideoTask.getDownloadTaskId());
            return playbackVideoTask;
        }
        if (!TextUtils.isEmpty(fidUnencrypted)) {
            playbackVideoTask = getPlaybackVideoTaskByTxcFileId(fidUnencrypted);
        }
        if (playbackVideoTask != null) {
            LogUtils.d(logTag, "get unencrypt qcloud, taskId:%s", playbackVideoTask.getDownloadTaskId());
            return playbackVideoTask;
        }
        if (!TextUtils.isEmpty(vid)) {
            playbackVideoTask = getPlaybackVideoTaskByVid(vid);
        }
        if (playbackVideoTask != null) {
            LogUtils.d(logTag, "get txVideo task , taskId:%s", playbackVideoTask.getDownloadTaskId());
            return playbackVideoTask;
        }
        return null;
    }

    /**
     * 根据 EduVodDataSourceType 名称及对应的 id（QCloud 是 fileId，TVK 是 vid）获取 VOD 任务。
     */
    @Deprecated
    public DownloadTaskInfo getPlaybackVideoTaskByPlayerTypeAndId(EduVodDataSourceType vodDataSourceType, String videoFileId) {
        // QCloud data sources are looked up by cloud file id, TVK by vid; any other data source
        // type returns null.
        if (ARMPlayerHelper.isQCloudVod(vodDataSourceType)) {
            return getPlaybackVideoTaskByTxcFileId(videoFileId);
        } else if (vodDataSourceType == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            return getPlaybackVideoTaskByVid(videoFileId);
        }
        return null;
    }

    /**
     * Looks up the PLAYBACK_SIGNAL task whose cloud file id equals fileId, or null.
     */
    public DownloadTaskInfo getPlaybackSignalTask(String fileId) {
        LogUtils.d(logTag, "getTimeSliceTask: fileId:%s", fileId);
        return getTaskWithFileIdAndType(fileId, DownloadTaskType.PLAYBACK_SIGNAL);
    }

    /**
     * Looks up the PIP_TIME_SLICE task whose cloud file id equals fileId, or null.
     */
    public DownloadTaskInfo getTimeSliceTask(String fileId) {
        LogUtils.d(logTag, "getTimeSliceTask: fileId:%s", fileId);
        return getTaskWithFileIdAndType(fileId, DownloadTaskType.PIP_TIME_SLICE);
    }

    /**
     * Returns the first task of the given type whose cloud file id equals fileId. Because
     * TextUtils.equals treats two nulls as equal, a null fileId matches a task of that type whose
     * file id is also null.
     */
    public DownloadTaskInfo getTaskWithFileIdAndType(String fileId, DownloadTaskType type) {
        LogUtils.d(logTag, "getTimeSliceTask: fileId:%s", fileId);
        DownloadTaskInfo[] allTaskList = getAllTaskList();
        for (DownloadTaskInfo task : allTaskList) {
            if (task != null && task.getType() == type) {
                if (TextUtils.equals(task.getTxcFid(), fileId)) {
                    return task;
                }
            }
        }
        return null;
    }

    /** 直接根据类型判断是不是课件材料下载任务即可 */
    public boolean isMaterialTask(DownloadTaskInfo downloadTaskInfo) {
        // A null task counts as not a material task instead of failing.
        if (downloadTaskInfo == null) {
            return false;
        }
        boolean isMaterialTask = downloadTaskInfo.getType() == DownloadTaskType.MATERIAL;
        LogUtils.d(logTag, "task:%s, isMaterialTask:%s", downloadTaskInfo.getDownloadTaskId(), isMaterialTask);
        return isMaterialTask;
    }

    /** 通过url和fileid查找对应的课件下载任务 */
    public DownloadTaskInfo getMaterialTaskByUrlAndFileId(String url, int fileId) {
        LogUtils.d(logTag, "getMaterialTaskByUrlAndFileId: url:%s, fileId:%s", url, fileId);
        DownloadTaskInfo[] allTaskList = getAllTaskList();
        for (DownloadTaskInfo task : allTaskList) {
            if (task != null && task.getType() == DownloadTaskType.MATERIAL) {
                // Both the file URL and the numeric file id must match; the URL alone is not
                // enough to identify a material task.
                if (task.getMaterialFileUrl().equals(url) && task.getMaterialFileId() == fileId) {
                    return task;
                }
            }
        }
        return null;
    }

    /** 获取指定课程的下载文件总大小，仅统计做已下载完成任务 */
    public long getCourseDownloadedSize(int course_id, int term_id) {
        // Sums getOffsetSize over finished tasks only. For example, two finished videos of 300 and
        // 200 bytes plus an unfinished material at 50 bytes give 500.
        long courseDownloadedSize = 0;

        List<DownloadTaskInfo> playbackTaskList = getVodPlaybackTaskListByCourseIdAndTermId(course_id, term_id);
        for (DownloadTaskInfo taskInfo : playbackTaskList) {
            if (taskInfo.isFinish()) {
                courseDownloadedSize += taskInfo.getOffsetSize();
            }
        }

        List<DownloadTaskInfo> materialTaskList = getMaterialTaskListByCourseIdAndTermId(course_id, term_id);
        for (DownloadTaskInfo taskInfo : materialTaskList) {
            if (taskInfo.isFinish()) {
                courseDownloadedSize += taskInfo.getOffsetSize();
            }
        }
        
        LogUtils.d(logTag, "getCourseDownloadedSize, courseId=%d, termId=%d, downloadedSize=%d",
                course_id, term_id, courseDownloadedSize);

        return courseDownloadedSize;
    }


    /** 获取taskInfo对应任务的状态 */
    public int getTaskState(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            LogUtils.d(logTag, "getTaskState, task is null");
            // -1 is returned for a null task so callers can tell it apart from a real state read
            // from the task.
            return -1;
        }
        int state = taskInfo.getState();
        LogUtils.d(logTag, "getTaskState, task=%s, state=%s", taskInfo.getDownloadTaskId(),
                DownloadConstants.stateToString(state));
        return state;
    }

    /** 获取taskInfo对应任务的下载进度 */
    public int getTaskProgress(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            LogUtils.i(logTag, "getTaskProgress, task is null");
            return 0;
        }
        long offset = taskInfo.getOffsetSize();
        long totalSize = taskInfo.getTotalSize();
        // Multiplying before dividing keeps the percentage precise, and long math avoids overflow
        // on large byte counts. For example, offset 250 of total 1000 gives 25000 / 1000 = 25; 999
        // of 1000 truncates to 99; a total of 0 yields 0 instead of dividing by zero.
        long progress = (totalSize == 0) ? 0 : offset * 100 / totalSize;
        LogUtils.d(logTag, "getTaskProgress, progress=%d", progress);
        return (int)progress;
    }

    public long getTaskOffsetSize(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            LogUtils.i(logTag, "getTaskOffsetSize, task is null");
            // A null task reports 0 bytes rather than failing.
            return 0;
        }
        long offsetSize = taskInfo.getOffsetSize();
        LogUtils.d(logTag, "getTaskOffsetSize, offset=%d", offsetSize);
        return offsetSize;
    }

    public long getTaskTotalSize(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            LogUtils.i(logTag, "getTaskTotalSize, task is null");
            // A null task reports a total of 0, the same value getTaskProgress treats as "no
            // progress".
            return 0;
        }
        long totalSize = taskInfo.getTotalSize();
        LogUtils.d(logTag, "getTaskTotalSize, totalSize=%d", totalSize);
        return totalSize;
    }


    /** 获取 course_id 和 term_id 对应的课程下载完成任务总数 */
    public int getFinishedTaskCountByCourseIdAndTermId(int course_id, int term_id) {
        // Counts both finished material tasks and finished VOD tasks of the course and term.
        List<DownloadTaskInfo> taskInfoList = getFinishedTaskListByCourseIdAndTermId(course_id, term_id);
        int finishedTaskCount = taskInfoList.size();
        LogUtils.d(logTag, "getFinishedTaskCountByCourseIdAndTermId, courseId=%d, termId=%d, count=%d",
                course_id, term_id, finishedTaskCount);
        return finishedTaskCount;
    }

    /** 判断课件材料下载任务是否已经完成 */
    public boolean isMaterialTaskFinishedByUrlAndFileId(String fileUrl, int fileId) {
        LogUtils.d(logTag, "isMaterialTaskFinishedByUrlAndFileId, courseId=%s, taskId=%s",
                fileUrl, fileId);
        // A missing task is reported as unfinished, so callers cannot tell "not found" apart from
        // "not done".
        DownloadTaskInfo taskInfo = getMaterialTaskByUrlAndFileId(fileUrl, fileId);
        if (taskInfo == null) {
            LogUtils.i(logTag, "isMaterialTaskFinishedByUrlAndFileId, not found materialDownloadTaskInfo");
            return false;
        }

        LogUtils.d(logTag, "isMaterialTaskFinishedByUrlAndFileId, task is%s finish", taskInfo.isFinish() ? "" : " not");
        return taskInfo.isFinish();
    }

    /** 判断视频点播下载任务是否完成 */
    public boolean isPlaybackVideoTaskFinishedByPlayerTypeAndId(
            EduVodDataSourceType vodPlayerType, String videoFileId) {
        LogUtils.d(logTag, "isPlaybackVideoTaskFinishedByPlayerTypeAndId, videoFileId=%s", videoFileId);
        // Relies on the deprecated type-and-id lookup; an unsupported data source type yields null
        // and therefore false.
        DownloadTaskInfo taskInfo = getPlaybackVideoTaskByPlayerTypeAndId(vodPlayerType, videoFileId);
        if (taskInfo == null) {
            LogUtils.d(logTag, "isPlaybackVideoTaskFinishedByPlayerTypeAndId, not found");
            return false;
        }
        boolean isFinish = taskInfo.isFinish();
        LogUtils.d(logTag, "isPlaybackVideoTaskFinishedByPlayerTypeAndId, task is%s finish", isFinish ? "" : " not");
        return isFinish;
    }

    // 任务列表是否有正在下载的
    public boolean isAnyDownloading() {
        DownloadTaskInfo[] allTaskList = getAllTaskList();
        if (allTaskList == null || allTaskList.length == 0) {
            return false;
        }

        for (DownloadTaskInfo task : allTaskList) {
            if (task == null) {
                continue;
            }

            int state = task.getState();
            if (state == 0 || state == 1) {
                LogUtils.d(logTag, "isAnyDownloading, has downloading");
                return true;
            }
        }
        LogUtils.d(logTag, "isAnyDownloading, has not downloading");
        return false;
    }

    // -----------------------------------------------------------------------------------
    // 操作接口
    // -----------------------------------------------------------------------------------
    public boolean isTaskFileExist(final  DownloadTaskInfo taskInfo){
        return downloadManager.isTaskFileExist(taskInfo);
    }

    /**
     * Returns false for a null task, an empty material path or a missing file; true only means the
     * existing file was handed to MiscUtils.OpenLocalFile.
     */
    public boolean openLocalFile(final DownloadTaskInfo taskInfo)
    {
        if (taskInfo == null) {
            LogUtils.i(logTag, "openLocalFile, task is null");
            return false;
        }
        if (TextUtils.isEmpty(taskInfo.getMaterialFileAbsolutePath())) {
            LogUtils.i(logTag, "openLocalFile, path is empty");
            return false;
        }

        File localFile = new File(taskInfo.getMaterialFileAbsolutePath());
        if (!localFile.exists()) {
            LogUtils.d(logTag, "openLocalFile, file is not exist");
            return false;
        }

        LogUtils.d(logTag, "openLocalFile, open file");
        MiscUtils.OpenLocalFile(localFile, null);
        return true;
    }

    void startPlaybackTaskFromLesson(final PbLessonInfo.LessonInfo pbLessonInfo, final PbLessonInfo.PlayBackVideoInfo pbVideoInfo, final EduVodDataSourceType vodDataSourceType, String vid, boolean mIsPlaybackFromLive) {
        // Builds the task from the lesson protobufs; a null result means the data source type is
        // not supported, and nothing is started.
        DownloadTaskInfo taskInfo = ARMPlayerHelper.createPlaybackTaskInfo(vodDataSourceType, pbLessonInfo, pbVideoInfo, vid, mIsPlaybackFromLive);
        if (taskInfo == null) {
            LogUtils.e(logTag, "playType not support, playType:%s", vodDataSourceType.getValue());
            return;
        }
        // Only fetches the annex index URL here; this method does not add the task to the manager,
        // and the callback receives this wrapper, the task and all inputs it needs to continue.
        AnnexProvider.fetchAnnexIndexFileUrl(taskInfo.getCourseId(),
                (int) taskInfo.getLessonId(),
                new PlaybackVideoAnnexCallback(this, taskInfo, pbLessonInfo, pbVideoInfo, vodDataSourceType));
    }

    /**
     * Adds the task, always with a toast, reports a new download to the monitor, then preloads
     * time-slice and signal data when the lesson has a cloud file id.
     */
    void startPlaybackVideoTask(DownloadTaskInfo taskInfo, final PbLessonInfo.LessonInfo pbLessonInfo, PbLessonInfo.PlayBackVideoInfo pbVideoInfo, final EduVodDataSourceType vodDataSourceType) {
        LogUtils.i(logTag, "startPlaybackVideoTask, taskInfo:%s course mode %s", taskInfo.getDownloadTaskId(),taskInfo.getCourseMode());

        //添加任务
        doStartTask(taskInfo, taskListener);
        notifyAddResult(true);

        if (monitor != null) {
            final int courseId = (int) pbLessonInfo.uint32_course_id.get();
            final int termId = (int) pbLessonInfo.uint32_term_id.get();
            // QCloud tasks are identified to the monitor by cloud file id, others by main vid; the
            // same value fills both id arguments.
            String mainVid = ARMPlayerHelper.isQCloudVod(vodDataSourceType) ? taskInfo.getTxcFid() : taskInfo.getMainVid();
            monitor.startDownload(courseId, termId, mainVid, mainVid, pbLessonInfo.msg_live_task.string_task_name.get(), vodDataSourceType.getValue());
        }

        final String txfileID = pbVideoInfo.string_txcloud_fileId.get();
        // Without a cloud file id there is no signal data to preload, so the method stops after
        // the task itself has been added.
        if (TextUtils.isEmpty(txfileID)) {
            LogUtils.d(logTag, "videoFileId is null, don't download timeSliceFile");
            return;
        }
        // Course, term and class ids are narrowed to int for SignalDownloadDataSource, while
        // lesson and teacher ids stay long.
        int termId = (int)pbLessonInfo.uint32_term_id.get();
        int classId = (int)pbLessonInfo.uint32_class_id.get();
        long lessonId = pbLessonInfo.uint64_lesson_id.get();
        int courseId = (int)pbLessonInfo.uint32_course_id.get();
        long teacherId = pbLessonInfo.uint64_teacher_id.get();
        SignalDownloadDataSource dataSource = new SignalDownloadDataSource(courseId, lessonId, txfileID, termId, classId, teacherId);
        PlaybackSignalLoad.preloadTimeSliceAndPlaybackSignal(dataSource);
    }

    // 下载回放
    void startPlaybackTaskFromTodo(final pbtodovideos.PlaybackTask todoPbLesson,
                                   final EduVodDataSourceType vodDataSourceType,
                                   int courseId, String mainVid, int lessonId, String qCloudFileId, boolean isVodFromLive) {
        DownloadTaskInfo taskInfo = ARMPlayerHelper.createPlaybackTaskInfo(vodDataSourceType, todoPbLesson, courseId, mainVid, lessonId, qCloudFileId, isVodFromLive);
        if (taskInfo == null) {
            LogUtils.e(logTag, "playType not support, playType:%s", vodDataSourceType.getValue());
            return;
        }
        AnnexProvider.fetchAnnexIndexFileUrl(taskInfo.getCourseId(),
                (int) taskInfo.getLessonId(),
                new AnnexTaskAnnexCallback(this, taskInfo, todoPbLesson, vodDataSourceType, courseId));
    }

    void startTodoPlaybackVideoTask(DownloadTaskInfo taskInfo, final pbtodovideos.PlaybackTask todoPbLesson, final EduVodDataSourceType vodDataSourceType, final int courseId) {
        LogUtils.i(logTag, "startPlaybackVideoTask, taskInfo:%s", taskInfo.getDownloadTaskId());

        //添加任务
        doStartTask(taskInfo, taskListener);
        notifyAddResult(true);

        if (monitor != null) {
            final int termId = todoPbLesson.term_id.get();
            String mainVid = ARMPlayerHelper.isQCloudVod(vodDataSourceType) ? taskInfo.getTxcFid() : taskInfo.getMainVid();
            monitor.startDownload(courseId, termId, mainVid, mainVid, todoPbLesson.name.get(), vodDataSourceType.getValue());
        }

        final String txfileID = todoPbLesson.playBackVideo.txcloud_fileId.get();
        if (TextUtils.isEmpty(txfileID)) {
            LogUtils.d(logTag, "videoFileId is null, don't download timeSliceFile");
            return;
        }
        int termId = (int)todoPbLesson.term_id.get();
        int classId = (int)todoPbLesson.class_id.get();
        long lessonId = todoPbLesson.lessonid.get();
        // The preload needs a teacher id taken from the first teacher entry; with none, only the
        // preload is skipped, since the task was already added above.
        if (!todoPbLesson.teachers.has() || todoPbLesson.teachers.size() < 1) {
            return;
        }
        long teacherId = todoPbLesson.teachers.get(0).id.get();
        SignalDownloadDataSource dataSource = new SignalDownloadDataSource(courseId, lessonId, txfileID, termId, classId, teacherId);
        PlaybackSignalLoad.preloadTimeSliceAndPlaybackSignal(dataSource);
    }



    @Deprecated
    public void startAnnexTask(DownloadTaskInfo taskInfo, EduVodDataSourceType vodDataSourceType, IDownloadTaskListener listener) {
        // Work runs on a worker thread through AnnexTaskRunnable, with the caller's listener
        // instead of the shared taskListener.
        ThreadMgr.postToSubThread(new AnnexTaskRunnable(this, taskInfo, vodDataSourceType, listener));
    }

    public void startTimeSliceTask(final PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp timeSliceData,
                                            SignalDownloadDataSource dataSource, IDownloadTaskListener listener) {
        // A null response is logged and ignored; no task is built.
        if (timeSliceData == null) {
            LogUtils.i(logTag, "timeSliceData is null");
            return;
        }

        // The task is built on the caller's thread, while starting it is posted to a worker thread
        // with the caller's listener.
        final DownloadTaskInfo taskInfo = DownloadTaskInfoBuilder.makeTimeSliceTask(timeSliceData, dataSource, true);
        ThreadMgr.postToSubThread((new TimeSliceTaskRunnable(this, taskInfo, listener)));
    }

    public void startPlaybackSignalTask(final PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp playBackSignalRsp,
                                                   SignalDownloadDataSource dataSource,
                                                   IDownloadTaskListener listener) {
        if (playBackSignalRsp == null) {
            LogUtils.i(logTag, "vodData is null");
            return;
        }

        // Builds the signal task from the response and starts it on a worker thread, mirroring
        // startTimeSliceTask.
        final DownloadTaskInfo taskInfo = DownloadTaskInfoBuilder.makeVodSignalTask(playBackSignalRsp, dataSource, true);
        ThreadMgr.postToSubThread(new PlaybackSignalTaskRunnable(this, taskInfo, listener));
    }

    /**
     * Used to resume an existing task, so VOD tasks are reported to the monitor as resumed, not as
     * new downloads; a null task is ignored.
     */
    public void startTask(DownloadTaskInfo taskInfo, boolean isShowToast) {
        if (taskInfo == null) {
            return;
        }
        LogUtils.i(logTag, "startTask:%s, showToast:%s", taskInfo.getDownloadTaskId(), isShowToast);
        doStartTask(taskInfo, taskListener);
        notifyAddResult(isShowToast);
        if (monitor != null && ARMPlayerHelper.isVodPlaybackTask(taskInfo.getType())) {
            int courseId = taskInfo.getCourseId();
            int termId = taskInfo.getTermId();
            String taskName = taskInfo.getTaskName();
            String mainVid = ARMPlayerHelper.isQCloudTask(taskInfo.getType()) ? taskInfo.getTxcFid() : taskInfo.getMainVid();
            monitor.resumeDownload(courseId, termId, mainVid, mainVid, taskName, ARMPlayerHelper.getVodPlayerFromDownloadTaskType(taskInfo.getType()));
        }
    }

    /**
     * Builds the material task from the protobufs, then delegates to the task overload.
     */
    public void startMaterialTask(final PbLessonInfo.LessonInfo pbLessonInfo, final PbLessonInfo.CourseReference pbReference) {
        final DownloadTaskInfo taskInfo = DownloadTaskInfoBuilder.makeMaterialTask(pbLessonInfo, pbReference);
        LogUtils.i(logTag, "startMaterialTask, taskInfo:%s", taskInfo.getDownloadTaskId());
        startMaterialTask(taskInfo);
    }

    public void startMaterialTask(DownloadTaskInfo taskInfo) {
        LogUtils.i(logTag, "startMaterialTask:%s", taskInfo.getDownloadTaskId());
        // Material tasks are added without a toast and without monitor reporting, but still
        // trigger the count notification.
        doStartTask(taskInfo, taskListener);
        notifyAddResult(false);
    }

    /**
     * Ensures the QCloud app id is set before handing the task to the manager, then logs video
     * info for VOD tasks, picking the cloud file id for QCloud tasks and the main vid otherwise.
     */
    void doStartTask(DownloadTaskInfo taskInfo, IDownloadTaskListener listener) {
        MiscUtils.ensureQCloudAppId();
        LogUtils.i(logTag, "doStartTask, task:%s", taskInfo.getDownloadTaskId());
        downloadManager.startTask(taskInfo, listener);
        DownloadTaskType taskType = taskInfo.getType();
        if (ARMPlayerHelper.isVodPlaybackTask(taskType)) {
            boolean isQCloud = true;
            String mainValue;
            if (ARMPlayerHelper.isQCloudTask(taskType)) {
                mainValue = taskInfo.getTxcFid();
            } else {
                mainValue = taskInfo.getMainVid();
                isQCloud = false;
            }
            MiscUtils.showVodVideoInfo(isQCloud, taskInfo.isEncryptQCloud(), mainValue);
        }
    }

    /**
     * The toast depends on network type at add time: 0 shows the no-network message, any other
     * value shows the added message. The count notification is scheduled either way.
     */
    private void notifyAddResult(boolean toast) {
        if (toast) {
            if (NetworkState.getNetworkType() == 0) {
                MiscUtils.showToast(R.string.name_download_when_network_none);
            } else {
                MiscUtils.showToast(R.string.name_download_add_ok);
            }
        }
        scheduleTaskCountNotify();
    }

    public void pauseTask(final DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            LogUtils.i(logTag, "pauseTask, task is null");
            return;
        }
        LogUtils.d(logTag, "pauseTask, task:%s", taskInfo.getDownloadTaskId());
        // Pauses through the shared taskListener; VOD tasks are also reported to the monitor,
        // while other types are only paused.
        downloadManager.pauseTask(taskInfo, taskListener);
        if (monitor != null && ARMPlayerHelper.isVodPlaybackTask(taskInfo.getType())) {
            String mainVid = ARMPlayerHelper.isQCloudTask(taskInfo.getType()) ? taskInfo.getTxcFid() : taskInfo.getMainVid();
            int vodPlayerFromDownloadTaskType = ARMPlayerHelper.getVodPlayerFromDownloadTaskType(taskInfo.getType());
            monitor.pauseDownload(taskInfo.getCourseId(), taskInfo.getTermId(), mainVid, mainVid, taskInfo.getTaskName(), vodPlayerFromDownloadTaskType);
        }
    }

    public void pauseAllTask() {
        LogUtils.i(logTag, "pauseAllTask");
        // Pauses every task in one manager call, without monitor reports or a count notification.
        downloadManager.pauseAllTask(taskListener);
    }

    public void deleteTask(final DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            LogUtils.i(logTag, "deleteTask, task is null");
            return;
        }
        LogUtils.d(logTag, "deleteTask:%s", taskInfo.getDownloadTaskId());
        // The state is read before removeTask so the monitor receives the task's state from before
        // deletion.
        int state = taskInfo.getState();
        downloadManager.removeTask(taskInfo, taskListener);
        scheduleTaskCountNotify();
        if (monitor != null &&ARMPlayerHelper.isVodPlaybackTask(taskInfo.getType())) {
            String mainVid = ARMPlayerHelper.isQCloudTask(taskInfo.getType()) ? taskInfo.getTxcFid() : taskInfo.getMainVid();
            int vodPlayerFromDownloadTaskType = ARMPlayerHelper.getVodPlayerFromDownloadTaskType(taskInfo.getType());
            monitor.deleteDownload(taskInfo.getCourseId(), taskInfo.getTermId(), mainVid, mainVid, taskInfo.getTaskName(), vodPlayerFromDownloadTaskType, state);
        }
        // Deleting a playback-signal task also removes its PPT data and downloaded pictures, keyed
        // by term and lesson ids and by course and lesson ids.
        if (taskInfo.getType() == DownloadTaskType.PLAYBACK_SIGNAL) {
            int termId = taskInfo.getTermId();
            long lessonId = taskInfo.getLessonId();
            int courseId = taskInfo.getCourseId();
            PPTOptMgr.getInstance().deletePPT(termId, lessonId);
            PlaybackPicDownloader.deletePicDir(courseId, lessonId);
        }
    }

    // -----------------------------------------------------------------------------------
    // 通知机制
    // -----------------------------------------------------------------------------------
    public interface ICourseDownloadStateChangeListener {
        /**
         * Called with the task whose state changed; registered per course and term through
         * addStateChangeListener.
         */
        void OnCourseDownloadStateChange(final DownloadTaskInfo taskInfo);
    }

    //兼容老版本路径下的问题
    private  void switchToOldPath(String path){
        LogUtils.i(logTag, "switchToOldPath, path=%s", path);
        List<StorageDevice> storageDevices = downloadManager.getStorageDevices();
        for(StorageDevice device : storageDevices){
            if(device.getDataPath().equals(path)){
                downloadManager.switchStorage(device);
                break;
            }
        }
    }

    /** 判断当前使用的外存卡是否有任务 **/
    private boolean hasTaskInCurrentStorage()
    {
        // No current device counts as having no tasks, which makes autoSwitchPath scan all
        // devices.
        StorageDevice storageDevice = downloadManager.getCurrentStorageDevice();
        if (storageDevice == null) {
            LogUtils.i(logTag, "hasTaskInCurentStorageDevice, storageDevice is null");
            return false;
        }
        // Counts tasks recorded in the database for this storage id, so tasks of other devices are
        // not included.
        int taskCount = downloadManager.queryTaskCountFromDbWithStorageId(storageDevice.getStorageId());
        boolean hasTask = taskCount > 0;
        LogUtils.i(logTag, "hasTaskInCurentStorageDevice, hasTask=%s", hasTask ? "true" : "false");
        return hasTask;
    }
    /** 扫描所有存储设备，切换到任务最多的外存卡 */
    private void switchToMostTaskPath()
    {
        LogUtils.i(logTag, "switchToMostTaskPath");
        // Starting at 0 with a strict greater-than test means devices without tasks are never
        // chosen and ties keep the first device. For counts A=3, B=5, C=5 the switch goes to B; if
        // all counts are 0, storage is not switched.
        int mostTaskCount = 0;
        List<StorageDevice> storageDevices = downloadManager.getStorageDevices();
        StorageDevice mostStorageDevice = null;
        for (StorageDevice storageDevice : storageDevices) {
            String storageId = storageDevice.getStorageId();
            int taskCount = downloadManager.queryTaskCountFromDbWithStorageId(storageId);
            if (taskCount > mostTaskCount) {
                mostTaskCount = taskCount;
                mostStorageDevice = storageDevice;
            }
            LogUtils.d(logTag, "switchToMostTaskPath, storageId:%s, taskCount:%d", storageId, taskCount);
        }
        LogUtils.i(logTag, "switchToMostTaskPath, mostStorageId:%s, mostTaskCount:%d",
                mostStorageDevice == null ? "null" : mostStorageDevice.getStorageId(), mostTaskCount);
        if (mostStorageDevice != null) {
            downloadManager.switchStorage(mostStorageDevice);
        }
    }

    // 为了避免多次发送快速发生多次变更，加入通知延迟机制
    private void scheduleTaskCountNotify()
    {
        // Collapses bursts of changes: starting three tasks within 100 ms posts a single
        // NotifyRunnable on the UI thread, and later calls return here while notifyPending stays
        // true.
        if (notifyPending) {
            return;
        }
        notifyPending = true;
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(
                new NotifyRunnable(DownloadWrapper.this), 100); // 100ms 延时
    }

    private void preparePlaybackPicUrls(final DownloadTaskInfo taskInfo)
    {
        byte[] content = Utils.readFile(taskInfo.getAnnexFileAbsolutePath());
        PlaybackInfoMgr mgr = PlaybackInfoMgr.getInstance();
        PlaybackInfoMgr.PlaybackBody playbackBody = mgr.getPlayback(content);
        AnnexPicUrlHelper helper = new AnnexPicUrlHelper();
        helper.setVideoFileId(taskInfo.getTxcFid());
        helper.setTermId(taskInfo.getTermId());
        ThreadMgr.postToSubThread(new PreloadAnnexPicTask(this, playbackBody, helper, taskInfo));
    }

    void onDownloadFinish(final DownloadTaskInfo task)
    {
        // A null task is ignored; otherwise the toast is shown only when both lesson name and task
        // name are non-empty, giving a message built as "lessonName-taskName" followed by the
        // completion text.
        if(task == null){
            return;
        }
        String lessonName = task.getLessonName();
        String taskName = task.getTaskName();
        // 下载完成提示信息
        if (!TextUtils.isEmpty(lessonName) && !TextUtils.isEmpty(taskName)) {
            final String msg = "\"" + lessonName + "-"  + taskName + "\" 下载完成";
            MiscUtils.showToast(msg);
        }
        // Only VOD tasks are reported to the monitor, identified by cloud file id for QCloud tasks
        // and by main vid otherwise.
        if (monitor != null && ARMPlayerHelper.isVodPlaybackTask(task.getType())) {
            String mainvid = ARMPlayerHelper.isQCloudTask(task.getType()) ? task.getTxcFid() : task.getMainVid();
            int vodPlayerFromDownloadTaskType = ARMPlayerHelper.getVodPlayerFromDownloadTaskType(task.getType());
            monitor.downloadFinish(task.getCourseId(), task.getTermId(), mainvid, mainvid,task.getTaskName(), vodPlayerFromDownloadTaskType);
        }
    }

    final void onDownloadFail(DownloadTaskInfo task, final int err_code, final String err_msg) // 下载失败
    {
        if(task == null){
            return;
        }

        // The failure toast appears only while the network is available; an empty err_msg falls
        // back to a fixed failure text, and err_code is always appended.
        if (MiscUtils.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
            if(TextUtils.isEmpty(err_msg)){
                MiscUtils.showToast("下载失败" + " " + err_code);
            } else {
                MiscUtils.showToast(err_msg + " " + err_code);
            }
        }
        if (monitor != null && ARMPlayerHelper.isVodPlaybackTask(task.getType())) {
            int errorCode = err_code != 0 ? 0 : 230;
            int vodPlayerFromDownloadTaskType = ARMPlayerHelper.getVodPlayerFromDownloadTaskType(task.getType());
            monitor.downloadFail(errorCode, err_code, err_msg, task.getCourseId(),
                    task.getTermId(), task.getDownloadTaskId(), task.getDownloadTaskId(),
                    task.getTaskName(), vodPlayerFromDownloadTaskType);
        }
        // Playback-signal failures go to PlaybackSignalMonitor with the cloud file id; every
        // failure, of any type, then reaches the log upload check.
        if (task.getType() == DownloadTaskType.PLAYBACK_SIGNAL) {
            PlaybackSignalMonitor.downloadFail(err_code, err_msg, task.getCourseId(), task.getTermId(), task.getTxcFid(), task.getTxcFid());
        }
        // 上报日志
        LogUploadHelper.uploadLogIfNeed();
    }

    // 通过课程ID和学期ID,注册监听器
    public void addStateChangeListener(int courseID,int termID, ICourseDownloadStateChangeListener listener )
    {
        // The locale is fixed so %d always yields the same digits and keys match the "%s_%s" key
        // built in notifyCourseStateChange. Duplicates are allowed: adding one listener twice
        // stores two references and calls it twice; callers must keep a strong reference or it may
        // be cleared.
        String key = String.format(Locale.CHINESE,"%d_%d",courseID,termID);
        List<SoftReference<ICourseDownloadStateChangeListener>> listeners;
        if ((listeners = stateChangeListeners.get(key)) == null) { // 空了
            listeners = new ArrayList<>();
            listeners.add(new SoftReference<>(listener));
            stateChangeListeners.put(key, listeners);
        } else {
            listeners.add(new SoftReference<>(listener));
        }
    }

    /** 删除某个监听器 */
    public void removeStateChangeListener(int courseId, int termId, ICourseDownloadStateChangeListener listener)
    {
        // Removes every reference to this listener instance under the key, plus any already
        // cleared references; an empty list is left in the map.
        String key = String.format(Locale.CHINESE,"%d_%d",courseId,termId);
        List<SoftReference<ICourseDownloadStateChangeListener>> listeners;
        if ((listeners = stateChangeListeners.get(key)) == null) {
            return;
        }

        Collection<SoftReference<ICourseDownloadStateChangeListener>> removeItems = new ArrayList<>();
        for (SoftReference<ICourseDownloadStateChangeListener> ref : listeners) {
            if (ref.get() == null) {
                removeItems.add(ref);
            } else if (ref.get() == listener) {
                removeItems.add(ref);
            }
        }
        listeners.removeAll(removeItems);
    }

    public void removeAllStateChangeListener()
    {
        // Drops every key, including the global "0_0" listeners.
        stateChangeListeners.clear();
    }

    /** 获取某门课程的所有监听器 */
    public List<SoftReference<ICourseDownloadStateChangeListener>> getCourseDownloadStateChangeListener(int courseID, int termID)
    {
        // Returns null for 0 and 0, so the global list is not exposed here; otherwise the map's
        // live list is returned, or null when the key is absent.
        if (courseID == 0 && termID == 0) {
            return null;
        }
        String key = String.format(Locale.CHINESE,"%d_%d",courseID,termID);
        return stateChangeListeners.get(key);
    }

    /** 通知课程及全局 ("0_0") 监听器任务状态变更 */
    final void notifyCourseStateChange(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            return;
        }
       // %s of the int ids gives the same text as the %d used at registration. Listeners run in
       // registration order while the list is iterated directly, so a callback must not add or
       // remove listeners under the same key; a task whose own ids are 0 and 0 reaches the "0_0"
       // listeners through both lookups.
       String key = String.format(Locale.CHINESE,"%s_%s", taskInfo.getCourseId(), taskInfo.getTermId());
        List<SoftReference<ICourseDownloadStateChangeListener>> listeners =  stateChangeListeners.get(key);
        if (listeners != null) {
            for (SoftReference<ICourseDownloadStateChangeListener> ref : listeners) {
                ICourseDownloadStateChangeListener listener;
                if ((listener = ref.get()) == null) {
                    continue;
                }
                listener.OnCourseDownloadStateChange(taskInfo);
            }
        }

        // Global listeners run after the course-specific ones for every task, whatever its course
        // and term.
        listeners =  stateChangeListeners.get("0_0");
        if (listeners != null) {
            for (SoftReference<ICourseDownloadStateChangeListener> ref : listeners) {
                ICourseDownloadStateChangeListener listener;
                if ((listener = ref.get()) == null) {
                    continue;
                }
                listener.OnCourseDownloadStateChange(taskInfo);
            }
        }
    }
//-----------------------------------------------------------------------------------
// 内部实现
// -----------------------------------------------------------------------------------
    IEduDownloadManager downloadManager;

    /**
     * One listener instance shared by every start, pause and delete call that does not bring its
     * own listener.
     */
    private IDownloadTaskListener taskListener = new DownloadTaskListener(DownloadWrapper.this);

    private IDownloadEventListener eventListener = new DownloadEventListener(DownloadWrapper.this);

    private EventObserverHost eventHost = new EventObserverHost();

    /**
     * Registered for both the login and logout events, and removed for both in onTerminate.
     */
    private EventObserver loginObserver = new LoginStateObserver(DownloadWrapper.this, eventHost);
    /**
     * Registered only for the kick-logout push event and built with a null host, unlike
     * loginObserver.
     */
    private EventObserver kickObserver = new PauseTasksObserver(DownloadWrapper.this, null);

    public void initialize(){

    }

}
