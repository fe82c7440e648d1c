/*
 * Shows one finished lesson task as a numbered title, a type label and a progress line. setTask
 * branches on whether DownloadWrapper reports the task as lecture material. Material takes its
 * progress from a local read flag or from a lesson fetch through FetchedLessonCallback, and video
 * takes it from VideoPlayProgressHelper through VideoProgressCallback. Both paths end in
 * setProgressInfo, so the info text may be filled after setTask returns.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloadedlesson;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.report.PlaybackReport;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.datamgr.VideoPlayProgressHelper;
import com.tencent.k12.module.download.DownloadWrapper;

import java.util.Locale;

/**
 * 课程下载完成的单个下载项的显示View。
 */
public class DownloadedLessonItemView extends LinearLayout {
    private TextView titleView;
    private TextView infoView;
    private TextView typeView;

    DownloadTaskInfo task;

    private View.OnClickListener clickListener = new LessonItemClickListener(this);

    public DownloadedLessonItemView(Context context) {
        super(context);

        initViews();
    }

    public DownloadedLessonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_downloaded_lesson_item, this);
        setOrientation(VERTICAL);

        titleView = (TextView) findViewById(R.id.title);

        infoView = (TextView) findViewById(R.id.info);

        typeView = (TextView) findViewById(R.id.type);

        setOnClickListener(clickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reapplied on every attach, overriding the parent's params: full width, 12 dp above and
        // 16 dp below.
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                                                        LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.dp2px(12);
        lp.bottomMargin = Utils.dp2px(16);
        setLayoutParams(lp);
    }

    public void setTask(DownloadTaskInfo task) {
        this.task = task;

        int termId = task.getTermId();
        long lessonId = task.getLessonId();
        long downloadedSize = DownloadWrapper.getInstance().getTaskTotalSize(task);

        setTitle(task);

        if (DownloadWrapper.getInstance().isMaterialTask(task)) {
            int fileId = task.getMaterialFileId();
            final long actvityId = task.getMaterialTaskId();

            setType("讲义");

            // A reference already marked read shows 100 at once and skips the lesson fetch.
            boolean readStatus = CourseLessonMgr.isReferenceRead(actvityId, task.getMaterialFileId());

            if(readStatus)
            {
                setProgressInfo(100,downloadedSize);
            }
            else
            {
                // Otherwise the lesson is fetched by id, and the callback matches the file id to
                // choose between 0 and 100.
                CourseLessonMgr.getFetchedLessionByID(lessonId, new FetchedLessonCallback(this,
                                                                                          downloadedSize, fileId));
            }
         }
        else
            {
            String vid;
            // TXV_PlaybackVideo tasks use the main vid; every other video type uses the TXC file
            // id.
            if (task.getType() == DownloadTaskType.TXV_PlaybackVideo) {
                // 腾讯视频的回放
                vid = task.getMainVid();
            } else {
                vid = task.getTxcFid();
            }

            // With no id the method stops here, so neither the type label nor the progress text is
            // set for this task.
            if (TextUtils.isEmpty(vid)) {
                // 空数据
                return;
            }

            setType("回放");
            // Progress is loaded by term id and vid and delivered later to VideoProgressCallback.
            VideoPlayProgressHelper.loadVideoPlayProgressPercent(
                    termId, vid,
                    new VideoProgressCallback(this, downloadedSize));

        }
    }

    private void setTitle(DownloadTaskInfo task) {
        // 格式化标题：讲次 + 名称
        int lessonIndex = task.getLessonIndex();

        String lessonName = task.getLessonName();
        if (TextUtils.isEmpty(lessonName)) {
            lessonName = task.getLessonName();
        }

        // The stored index is zero-based: index 0 gives 01 followed by the name, and index 11
        // gives 12.
        String title = String.format(Locale.CHINA, "%02d %s", lessonIndex + 1, lessonName);

        titleView.setText(title);
    }

    /**
     * Called by setTask directly or by either progress callback. task must already be set, because
     * the teacher name is read from it.
     */
    void setProgressInfo(int percent, long downloadSize) {
        String size = MiscUtils.getFileSizeStringNew(downloadSize);
        String teacherName = "";
        // 显示名字有可能没有填充
        if (task.getMaterialTeacherName() != null) {
            teacherName = task.getMaterialTeacherName();
        }

        // Example: percent 45 gives 已学习45% followed by the size and the teacher name; %% prints a
        // single percent sign.
        String info = String.format(Locale.CHINA, "已学习%d%% %s %s", percent, size, teacherName);

        // Zero replaces the percent wording with 未开始学习.
        if (percent == 0) {
            info = String.format(Locale.CHINA, "未开始学习 %s %s", size, teacherName);
        }

        infoView.setText(info);
    }

    private void setType(String typeName) {
        typeView.setText(typeName);
    }

    /**
     * Called by LessonItemClickListener after it opens a playback page. It forwards the task's
     * term and sub-term ids together with the two ids it is given.
     */
    void reportPlayback(String vid, String subVid) {

        // 回放入口
        PlaybackReport.report(3, task.getTermId(), task.getSubTermId(), vid,subVid, "");
    }
}
