/*
 * Wraps the video top bar inside an existing root view. The player attaches listeners for back,
 * settings, refresh and the add-teacher entry. setLessonInfo sets the title and stores teacherId,
 * then asks TeacherCollectionDataMgr whether that teacher is followed, using
 * FunctionBarCollectedCallback. FollowTeacherClickListener and FollowTeacherCallback share the
 * package-private isFollowed and teacherId fields with this class and call updateFollowState to
 * keep the toggle in sync. Until setLessonInfo runs, teacherId stays 0 and isFollowed stays false,
 * so a follow tap before then requests following teacher 0.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.teachercollection.TeacherCollectionDataMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

public class VideoFunctionBarView {

    /**
     * Package-private so code outside this class in the package can reach the refresh icon.
     */
    ImageView refreshView;
    private FrameLayout container;
    private ImageView backView;
    private TextView titleView;
    private ToggleButton followToggle;
    private LinearLayout addTeacherWechatLayout;
    private ImageView settingView;
    private Animation refreshAnim;
    private final static String TAG = "VideoFunctionBarView";

    /**
     * Read and flipped by FollowTeacherClickListener and FollowTeacherCallback; updateFollowState
     * is the path that also updates the toggle.
     */
    Boolean isFollowed = false;
    long teacherId = 0;

    /**
     * All views are looked up inside the bar container, so the root view must contain that
     * container. The refresh animation gets a linear interpolator so it turns at a steady speed.
     */
    public VideoFunctionBarView(View rootView) {
        container = (FrameLayout) rootView.findViewById(R.id.fl_video_function_bar_container);
        backView = (ImageView) container.findViewById(R.id.iv_video_back);
        titleView = (TextView) container.findViewById(R.id.tv_video_title);
        followToggle = (ToggleButton) container.findViewById(R.id.tb_follow_teacher);
        settingView = (ImageView) container.findViewById(R.id.iv_video_setting);
        refreshView = (ImageView) container.findViewById(R.id.iv_refresh);
        refreshAnim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.refresh_anim);
        refreshAnim.setInterpolator(new LinearInterpolator());
        addTeacherWechatLayout = (LinearLayout) container.findViewById(R.id.add_teacher_wechart);
        initFollowClickListener();
    }

    /**
     * The title and follow lookup only run when the title view was found in the layout.
     */
    public void setLessonInfo(PbLessonInfo.LessonInfo lessonInfo, boolean isAlbum) {
        if (titleView != null) {
            updateVideoTitle(lessonInfo, isAlbum);
            loadFollowState(lessonInfo.uint64_teacher_id.get());
        }
    }

    private void updateVideoTitle(PbLessonInfo.LessonInfo lessonInfo, boolean isAlbum) {
        if (lessonInfo == null) {
            return;
        }
        int lessonIndex = lessonInfo.uint32_lesson_index.get();
        String lessonName = lessonInfo.string_lesson_name.get();
        LogUtils.d(TAG, "updateVideoTitle index = " + lessonIndex + ", title = " + lessonName);
        String title;
        if (isAlbum) {
            // The lesson index is shown one higher. For example, index 0 with name "Intro"
            // produces the numbered prefix 1 followed by "Intro".
            title = String.format("第%d节 %s", Integer.valueOf(lessonIndex + 1), lessonName);
        } else {
            title = lessonName;
        }
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        if (backView != null) {
            backView.setOnClickListener(listener);
        }
    }

    public void setOnSettingListener(View.OnClickListener listener) {
        if (settingView != null) {
            settingView.setOnClickListener(listener);
        }
    }

    public void setOnRefreshListener(View.OnClickListener listener){
        if(refreshView != null){
            refreshView.setOnClickListener(listener);
        }
    }

    public void setOnAddTeacherWechatListener(View.OnClickListener listener) {
        if (addTeacherWechatLayout != null) {
            addTeacherWechatLayout.setOnClickListener(listener);
        }
    }

    public void isShowAddTeacherWechatView(boolean showAddTeacherWechat) {

        if (addTeacherWechatLayout != null) {
            if (showAddTeacherWechat) {
                addTeacherWechatLayout.setVisibility(View.VISIBLE);
            } else {
                addTeacherWechatLayout.setVisibility(View.GONE);
            }
        }
    }

    public LinearLayout getmAddTeacherWechat() {

        return addTeacherWechatLayout;
    }

    /**
     * Only the full-screen case acts: passing false does not bring back views hidden by an earlier
     * call.
     */
    public void setFullScreenMode(boolean isFullScreen) {
        if (!isFullScreen) {
            return;
        }
        if (followToggle != null) {
            followToggle.setVisibility(View.GONE);
        }
        if (settingView != null) {
            settingView.setVisibility(View.GONE);
        }
        if (refreshView != null) {
            refreshView.setVisibility(View.GONE);
        }
    }

    private void initFollowClickListener() {
        if (followToggle != null) {
            followToggle.setOnClickListener(new FollowTeacherClickListener(this));
        }
    }

    /**
     * The teacher id is stored before the async lookup, so a later follow tap targets this teacher
     * even if the lookup has not returned yet.
     */
    private void loadFollowState(long teacherId) {
        this.teacherId = teacherId;
        TeacherCollectionDataMgr.fetchIsTeacherCollected(this.teacherId, new FunctionBarCollectedCallback(this));
    }

     /**
      * Keeps the flag and the toggle's checked state equal; both the initial lookup and a
      * successful follow or unfollow end here.
      */
     void updateFollowState(boolean isFollowed) {
        this.isFollowed = isFollowed;
        if (this.isFollowed) {
            followToggle.setChecked(true);
        } else {
            followToggle.setChecked(false);
        }
    }

    public void setRefreshVisible(boolean isVisible){
        refreshView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The animation only starts when both the loaded animation and the icon exist. A
     * ClearAnimationRunnable is then posted to the UI thread 1000 ms later.
     */
    public void startRefreshAnimation(){
        if(refreshAnim != null && refreshView != null) {
            refreshView.startAnimation(refreshAnim);
            ThreadMgr.postToUIThread(new ClearAnimationRunnable(this), 1000);
        }
    }
}
