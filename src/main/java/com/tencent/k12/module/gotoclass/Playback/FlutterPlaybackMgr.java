/*
 * Connects lesson playback downloads between Flutter and the native download module.
 * registerPlaybackListener subscribes a download state listener and registers two Flutter methods
 * under one key. Both state queries and live state changes end in pushPlaybackState, which packs
 * the task state into a map and calls a per-lesson Flutter method. A download request toggles an
 * existing task, or, when none exists, shows a settings dialog whose dismissal starts the task.
 */
package com.tencent.k12.module.gotoclass.Playback;

import android.app.Activity;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.DownloadRecordSettingUI;
import com.tencent.k12.flutter.Manager.FlutterMethodMgr;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.download.DownloadHelper;
import com.tencent.k12.module.download.DownloadTaskInfoBuilder;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.mjflutter.MJFlutter;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbtodovideos.pbtodovideos;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc：关于回放的互调方法
 */
public class FlutterPlaybackMgr extends AppMgrBase {
    private String logTag = "FluttePlayback";
    /**
     * Set by registerStateListener and cleared by removeStateListener; null means no listener is
     * currently subscribed.
     */
    private DownloadWrapper.ICourseDownloadStateChangeListener stateChangeListener;

    public static FlutterPlaybackMgr getInstance() {
        return (FlutterPlaybackMgr) getAppCore().getAppMgr(FlutterPlaybackMgr.class);
    }

    /**
     * 注册各类回调
     */
    public void registerPlaybackListener(String key) {
        registerStateListener(key);
        MJFlutter.getInstance().registerCommonMethodListener(key, "playback/get_playback_state", new PlaybackStateListener(this, key));
        MJFlutter.getInstance().registerCommonMethodListener(key, "playback/download_playback", new DownloadPlaybackListener(this));
    }

    /**
     * 取消回调
     */
    public void unregisterPlaybackListener() {
        // Removes only the download state listener; the Flutter method handlers registered under
        // the key stay registered.
        removeStateListener();
    }

    @Override
    protected void onTerminate() {

    }

