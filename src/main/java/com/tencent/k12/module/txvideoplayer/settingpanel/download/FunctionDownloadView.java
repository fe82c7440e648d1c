/*
 * Drives the download entry in the video function panel for one lesson. setDownloadInfo looks up
 * an existing task for the lesson's first playback video, registers CourseDownloadStateListener
 * with DownloadWrapper and pushes the current state through it. Later updates arrive in
 * onTaskUpdate, which sets the progress icon and label. Taps go through DownloadClickListener,
 * which either calls toggleDownload directly or opens VideoDownloadSettingView, whose choices come
 * back to toggleDownload.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.download;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.download.DownloadHelper;
import com.tencent.k12.module.download.DownloadTaskInfoBuilder;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;

/**
 * 视频下载模块功能面板视图
 */
public class FunctionDownloadView {

    private static final String LOG_TAG = "FunctionDownloadView";

    /**
     * Set by setDownloadInfo; several methods return early or report nothing to show while it is
     * null.
     */
    PbLessonInfo.LessonInfo lessonInfo;
    private View rootView;

    private CircleProgressImage progressImage;
    private TextView statusText;
    // 值为null表示未下载
    private DownloadTaskInfo downloadTaskInfo = null;

    private View.OnClickListener clickListener = new DownloadClickListener(this);
    private DownloadWrapper.ICourseDownloadStateChangeListener stateChangeListener = new CourseDownloadStateListener(this);

    /**
     * Must be set through setDownloadSettingView before a tap can open the panel, since
     * DownloadClickListener uses it without a null check.
     */
    VideoDownloadSettingView downloadSettingView; // 点击后弹出的视频下载设置view

    public FunctionDownloadView(View itemView)
    {
        rootView = itemView;
        progressImage = (CircleProgressImage) rootView.findViewById(R.id.iv_download_video_circle_progress);
        statusText = (TextView) rootView.findViewById(R.id.tv_download_video);
    }

    public void setDownloadSettingView(VideoDownloadSettingView settingView)
    {
        downloadSettingView = settingView;
    }

    /**
     * lessonInfo must be non-null here because its course and term ids are read to register the
     * state listener.
     */
    public void setDownloadInfo(PbLessonInfo.LessonInfo lessonInfo)
    {
        this.lessonInfo = lessonInfo;
        downloadTaskInfo = DownloadWrapper.getInstance().getPlaybackVideoTaskByPbPlayBackVideoInfo(getPlaybackVideoInfo(this.lessonInfo));

        //更新下载状态
        DownloadWrapper.getInstance().addStateChangeListener(this.lessonInfo.uint32_course_id.get(), this.lessonInfo.uint32_term_id.get(), stateChangeListener);
        // Sends the already existing task, if any, through the same filtered listener path so the
        // icon shows its state right away instead of waiting for the next change.
        notifyDownloadState();
    }

    private void notifyDownloadState()
    {
        if (downloadTaskInfo == null) {
            return;
        }
        stateChangeListener.OnCourseDownloadStateChange(downloadTaskInfo);
    }

    public void onClick(View v)
    {
        clickListener.onClick(v);
    }

    /**
     * 判断是否为加密视频：加密 fileId 为空而非加密 fileId 不为空时返回 false。
     */
    boolean isFileIdValid(PbLessonInfo.PlayBackVideoInfo playBackVideoInfo)
    {

        String strUnencryptedFileId = playBackVideoInfo.string_txcloud_fileId_unencrypted.get();
        String strEncryptedFileId = playBackVideoInfo.string_txcloud_fileId.get();

        if (TextUtils.isEmpty(strEncryptedFileId) && !TextUtils.isEmpty(strUnencryptedFileId)) {
            LogUtils.d(LOG_TAG, "encryptId is null and unEncryptId is %s", strUnencryptedFileId);
            return false;
        } else {
            return true;
        }
    }

