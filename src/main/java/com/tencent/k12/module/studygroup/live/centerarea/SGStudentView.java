/*
 * Builds and drives one student's cell in the group live screen. A SGWrapperStudent holds the
 * bound student with its screen state and forbid state. updateScreenState binds the student on its
 * first call, then switches which of the live video container, avatar, loading view and empty
 * placeholder is visible, and finally refreshes the self tag and offline icon from the new state.
 * updateForbidState swaps video and avatar for other students while a screen is opening. Head
 * animations run on the UI thread with delayed follow-up tasks, and initState resets the cell to
 * the offline, empty layout.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.studygroup.common.widget.SGStudentCreditView;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 每位学生的view
 * 云课堂六分屏
 */
public class SGStudentView {

    private final static String TAG = "SGStudentView";
    private View rootView;
    private FrameLayout liveRootViewContainer;
    private RoundImageView studentPic;
    private ImageView emptyView;
    private TextView bestView;
    /**
     * Never null after construction, since initState creates it; its student stays null until the
     * first updateScreenState call with a non-null student.
     */
    SGWrapperStudent studentWrapper;
    private SGStudentCreditView creditView;
    private SGLoadingView loadingView;
    private View clickView;
    private ImageView headMaskBackground;
    /**
     * Package-private so HeadAnimationHider can clear and hide it.
     */
    ImageView headAnimationImg;
    private ImageView selfTipsView;
    private ImageView offlineView;
    private ClassOverView classOverView;
    private ImageView handsUpStateView;

    private String rectanglePath = "images/six_group_apng/rectangle.apng.png";
    private String maskPath = "images/six_group_apng/mask.apng.png";
    /**
     * Formatted with a frame number: 1 when the glasses animation starts and 3 when it ends.
     */
    String glassesPathFormat = "images/six_group_apng/glasses%d.apng.png";
    private String jojoMissingStartPath = "images/six_group_apng/jojo_missing_start.apng.png";
    String jojoMissingEndPath = "images/six_group_apng/jojo_missing_end.apng.png";
    /**
     * A single shared instance, so removeCallbacks in showHeadAnimation can cancel a hide that an
     * earlier animation left pending.
     */
    private Runnable hideAnimationRunnable = new HeadAnimationHider(this);

    private FrameLayout headLayout;
    ClickListener clickListener;

    private SGBestImageView bestImageView;
    /**
     * Type of the last animation shown; hideHeadAnimationView reads it to pick the exit animation.
     */
    private int headAnimationType;

    public interface ClickListener {
        void onClick(String studentUin, int index, int forbidState);
    }

    /**
     * Screen states stored in SGWrapperStudent.screenState; with source retention the annotation
     * only documents int parameters and is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenState {
        int CLOSED = 0;
        int OPENING = 1;
        int LEAVING = 2;
        int ENTERING = 3;
        int OPENED = 4;
        int OFFLINE = 5;
    }

    /**
     * Every getter returns a fixed fallback while student is null: an empty string for uin, name
     * and head image, -1 for index, and 0 for red packets.
     */
    public static class SGWrapperStudent {
        SGStudent student;
        int forbidState;
        @ScreenState
        int screenState;

        /**
         * forbidState starts at 0 until updateScreenState copies it from the student.
         */
        public SGWrapperStudent(@ScreenState int state) {
            this.screenState = state;
        }

        public String getUin() {
            if (student == null) {
                return "";
            }
            // The numeric uin becomes a String so it can be compared with the account id.
            return String.valueOf(student.getUin());
        }
        public int getIndex() {
            if (null == student) {
                return -1;
            }
            return student.getIndex();
        }

        public String getName() {
            if (student == null) {
                return "";
            }
            return student.getName();
        }

        public int getRedPacketCount() {
            if (student == null) {
                return 0;
            }
            return student.getRedPacketCount();
        }


        public String getHeadImg() {
            if (student == null) {
                return "";
            }
            return student.getHeadImg();
        }
    }

