/*
 * Shows one unfinished download as a row with a title, a progress bar, a state line and a size
 * line. setTask stores the task and draws the row from the wrapper's state and progress. setState
 * switches the row between its waiting, downloading, paused and failed looks. It also records in
 * resumable whether a tap should start or pause the task, which DownloadingItemClickListener
 * reads.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.download.DownloadWrapper;

import java.util.Locale;

public class DownloadingItemView extends LinearLayout {
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView stateView;
    private TextView sizeView;
    /**
     * Set only through setTask. It is read by the click listener and by the speed and size text,
     * so it must be set before any show*State runs.
     */
    DownloadTaskInfo task;
    boolean resumable = false;
    /**
     * Field initializers run before the constructor body, so the listener already exists when init
     * registers it.
     */
    private OnClickListener clickListener = new DownloadingItemClickListener(this);

    public DownloadingItemView(Context context) {
        super(context);
        init();
    }


    public DownloadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_downloading_item, this);
        setOrientation(VERTICAL);
        titleView = (TextView) this.findViewById(R.id.title);
        progressBar = (ProgressBar) this.findViewById(R.id.progress);
        // Progress values from the wrapper are drawn against a maximum of 100.
        progressBar.setMax(100);
        stateView = (TextView)this.findViewById(R.id.info0);
        sizeView = (TextView)this.findViewById(R.id.info1);
        this.setOnClickListener(clickListener);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach replaces the layout params with full width, content height and 13 dp margins
        // above and below.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.dp2px(13.0f);
        layoutParams.bottomMargin = Utils.dp2px(13.0f);
        this.setLayoutParams(layoutParams);
    }
    public void setTask(DownloadTaskInfo task)
    {
        this.task = task;
        setTitle(task);
        // setTitle and setState run after the field is assigned because the state methods read
        // task for speed and size.
        setState(DownloadWrapper.getInstance().getTaskState(task));
        setProgress(DownloadWrapper.getInstance().getTaskProgress(task));
    }

    private void setTitle(DownloadTaskInfo task)
    {
        String courseName, fileTypeStr1;
        int lessonIndex;

        lessonIndex = task.getLessonIndex();
        courseName = task.getCourseName();
        if (DownloadWrapper.getInstance().isMaterialTask(task)) {
            fileTypeStr1 = "讲义";
        }
        else {
            fileTypeStr1 = "回放";
        }
        //标题
        this.titleView.setText(String.format(Locale.CHINA, "%s 第%d节%s", courseName, lessonIndex + 1, fileTypeStr1));
    }

    /**
     * 设置下载中下载状态的进度条长度
     * 1. 更新progress
     */
    private void setProgress(int progress)
    {
        progressBar.setProgress(progress);
    }

    /**
     * @brief 按任务状态切换显示：
     * 0. 等待下载状态，显示“等待下载”，进度条、大小不显示
     * 1. 下载中状态，显示下载速度、进度条和大小
     * 2. 暂停下载状态，显示“点击继续下载”，进度条和大小
     * 4. 出错状态，显示“下载失败”，进度条、大小不显示
     */
     final void setState(int state) {
         switch (state) {
             case 0:
                 showWaitingState();
                 break;
             case 1:
                 showDownloadingState();
                 break;
             case 2:
                 showResumeState();
                 break;
             case 4:
                 showFailedState();
                 break;
             default:
                 break;
         }
    }

    /**
     * 下载中
     * 1. text color(black), 下载速度 "xxMB/S"
     * 2. progress
     * 3. 大小显示
     */
    private void showDownloadingState() {
        // The task's speed is multiplied by 1000 before it is passed to the size formatter, and
        // "/S" is appended.
        String downSpeedText = MiscUtils.getFileSizeStringNew(task.getDownloadSpeed()*1000) + "/S";
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.downloading_item_progress_enable));
        stateView.setTextColor(Color.BLACK);
        stateView.setText(downSpeedText);
        sizeView.setVisibility(View.VISIBLE);
        sizeView.setText(getSizeStr());
        // A tap on a downloading row pauses it.
        resumable = false;
    }

    /**
     * 恢复下载
     * 1. text color(0xffFF9900), "点击继续下载"
     * 2. progress
     * 3. 大小
     */
    private void showResumeState() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.downloading_item_progress_disable));
        stateView.setTextColor(0xFFFF9900);
        stateView.setText("点击继续下载");
        sizeView.setVisibility(View.VISIBLE);
        sizeView.setText(getSizeStr());
        // A tap on a paused row starts it again.
        resumable = true;
    }

    /**
     * 等待下载
     * 1. text color(0xff9E9E9E), "等待下载"
     * 2. hide progress bar
     * 3. hide size bar
     */
    private void showWaitingState() {
        progressBar.setVisibility(View.GONE);
        stateView.setTextColor(0xFF9E9E9E);
        stateView.setText("等待下载");
        sizeView.setVisibility(View.GONE);
        // A waiting row is treated as not resumable, so a tap on it calls pauseTask.
        resumable = false;
    }

    /**
     * 下载失败
     * 1. text color(red), "下载失败"
     * 2. hide progress bar
     * 3. hide size bar
     */
    private void showFailedState() {
        progressBar.setVisibility(View.GONE);
        progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.downloading_item_progress_disable));
        stateView.setTextColor(Color.RED);
        stateView.setText("下载失败");
        sizeView.setVisibility(View.GONE);
        // 失败状态下，让它支持重新下载
        resumable = true;
    }

    /**
     * Builds "downloaded/total" text. Both numbers come from the wrapper and go through the same
     * file-size formatter.
     */
    private String getSizeStr() {
        long offset = DownloadWrapper.getInstance().getTaskOffsetSize(task);
        long total = DownloadWrapper.getInstance().getTaskTotalSize(task);
        String offsetStr = MiscUtils.getFileSizeStringNew(offset);
        String totalStr = MiscUtils.getFileSizeStringNew(total);
        return  String.format(Locale.CHINA, "%s/%s",offsetStr, totalStr);
    }

}