    //开启或者暂停下载任务
    final void toggleDownload(String resolution, boolean wantPip)
    {
        // With no known task, a new one is started and the UI is set to state 0 ("下载中") at once,
        // before any callback arrives.
        if (downloadTaskInfo == null) {
            startOrPausePlaybackTask(resolution, wantPip);
            progressImage.setState(0);
            updateStatusText(0);
        } else {
            // 如果已有下载任务，开启或者暂停任务
            int taskState = DownloadWrapper.getInstance().getTaskState(downloadTaskInfo);
            // States 2 and 4 resume the task and states 0 and 1 pause it; other states, such as 3,
            // do nothing.
            if ((taskState == 2)
                    || (taskState == 4)) {
                DownloadWrapper.getInstance().startTask(downloadTaskInfo, true);
            } else if ((taskState == 0) || (taskState == 1)) {
                DownloadWrapper.getInstance().pauseTask(downloadTaskInfo);
            }
        }
    }

    final long getPipVideoSize()
    {
        PbLessonInfo.PlayBackVideoInfo playBackVideoInfo = getPlaybackVideoInfo(this.lessonInfo);
        if (playBackVideoInfo == null) {
            // Returning 0 makes setPipSize hide the teacher video option in the settings panel.
            return 0L;
        }
        return DownloadTaskInfoBuilder.getTxvPipVideoSize(playBackVideoInfo);
    }

    /**
     * The array is ordered sd, hd, shd, which is the order
     * VideoDownloadSettingView.setVideoSizeArray expects.
     */
    final long[] getMainVideoSizeArray()
    {
        return DownloadTaskInfoBuilder.getTxvMainVideoSizeArray(getPlaybackVideoInfo(this.lessonInfo));
    }

    private void startOrPausePlaybackTask(String resolution, boolean withPipFlag)
    {
        if (lessonInfo == null) {
            return;
        }
        DownloadHelper.startOrPausePlaybackVideoTask(lessonInfo, resolution, withPipFlag);
    }


    // 判断是否应该弹出选择的对话框
    final boolean shouldShowSettingView()
    {
        if (lessonInfo == null) {
            LogUtils.d(LOG_TAG, "mLessonInfo is null, can't show");
            return false;
        }

        PbLessonInfo.PlayBackVideoInfo playBackVideoInfo = getPlaybackVideoInfo(this.lessonInfo);
        if (playBackVideoInfo == null) {
            LogUtils.d(LOG_TAG, "can't find videoInfo from mLessonInfo, can't show");
            return false;
        }

        DownloadTaskInfo taskInfo = DownloadWrapper.getInstance().getPlaybackVideoTaskByPbPlayBackVideoInfo(playBackVideoInfo);
        if (taskInfo == null) {
            LogUtils.d(LOG_TAG, "show download setting view");
            return true;
        } else {
            LogUtils.d(LOG_TAG, "find download info from mLessonInfo, not need show");
            return false;
        }
    }


    /**
     * Only the first playback video of the lesson is used for every lookup in this class; null
     * lesson, null list or empty list all give null.
     */
    PbLessonInfo.PlayBackVideoInfo getPlaybackVideoInfo(PbLessonInfo.LessonInfo lessonInfo)
    {
        if (lessonInfo == null) {
            return null;
        }

        List<PbLessonInfo.PlayBackVideoInfo> videoInfoList = lessonInfo.msg_live_task.rpt_playback_video.get();
        if ((videoInfoList == null) || (videoInfoList.size() == 0)) {
            return null;
        }

        return videoInfoList.get(0);
    }

    void onTaskUpdate(DownloadTaskInfo taskInfo)
    {
        LogUtils.d(LOG_TAG, "task update:" + taskInfo.toString());

        int newState = DownloadWrapper.getInstance().getTaskState(taskInfo);
        int newProgress = 0;
        // Progress is fetched only for states 1 and 2, which are the states where the icon draws
        // the arc; other states reset it to 0.
        if ((newState == 1) || (newState == 2)) {
            newProgress = DownloadWrapper.getInstance().getTaskProgress(taskInfo);
        }

        // The state is applied before the progress; both invalidate, so the next draw uses the new
        // state and the new percentage.
        progressImage.setState(newState);
        updateStatusText(newState);
        progressImage.setProgress(newProgress);
    }

    private void updateStatusText(int newState)
    {
        // States 0 and 1 share the "下载中" label even though the icon shows different drawables for
        // them; unknown states show "下载缓存".
        if (newState == 1) {
            statusText.setText("下载中");
        } else if (newState == 0) {
            statusText.setText("下载中");
        } else if (newState == 2) {
            statusText.setText("暂停");
        } else if (newState == 3) {
            statusText.setText("已下载");
        } else {
            statusText.setText("下载缓存");
        }
    }
}