    public SGStudentView(Context context) {
        // Inflated with no parent, so the root is not attached to any layout here.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_sg_student_view, null);
        headLayout = rootView.findViewById(R.id.sg_head_view);
        liveRootViewContainer = rootView.findViewById(R.id.sg_live_root_view_container);
        studentPic = rootView.findViewById(R.id.sg_student_pic);
        emptyView = rootView.findViewById(R.id.sg_empty_view);
        creditView = rootView.findViewById(R.id.tv_credit_view);
        loadingView = rootView.findViewById(R.id.sg_load_view);
        clickView = rootView.findViewById(R.id.click_view);
        headMaskBackground = rootView.findViewById(R.id.head_mask_background);
        headAnimationImg = rootView.findViewById(R.id.head_animation_img);
        selfTipsView = rootView.findViewById(R.id.self_tips_view);
        offlineView = rootView.findViewById(R.id.sg_student_offline);
        classOverView = rootView.findViewById(R.id.class_over_view);
        handsUpStateView = rootView.findViewById(R.id.sg_hands_up_state);

        // The microphone APNG is set only here; changeHandsUpState just toggles its visibility
        // afterwards.
        handsUpStateView.setImageDrawable(APNGDrawable.fromAsset(context, "images/device_check_apng/microphone" +
                ".png"));


        clickView.setOnClickListener(new StudentViewClickListener(this));
        // Outline clipping needs API 21, so older devices get an unclipped head layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initOutlineProvider();
            applyOutlineClip(headLayout);
        }
        // Runs last, so every child view looked up above starts in the offline layout with a fresh
        // wrapper.
        initState();
    }

    /**
     * Shows the microphone indicator while the mic is open and removes it from layout otherwise.
     */
    public void changeHandsUpState(boolean isMicOpen) {
        if (handsUpStateView == null) {
            return;
        }
        if (isMicOpen) {
            handsUpStateView.setVisibility(View.VISIBLE);
        } else {
            handsUpStateView.setVisibility(View.GONE);
        }
    }

    public View getRooView() {
        return rootView;
    }

    public FrameLayout getLiveRootViewContainer() {
        return liveRootViewContainer;
    }

    public FrameLayout getHeadLayout() {
        return headLayout;
    }

    /**
     * 根据学生的禁言状态更新view的状态
     */
    public void updateForbidState(SGStudent student, int state) {
        LogUtils.i(TAG, "updateForbidState student %s state %s", student, state);
        // Ignores updates that arrive before a student is bound or that name a different student.
        if (student == null || studentWrapper.student == null) {
            return;
        }
        if (!studentWrapper.student.equals(student)) {
            return;
        }

        // The local user's own forbid state is neither stored nor applied, so their cell keeps its
        // current layout.
        if (String.valueOf(student.getUin()).equals(KernelUtil.getAccountId())) {
            LogUtils.d(TAG, "updateForbidState student uin = accountId, do nothing ");
            return;
        }

        // The old value is kept so the switch can be detected; the new one is stored even when no
        // layout change follows.
        int oldForbidState = studentWrapper.forbidState;
        studentWrapper.forbidState = state;
        int screenState = studentWrapper.screenState;
        // Example: old STATE_FORBIDDEN_ALL, new 1 and screen OPENING shows the video; the reverse
        // pair hides it and shows the avatar; any other combination changes only the stored state.
        if (isNeedToShowCamera(oldForbidState, state, screenState)) {
            LogUtils.i(TAG, "needToShowCameraView");
            setViewsVisibility(View.GONE, emptyView, loadingView, studentPic);
            setViewsVisibility(View.VISIBLE, liveRootViewContainer, creditView);
            setOfflineIconVisible(false);//视频窗口显示时，离线提示不显示
        } else if (isNeedToHideCamera(oldForbidState, state, screenState)) {
            LogUtils.i(TAG, "needToHideCameraView");
            setViewsVisibility(View.GONE, liveRootViewContainer, loadingView, emptyView);
            setViewsVisibility(View.VISIBLE, studentPic, creditView);
            setOfflineIconVisible(true);//视频窗口隐藏时，离线提示显示
        }

    }

    /**
     * The first call with a non-null student binds that student, and later calls for another
     * student are ignored. The state goes to one apply method, then the self tag and offline icon
     * are recomputed from the result.
     */
    public void updateScreenState(SGStudent student, @ScreenState int state) {
        LogUtils.i(TAG, "updateScreenState student %s state %s", student, state);
        if (student == null) {
            return;
        }
        if (studentWrapper.student != null && !studentWrapper.student.equals(student)) {
            return;
        }
        // First binding: the forbid state is seeded from the student, and the avatar is loaded
        // into both the cell and the class-over cover.
        if (studentWrapper.student == null) {
            studentWrapper.student = student;
            studentWrapper.forbidState = student.getForbidState();
            LogUtils.k(TAG, "init student %s forbid state %s redPacketCount %s", studentWrapper.getUin(), student.getForbidState(), studentWrapper.getRedPacketCount());

            // 加载学生头像
            EduImageLoader.getInstance().load(studentWrapper.getHeadImg())
                    .apply(buildLoaderOption())
                    .display(studentPic);
            EduImageLoader.getInstance().load(studentWrapper.getHeadImg())
                    .apply(buildLoaderOption())
                    .display(classOverView.getPicView());

            String uin = String.valueOf(student.getUin());
            // The credit label shows 我 for the current account and the student's name for everyone
            // else.
            if (uin.equals(KernelUtil.getAccountId())) {
                uin = "我";
            } else {
                uin = studentWrapper.getName();
            }
            creditView.setRedPacketCount(uin, studentWrapper.getRedPacketCount());
        }
        // Read before dispatch, because the apply methods overwrite screenState and several of
        // them depend on the previous value.
        int oldState = studentWrapper.screenState;
        switch (state) {
            case ScreenState.CLOSED:
                applyScreenState(oldState, ScreenState.CLOSED);
                break;
            case ScreenState.OPENING:
                applyForbidState(oldState, ScreenState.OPENING);
                break;
            case ScreenState.LEAVING:
                applyLeavingState(ScreenState.LEAVING);
                break;
            case ScreenState.ENTERING:
                applyEnteringState(oldState, ScreenState.ENTERING);
                break;
            case ScreenState.OPENED:
                // OPENED uses the same avatar layout as LEAVING, with OPENED stored as the state.
                applyLeavingState(ScreenState.OPENED);
                break;
            case SGStudentView.ScreenState.OFFLINE:
                applyOfflineState(SGStudentView.ScreenState.OFFLINE);
                break;
            default:
                break;
        }
        // Passed the requested state, not the stored one, so an ignored transition still updates
        // the self tag.
        updateSelfTipsView(state, studentWrapper.getUin());
        updateOfflineIcon();
    }

    /**
     * Example: old OPENING with new CLOSED returns at once, so the video stays and the state
     * remains OPENING. After LEAVING, the avatar shows and the state is not changed. In every
     * other case, loading shows and CLOSED is stored.
     */
    private void applyScreenState(int oldState, @ScreenState int state) {
        if (oldState == ScreenState.OPENING) {
            LogUtils.e(TAG, "oldState == ScreenState.OPENING");
            return;
        }
        if (oldState == ScreenState.LEAVING) {
            LogUtils.e(TAG, "oldState == ScreenState.LEAVING");
            setViewsVisibility(View.GONE, liveRootViewContainer, loadingView, emptyView);
            setViewsVisibility(View.VISIBLE, studentPic, creditView);
            // Two lines above hide the container and this line shows it again, so it ends visible
            // in this branch.
            setViewsVisibility(View.VISIBLE, liveRootViewContainer);
            return;
        }
        setViewsVisibility(View.GONE, liveRootViewContainer, studentPic, emptyView);
        setViewsVisibility(View.VISIBLE, loadingView, creditView);
        setViewsVisibility(View.VISIBLE, liveRootViewContainer);
        studentWrapper.screenState = state;
    }

    /**
     * Stores the new state first. It then shows the avatar when all speech is forbidden for
     * another student, and the live container otherwise; the local student always gets the
     * container. oldState is not read.
     */
    private void applyForbidState(int oldState, @ScreenState int state) {
        int studentGroupForbidState = studentWrapper.forbidState;
        studentWrapper.screenState = state;

        if (studentGroupForbidState == SGStudent.ForbidState.STATE_FORBIDDEN_ALL
                && !studentWrapper.getUin().equals(KernelUtil.getAccountId())) {
            LogUtils.e(TAG, "forbidState == SGStudent.ForbidState.STATE_FORBIDDEN_ALL");
            setViewsVisibility(View.GONE, liveRootViewContainer, loadingView, emptyView);
            setViewsVisibility(View.VISIBLE, studentPic, creditView);
            return;
        }
        // Also hides the class-over cover, so a screen that opens after the class is over shows
        // video again.
        setViewsVisibility(View.GONE, emptyView, loadingView, studentPic, classOverView);
        setViewsVisibility(View.VISIBLE, liveRootViewContainer, creditView);
    }

    /**
     * ENTERING is not applied after OPENING or CLOSED, which leaves the state and views as they
     * were; from any other state it shows the avatar.
     */
    private void applyEnteringState(int oldState, @ScreenState int state) {
        if (oldState == ScreenState.OPENING || oldState == ScreenState.CLOSED) {
            LogUtils.e(TAG, "oldState == ScreenState.OPENING || oldState == ScreenState.ENTERING, return");
            return;
        }
        studentWrapper.screenState = state;
        applyLeavingState(state);
    }

    /**
     * Shared by LEAVING, OPENED and ENTERING: the avatar and credit show, while video, loading and
     * placeholder are gone.
     */
    private void applyLeavingState(@ScreenState int state) {
        setViewsVisibility(View.GONE, liveRootViewContainer, loadingView, emptyView);
        setViewsVisibility(View.VISIBLE, studentPic, creditView);
        studentWrapper.screenState = state;
    }

    /**
     * Unlike the other states, this also hides the credit view, leaving only the empty placeholder
     * visible.
     */
    private void applyOfflineState(@ScreenState int state) {
        setViewsVisibility(View.GONE, liveRootViewContainer, studentPic, creditView, loadingView);
        setViewsVisibility(View.VISIBLE, emptyView);
        studentWrapper.screenState = state;
    }

    /**
     * Only adds the class-over cover; other views and the stored state are left as they were.
     */
    public void onClassOver() {
        if (classOverView == null) {
            return;
        }
        LogUtils.k(TAG, "mClassOverView show");
        setViewsVisibility(View.VISIBLE, classOverView);//老师下课封面展示
    }

    /**
     * Restores the layout for the stored state without changing it: video for OPENING, avatar for
     * every other state.
     */
    public void resetScreen() {
        LogUtils.e(TAG, "oldState == %s", studentWrapper.screenState);
        if (studentWrapper.screenState == ScreenState.OPENING) {
            setViewsVisibility(View.GONE,  emptyView, loadingView, studentPic);
            setViewsVisibility(View.VISIBLE, liveRootViewContainer, creditView);

        } else {
            setViewsVisibility(View.GONE, liveRootViewContainer, loadingView, emptyView);
            setViewsVisibility(View.VISIBLE, studentPic, creditView);

        }

    }

    /**
     * Drops any bound student by replacing the wrapper, so the next updateScreenState binds
     * afresh; it also hides the self tag and offline icon.
     */
    public void initState() {
        LogUtils.i(TAG, "initState");
        studentWrapper = new SGWrapperStudent(ScreenState.OFFLINE);
        setViewsVisibility(View.GONE, liveRootViewContainer, studentPic, creditView, loadingView, selfTipsView, offlineView);
        setViewsVisibility(View.VISIBLE, emptyView);
    }


    // 遇到第一个为null的view即停止
    private void setViewsVisibility(int visibility, View... views) {
        // Example: with (GONE, emptyView, loadingView, studentPic), a null loadingView leaves
        // studentPic untouched.
        for (int i = 0; i < views.length; i++) {
            if (views[i] == null) {
                return;
            }
            views[i].setVisibility(visibility);
        }
    }

    /**
     * The student is only checked for null; it is not compared with the bound one.
     */
    public void showLiveRootViewContainer(final SGStudent student) {
        LogUtils.i(TAG, "showLiveRootViewContainer student %s", student);
        if (student == null) {
            return;
        }
        setViewsVisibility(View.VISIBLE, liveRootViewContainer);
    }

    public String getStudentUin() {
        return studentWrapper.getUin();
    }

    public int getStudentIndex() {
        // initState always sets studentWrapper, so -1 here comes from SGWrapperStudent when no
        // student is bound.
        if (null == studentWrapper ){
            return -1;
        }
        return studentWrapper.getIndex();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initOutlineProvider() {
        // Created at most once per view and reused on later calls.
        if (outlineProvider != null) {
            return;
        }

        outlineProvider = new HeadOutlineProvider(this);
    }

    private ViewOutlineProvider outlineProvider;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyOutlineClip(View view) {
        // Without a provider, nothing is clipped and the view is left as it was.
        if (outlineProvider == null) {
            return;
        }
        view.setClipToOutline(true);
        view.setOutlineProvider(outlineProvider);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Must run before setBestViewVisibility, which dereferences bestView and bestImageView without
     * checks.
     */
    public void initBestView(Context context, ViewGroup root) {
        bestImageView = new SGBestImageView(context);
        bestView = rootView.findViewById(R.id.sg_best_view);
        bestImageView.setRootView(root);
        bestImageView.setAnchorView(rootView);
    }

    /**
     * Ignored when no student is bound or when the student differs. Otherwise the credit view gets
     * both the increase and the new total, and the total is stored on the bound student.
     */
    public void updateRedPacketCount(SGStudent student, int increasedCount, int redPacketCount) {
        if (studentWrapper == null || studentWrapper.student == null) {
            LogUtils.e(TAG, "updateRedPacketCount error student is null");
            return;
        }
        if (studentWrapper.student != null && !studentWrapper.student.equals(student)) {
            LogUtils.e(TAG, "updateRedPacketCount error %s", studentWrapper.student);
            return;
        }
        LogUtils.k("updateRedPacketCount", "student %s mRedPacketCount %s totalCount %s", student.getUin(), increasedCount, redPacketCount);
        creditView.increaseRedPacketCount(increasedCount, redPacketCount);
        studentWrapper.student.setRedPacketCount(redPacketCount);
    }

    public void setBestViewVisibility(int visibility) {
        bestView.setVisibility(visibility);
        // VISIBLE shows the centre view, and GONE or INVISIBLE hides it; any other int only
        // changes bestView.
        switch (visibility) {
            case View.VISIBLE:
                bestImageView.showCenterView();
                break;
            case View.GONE:
            case View.INVISIBLE:
                bestImageView.hideCenterView();
                break;
        }
    }

    public void showHeadAnimation(int type) {
        headAnimationType = type;
        String apngPath = "";
        // Cancels a hide still pending from an earlier exit, so it cannot clear the animation set
        // below.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(hideAnimationRunnable);
        if (null != headAnimationImg) {
            headAnimationImg.setVisibility(View.VISIBLE);
            switch (type) {

                case 0:
                    apngPath = rectanglePath;
                    break;

                case 1:
                    apngPath = maskPath;
                    break;

                // Glasses start with frame 1, and two follow-up tasks are posted at 400 ms and
                // 4000 ms.
                case 2:
                    apngPath = String.format(glassesPathFormat, 1);
                    ThreadMgr.postToUIThread(new ShowApngFrameTwoTask(this), 400);
                    ThreadMgr.postToUIThread(new ShowApngFrameThreeTask(this), 4000);
                    break;

                // Shows the mask background under the start animation and schedules the end task
                // after 4000 ms.
                case 3:
                    apngPath = jojoMissingStartPath;
                    headMaskBackground.setVisibility(View.VISIBLE);
                    ThreadMgr.postToUIThread(new ShowJojoMissingEndTask(this), 4000);
                    break;

                default:
                    break;
            }
            LogUtils.d(TAG, "showHeadAnimation: apng path = " + apngPath);
            APNGDrawable headAnimationDrawable = APNGDrawable.fromAsset(headAnimationImg.getContext(), apngPath);
            headAnimationImg.setImageDrawable(headAnimationDrawable);
        }
    }

    /**
     * Types 2 and 3 play an exit animation and clear it 3000 ms later through
     * hideAnimationRunnable; every other type is cleared at once.
     */
    public void hideHeadAnimationView() {
        if (headAnimationImg != null) {

            String apngPath;
            if (headAnimationType == 2) {
                apngPath = String.format(glassesPathFormat, 3);
                APNGDrawable headAnimationDrawable = APNGDrawable.fromAsset(headAnimationImg.getContext(), apngPath);
                headAnimationImg.setImageDrawable(headAnimationDrawable);
                ThreadMgr.postToUIThread(hideAnimationRunnable, 3000);
            } else if (headAnimationType == 3) {
                apngPath = jojoMissingEndPath;
                APNGDrawable headAnimationDrawable = APNGDrawable.fromAsset(headAnimationImg.getContext(), apngPath);
                headAnimationImg.setImageDrawable(headAnimationDrawable);
                ThreadMgr.postToUIThread(hideAnimationRunnable, 3000);

                // The mask background goes immediately, while the end animation keeps playing
                // until the delayed hide.
                headMaskBackground.setVisibility(View.GONE);
            } else {
                headAnimationImg.setImageDrawable(null);
                headAnimationImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * RGB_565 uses two bytes per pixel with no alpha, half of ARGB_8888; images are cached both in
     * memory and on disk.
     */
    private LoaderOption buildLoaderOption() {
        return LoaderOption.builder()
                // Empty URI 时显示的图片
                .showImageForEmptyUri(R.drawable.sg_icon_student_empty)
                // 加载失败时显示的图片
                .showImageOnFail(R.drawable.sg_icon_student_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 更新自己的标签,没拉流也显示
     */
    private void updateSelfTipsView(int state, String studentUin) {
        if (state == SGStudentView.ScreenState.OFFLINE) {
            // 如果该用户处于下线状态 ,不显示 [我] 这个标签
            selfTipsView.setVisibility(View.GONE);
            return;
        }

        // getUin yields an empty uin when no student is bound, so the tag is hidden.
        if (TextUtils.isEmpty(studentUin)) {
         selfTipsView.setVisibility(View.GONE);
            return;
        }

        // 判断是否是自己
        if (studentUin.equals(KernelUtil.getAccountId())) {
            // This only ever shows the tag; for another student's non-empty uin, its visibility is
            // left as it was.
            selfTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示学生的离线信息
     */
    private void updateOfflineIcon() {
        if (studentWrapper == null || studentWrapper.student == null) {
            offlineView.setVisibility(View.GONE);
            return;
        }

        // Example: ENTERING or LEAVING always shows the icon, CLOSED hides it, and OFFLINE,
        // OPENING or OPENED show it only when all speech is forbidden.
        switch (studentWrapper.screenState) {

            case ScreenState.CLOSED:
                offlineView.setVisibility(View.GONE);
                break;

            case ScreenState.OFFLINE:
            case ScreenState.OPENING:
            case ScreenState.OPENED:
                offlineView.setVisibility(studentWrapper.forbidState == SGStudent.ForbidState.STATE_FORBIDDEN_ALL ? View.VISIBLE : View.GONE);
                break;

            case ScreenState.ENTERING:
            case ScreenState.LEAVING:
                offlineView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置学生的离线提示的显示与隐藏
     */
    private void setOfflineIconVisible(boolean isShow) {
        // Without a bound student the icon is hidden, whatever isShow says.
        if (studentWrapper == null || studentWrapper.student == null) {
            offlineView.setVisibility(View.GONE);
            return;
        }
        offlineView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否需要显示摄像头，隐藏头像
     */
    private boolean isNeedToShowCamera(int oldForbidState, int newForbidState, @ScreenState int screenState) {
        // Forbid state 1 is compared as a raw value; both checks also require the screen to be
        // OPENING.
        return (oldForbidState == SGStudent.ForbidState.STATE_FORBIDDEN_ALL
                && newForbidState == 1
                && screenState == ScreenState.OPENING);
    }

    /**
     * 是否需要隐藏摄像头，显示头像
     */
    private boolean isNeedToHideCamera(int oldForbidState, int newForbidState, @ScreenState int screenState) {
        return (oldForbidState == 1
                && newForbidState == SGStudent.ForbidState.STATE_FORBIDDEN_ALL
                && screenState == ScreenState.OPENING);
    }

}
