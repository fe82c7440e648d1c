/*
 * A frame layout for the TX video path that keeps course details and an EduAVConnection built from
 * them. updateCourseDetailsInfo must run before requestVideo, stop or destroy, since those use the
 * connection it creates. requestVideo schedules a play task 100 ms out on the UI thread handler
 * and tells the connection that the room was entered; stop and destroy tell it that the room was
 * left.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.session.EduAVConnection;
import com.tencent.k12.module.audiovideo.session.EduSession.RequestInfo;

public class TXVideoView extends FrameLayout {

    private Context context;
    LoadingView loadingView;
    private String courseTitle;

    int courseType;
    int lessonIndex;
    long startTime;
    long endTime;
    private EduAVConnection avConnection;

    public TXVideoView(Context context) {
        super(context);
        initView(context);
    }

    public TXVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TXVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void requestVideo(){
        LogUtils.d("k12",getClass() + "---requestVideo---" + Thread.currentThread().getId());

        // The task is only posted here, so notifyEnterRoom runs during this call, before the task
        // runs.
        final Runnable playTask = new PlayVideoTask(this);

        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(playTask,100);

        avConnection.notifyEnterRoom();
    }

    final void playVideo(){
        LogUtils.d("TXVideo","play");
    }


    public void stop(){
        avConnection.notifyExitRoom();
    }

    public void destroy(){
        stop();
        LogUtils.d("TXVideo","destroy");
    }

    private void initView(Context context)
    {

    }

    public void updateCourseDetailsInfo(RequestInfo info) {
        courseType = info.courseType;
        lessonIndex = info.lessonIndex;
        this.courseTitle = info.courseTitle;
        startTime = info.startTime;
        endTime = info.endTime;

        // Each call replaces the connection with a new one built from the given info.
        avConnection = new EduAVConnection(info, 1);
    }

    public void switchFullScreenMode(boolean isFullScreen) {
        // Requires loadingView to be set, since the course-details view is looked up inside it.
        CourseDetailsInfoView errorView = (CourseDetailsInfoView)loadingView.findViewById(R.id.course_detail_info);
        errorView.switchViewMode(isFullScreen);
    }

    private LoadingView.OnStreamReadyListener streamReadyListener = new TXStreamReadyListener(this);
}
