/*
 * A frame layout that shows loading, no-stream, error and course-details panels over the video,
 * and picks which one is visible from its loading flag and the course's living status. Course info
 * from setCourseInfo goes to a LiveCourseStatus, and its change listener and the stream-check
 * runnables are built with this view. scheduleStreamCheck allows at most one status check per nine
 * seconds and pushes other checks ten seconds later on the UI thread handler. checkNoLiveStream
 * stops asking once the check count passes MAX_CHECK_COUNT. A lifecycle listener is registered
 * when the context is a BaseActivity.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.k12.R;
import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.activity.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadingView extends FrameLayout {

    /**
     * checkNoLiveStream keeps updating status while noStreamCount is 30 or less, so 31 checks run
     * before it only logs.
     */
    private static final int MAX_CHECK_COUNT = 30;
    private Context context;
    private View loadingContainer;
    private View errorView;
    private ProgressBar progressBar;
    private View noStreamContainer;

    private boolean loading = false;
    boolean checkPending = false;
    LiveCourseStatus courseStatus = new LiveCourseStatus();

    boolean streamNotified = false;
    private long lastCheckTime = 0;
    boolean checkStopped = false;
    boolean playStarted = false;
    private int noStreamCount = 0;
    private int pendingCheckCount = 0;

    OnStreamReadyListener streamReadyListener;

    private int layoutMode = 1;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setOnStreamReadyListerner(OnStreamReadyListener listener) {
        streamReadyListener = listener;
    }

    /**
     * Clears the loading and notification flags only; unlike stop, it keeps lastCheckTime and
     * noStreamCount, so the rate limit and the check cap still apply.
     */
    public void reset()
    {
        loading = false;
        streamNotified = false;
        checkPending = false;
    }

    /**
     * Also clears the check time, the check count and the stop and play flags, so the next
     * scheduleStreamCheck checks at once and the 31-check cap starts over.
     */
    public void stop(){
        loading = false;
        checkPending = false;
        streamNotified = false;
        lastCheckTime = 0;
        checkStopped = false;
        playStarted = false;
        noStreamCount = 0;
    }

    void initView()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.k12_edu_loading_layout, this);
        loadingContainer = (View) view.findViewById(R.id.container);
        wordingView = (PlayWordingView) view.findViewById(R.id.loadingText);
        progressBar = (ProgressBar) view.findViewById(R.id.loadingProgressBar);
        noStreamContainer = (View)view.findViewById(R.id.noLiveStream);
        errorView = (View)view.findViewById(R.id.error_container);
        gifImageView = (GifImageView)view.findViewById(R.id.gifview);
        courseDetailsView = (CourseDetailsInfoView) view.findViewById(R.id.course_detail_info);

        // Calls the superclass directly so the panel logic in the overridden setVisibility does
        // not run during setup.
        super.setVisibility(VISIBLE);

        // If the raw GIF cannot be found or decoded, the error is printed and the view is left
        // without the animation.
        try {
            gifStream = getResources().openRawResource(R.raw.live_loading);
            gifDrawable = new GifDrawable(gifStream);
            gifImageView.setBackgroundDrawable(gifDrawable);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only a BaseActivity can deliver callbacks to lifeCycleListener; with any other context
        // the view gets no lifecycle callbacks.
        if(context instanceof BaseActivity){
            ((BaseActivity)context).addLifeCycleListener(lifeCycleListener);
        }
    }

    private LifeCycleListener lifeCycleListener = new LoadingLifeCycleListener(this, null);

    int courseType;
    int lessonIndex;
    private long startTime;
    private long endTime;

    GifImageView gifImageView;
    GifDrawable gifDrawable;
    InputStream gifStream;

    private PlayWordingView wordingView;
    private CourseDetailsInfoView courseDetailsView;

    /**
     * Refreshes the wording before it is shown; in windowed mode the wording view is hidden.
     */
    public void setFullScreenMode(boolean isFullScreen) {
        if (isFullScreen) {
            wordingView.updateLoadingWording();
        }

        wordingView.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
    }

    /**
     *
     * @param courseType 课程类型
     * @param lessonIndex 课节id
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public void setCourseInfo(int courseType, int lessonIndex, long startTime, long endTime){
        this.courseType = courseType;
        this.lessonIndex = lessonIndex;
        this.startTime = startTime;
        this.endTime = endTime;

        // Puts the panels back in the idle loading state, then hands the course info to
        // courseStatus and registers livingStatusListener before asking it to update; endTime is
        // kept only here, for the course-details panel.
        progressBar.setVisibility(GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(GONE);
        wordingView.setVisibility(View.VISIBLE);
        courseStatus.setCourseInfo(this.courseType, this.lessonIndex, startTime);
        courseStatus.setOnLivingStatusListener(livingStatusListener);
        courseStatus.updateStatus();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding skips the panel reset, so the panel states are kept until the next show.
        if(visibility == GONE || visibility == INVISIBLE){
            return;
        }
        if(noStreamContainer != null){
            noStreamContainer.setVisibility(View.INVISIBLE);
        }
        // On show the no-stream panel is hidden; while loading only the progress bar is visible,
        // otherwise the loading panel is shown and the progress bar hidden.
        if(loading){
            if(loadingContainer != null)
                loadingContainer.setVisibility(View.INVISIBLE);
            if(errorView != null)
                errorView.setVisibility(GONE);
            if(progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        }
        else{
            if(loadingContainer != null)
            loadingContainer.setVisibility(View.VISIBLE);
            if(progressBar != null)
                progressBar.setVisibility(View.INVISIBLE);
            if(errorView != null)
                errorView.setVisibility(GONE);
        }
    }

    private void scheduleStreamCheck()
    {
        checkPending = true;
        // Example: if the last check was 12 seconds ago, the check runs now and the time is
        // recorded; if it was 4 seconds ago, any queued streamCheckTask is removed and one is
        // posted 10 seconds out, so repeated calls collapse into one deferred check.
        if(System.currentTimeMillis() - lastCheckTime > 9*1000){
            checkNoLiveStream();
            lastCheckTime = System.currentTimeMillis();
        }
        else {
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(streamCheckTask);
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(streamCheckTask,10*1000);
        }
    }

    /**
     * The same instance is posted and removed, so removeCallbacks in scheduleStreamCheck finds a
     * copy that is already queued.
     */
    Runnable streamCheckTask = new StreamCheckTask(this);

    private Runnable delayedCheckTask = new DelayedCheckTask(this);

    final void checkNoLiveStream(){
        if(noStreamCount > MAX_CHECK_COUNT) {
            LogUtils.d("playcheck", "mCheckNoLiveStreamCount > MAXCHECK");
        } else {
            LogUtils.d("playcheck", "mCheckNoLiveStreamCount = %d", noStreamCount);
            noStreamCount++;
            courseStatus.updateStatus();
        }
    }

    private LiveCourseStatus.OnLivingStatusListener livingStatusListener = new LivingStatusChangeListener(this);

    /**
     * 添加 没有房间异常之后的ui 显示
     */
    final void showNoStream() {
        LogUtils.e("playcheck", "NoStream!");

        ImageView imageView = null;
        if(noStreamContainer != null){
            noStreamContainer.setVisibility(View.VISIBLE);
            imageView = (ImageView) noStreamContainer.findViewById(R.id.course_img);
        }

        //直播课程的开始显示
        courseDetailsView.setVisibility(View.GONE);
        // Before the lesson, the course-details view replaces the no-stream panel. Attending or
        // resting shows the default image, a finished lesson shows the finished image, and any
        // other status goes through setVisibility(INVISIBLE).
        LiveCourseStatus.LivingStatus status = courseStatus.getLivingStatus();
        if(status == LiveCourseStatus.LivingStatus.before_Lesson){
            // 未到上课时间显示“课程未开始
            courseDetailsView.updateInfo(courseType, lessonIndex, startTime, 0, endTime);
            courseDetailsView.setVisibility(View.VISIBLE);
            if(noStreamContainer != null){
                noStreamContainer.setVisibility(GONE);
            }
        }else if(status == LiveCourseStatus.LivingStatus.attend_lesson){
            if(imageView != null){
                imageView.setBackgroundResource(R.drawable.k12_shape_live_noload_default_icon);
            }
        }else if(status == LiveCourseStatus.LivingStatus.resting_lesson){
            if(imageView != null){
                imageView.setBackgroundResource(R.drawable.k12_shape_live_noload_default_icon);
            }
        }else if(status == LiveCourseStatus.LivingStatus.finish_lesson){
            if(imageView != null){
                imageView.setBackgroundResource(R.drawable.k12_shape_live_noload_lesson_finished);
            }
        }else{
            setVisibility(INVISIBLE);
        }

        if(progressBar != null)
            progressBar.setVisibility(GONE);
        if(loadingContainer != null)
            loadingContainer.setVisibility(GONE);
        if(errorView != null)
            errorView.setVisibility(GONE);
        loading = false;
        // super is called so that the overridden setVisibility does not hide the no-stream panel
        // that was just shown.
        super.setVisibility(View.VISIBLE);
    }

    /**
     * 播放器瞬间停止提示
     */
    private void showStreamReady() {
        // Shows the error panel alone and ends both loading and any pending check; it calls
        // super.setVisibility so the overridden panel reset is bypassed.
        if (errorView != null)
            errorView.setVisibility(View.VISIBLE);
        if (noStreamContainer != null)
            noStreamContainer.setVisibility(GONE);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if(loadingContainer != null)
            loadingContainer.setVisibility(GONE);
        loading = false;
        checkPending = false;
        super.setVisibility(View.VISIBLE);
    }

    public interface OnStreamReadyListener {
        public void onStreamReady(boolean isReady);
    }
}
