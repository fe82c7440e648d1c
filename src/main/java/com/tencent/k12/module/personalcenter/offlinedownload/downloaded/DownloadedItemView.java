/*
 * Shows one row of the finished-downloads list for a course term. setTask takes the group's
 * representative task and asks DownloadWrapper for the finished-task count and downloaded size of
 * its course and term. It fills the title and info at once, and the teacher name later through
 * ItemTeacherNameCallback. ItemClickListener reads the stored task again when the row is tapped.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloaded;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.datamgr.TeacherNameHelper;
import com.tencent.k12.module.download.DownloadWrapper;

import java.util.Locale;

/**
 * 下载完成课程的下载项控件。
 */
public class DownloadedItemView extends LinearLayout {

    private TextView titleView;
    private TextView teacherNameView;
    private TextView infoView;

    /**
     * Package-visible so ItemClickListener can read it; it stays null until setTask runs.
     */
    DownloadTaskInfo task;

    private View.OnClickListener clickListener = new ItemClickListener(this);

    public DownloadedItemView(Context context) {
        super(context);

        initViews();
    }

    public DownloadedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_downloaded_item, this);
        setOrientation(VERTICAL);

        titleView = (TextView) findViewById(R.id.title);
        teacherNameView = (TextView) findViewById(R.id.teachername);
        infoView = (TextView) findViewById(R.id.info);

        setOnClickListener(clickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Replaces whatever layout params the parent assigned, on every attach, so each row gets
        // full width and 16 dp above and below.
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                                                        LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.dp2px(16);
        lp.bottomMargin = Utils.dp2px(16);
        setLayoutParams(lp);
    }

    /**
     * 设置下载任务。
     *
     * @param task  下载任务。
     */
    public void setTask(DownloadTaskInfo task) {
        this.task = task;

        // 取得课程下载完成的信息
        int courseId = task.getCourseId();
        int termId = task.getTermId();
        String courseName = task.getCourseName();
        // The count and size cover the whole course term, not just the task passed in.
        int finishCount = DownloadWrapper.getInstance()
                                         .getFinishedTaskCountByCourseIdAndTermId(courseId, termId);
        long downloadedSize = DownloadWrapper.getInstance()
                                             .getCourseDownloadedSize(courseId, termId);

        // 显示信息
        setTitle(courseName);
        // The name arrives through a callback, so the teacher text can be set after this method
        // returns.
        loadTeacherName();
        setDownloadInfo(finishCount, downloadedSize);
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    final void setTeacherName(String teacherName) {
        teacherNameView.setText(teacherName);
    }

    private void setDownloadInfo(int finishCount, long downloadedSize) {
        String downloadedSizeStr = MiscUtils.getFileSizeStringNew(downloadedSize);

        // With 3 finished tasks this gives 已下载3个： followed by the formatted size.
        String info = String.format(Locale.CHINA, "已下载%d个：%s",
                                    finishCount, downloadedSizeStr);

        infoView.setText(info);
    }

    private void loadTeacherName() {
        TeacherNameHelper.readTeacherName(task, new ItemTeacherNameCallback(this));
    }
}