    /**
     * Parses a serialized PlaybackTask from the "playbackTask" byte array, looks up the matching
     * download task by vid and the two cloud file ids, and pushes that task's state to Flutter
     * under key. Nothing is pushed if the entry is missing or not a byte array, if parsing throws,
     * which is only printed, or if no task is found.
     */
    void queryPlaybackState(String key, Object object, MethodChannel.Result result) {
        Map<String, Object> maps = new HashMap<>();
        pbtodovideos.PlaybackTask playbackTask = new pbtodovideos.PlaybackTask();
        // Any argument that is not a HashMap leaves maps empty, so every lookup below misses.
        if (object instanceof HashMap) maps = (HashMap<String, Object>) object;
        if (maps.get("playbackTask") instanceof byte[])
            try {
                byte[] bytes = (byte[]) maps.get("playbackTask");
                playbackTask.mergeFrom(bytes);
                pushPlaybackState(key, DownloadWrapper.getInstance().getPlaybackVideoTaskById(playbackTask.playBackVideo.vid.get(), playbackTask.playBackVideo.txcloud_fileId.get(),
                        playbackTask.playBackVideo.txcloud_fileId_unencrypted.get()));
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
    }

    /**
     * Reads the task bytes and course fields from the Flutter arguments. A missing key or a
     * wrongly typed value falls back to 0, an empty string or an empty task. It then checks the
     * network before starting the download or offering the settings dialog.
     */
    void downloadPlayback(Activity activity, Object object, MethodChannel.Result result) {
        Map<String, Object> maps = new HashMap<>();
        pbtodovideos.PlaybackTask playbackTask = new pbtodovideos.PlaybackTask();
        if (object instanceof HashMap) maps = (HashMap<String, Object>) object;

        if (maps.get("playbackTask") instanceof byte[])
            try {
                byte[] bytes = (byte[]) maps.get("playbackTask");
                // A parse failure is only printed; execution continues with whatever the task
                // holds.
                playbackTask.mergeFrom(bytes);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }

        int courseId = 0;
        if (maps.get("courseId") instanceof Integer) courseId = (int) maps.get("courseId");

        String courseName = "";
        if (maps.get("courseName") instanceof String) courseName = (String) maps.get("courseName");

        int type = 0;
        if (maps.get("type") instanceof Integer) type = (int) maps.get("type");

        boolean isStart = false;
        if (maps.get("isStart") instanceof Boolean) isStart = (boolean) maps.get("isStart");

        // Without a network the user gets a toast, and the method returns before any task lookup
        // or dialog.
        if (!NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
            ToastUtil.showShortToast(AppRunTime.getInstance().getApplication(), "无网络！");
            return;
        }

        startOrShowDownload(activity, playbackTask, courseId, courseName, type);
    }

    /**
     * Looks up an existing download task for the video. If one exists, it is started or paused
     * with the resolution and picture-in-picture choice saved in settings. Otherwise a settings
     * dialog is shown, and DownloadDismissCallback starts the task with the options picked there.
     */
    private void startOrShowDownload(Activity activity, pbtodovideos.PlaybackTask task, int courseId, String courseName, int type) {
        DownloadTaskInfo taskInfo =  DownloadWrapper.getInstance().getPlaybackVideoTaskById(task.playBackVideo.vid.get(), task.playBackVideo.txcloud_fileId.get(),
                task.playBackVideo.txcloud_fileId_unencrypted.get());
        if (taskInfo != null) {
            DownloadHelper.startOrPausePlaybackVideoTask(task, courseId, courseName, type, SettingUtil.getVideoDownloadResolution(), SettingUtil.getIsDownloadPip());
        } else {
            long pipSize = DownloadTaskInfoBuilder.getTxvPipVideoSize(task.playBackVideo);
            DownloadRecordSettingUI settingUI = new DownloadRecordSettingUI(activity);
            // Tablets get the mode 1 dialog layout and other devices mode 2.
            if (Utils.isTabletDevice(activity)) {
                settingUI.useMode1();
            } else {
                settingUI.useMode2();
            }
            // The dialog receives the picture-in-picture size and the main video size array, both
            // computed from the same playBackVideo.
            settingUI.setPipSize(pipSize);
            long[] sizeArray = DownloadTaskInfoBuilder.getTxvMainVideoSizeArray(task.playBackVideo);
            settingUI.setVideoSizeArray(sizeArray);
            settingUI.show(new DownloadDismissCallback(this, task, courseId, courseName, type, settingUI));
        }
    }

    private void registerStateListener(String key) {
        stateChangeListener = new CourseDownloadStateListener(this, key);
        // Removal must use the same arguments and the same listener instance, which
        // removeStateListener does through the stored field.
        DownloadWrapper.getInstance().addStateChangeListener(0, 0, stateChangeListener);
    }

    private void removeStateListener() {
        if (stateChangeListener != null) {
            DownloadWrapper.getInstance().removeStateChangeListener(0, 0, stateChangeListener);
            stateChangeListener = null;
        }
    }

    /**
     * Ignores null and material tasks. Downloader states 0, 2 and 4 are sent as state 1 with
     * progress, 1 as state 0 with progress, and 3 as state 2 without progress. Any other state
     * sends only lessonId. For example, downloader state 1 at progress 40 sends {lessonId, state
     * 0, progress 40}.
     */
    final void pushPlaybackState(String key, DownloadTaskInfo taskInfo) {
        if (taskInfo == null) return;
        if (taskInfo.getType() == DownloadTaskType.MATERIAL) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("lessonId", taskInfo.getLessonId());
        int downloadState = DownloadWrapper.getInstance().getTaskState(taskInfo);
        int progress = DownloadWrapper.getInstance().getTaskProgress(taskInfo);
        LogUtils.i(logTag, "state: " + downloadState + ", progress: " + progress);
        switch (downloadState) {
            case 0:
                maps.put("state", 1);
                maps.put("progress", progress);
                break;
            case 1:
                maps.put("state", 0);
                maps.put("progress", progress);
                break;
            case 2:
                maps.put("state", 1);
                maps.put("progress", progress);
                break;
            case 3:
                maps.put("state", 2);
                break;
            case 4:
                maps.put("state", 1);
                maps.put("progress", progress);
                break;
            default:
                break;
        }
        // The method name is built from the lesson id, so lesson 34 yields
        // "34_playbackState_change"; no result callback is given.
        FlutterMethodMgr.getInstance().invokeFlutterMethod(key, "playback", taskInfo.getLessonId() + "_playbackState_change", (Map<String, Object>) maps, null);
    }
}
