/*
 * Defines the shared live video area. A factory picks a concrete layout by course mode, and
 * subclasses fill the protected view fields in initViews. The volume and brightness methods drive
 * one shared overlay, reusing the same progress bar and icon view for both. The most recent call
 * decides what is shown, and the overlay stays visible until hideVolumeBrightnessLayout is called.
 */
package com.tencent.k12.module.audiovideo.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.widget.AVVideoView;
import com.tencent.k12.module.localschool.live.centerarea.OSLiveMainViewController;
import com.tencent.k12.module.studygroup.live.centerarea.SGLiveMainViewController;

public abstract class LiveMainVideoController {

    /**
     * Mode 8 and mode 11 get their own layouts; every other value, including unknown ones, falls
     * back to the default layout.
     */
    public static LiveMainVideoController build(Context context, @EduCourseMode int courseMode) {
        switch (courseMode) {
            case 8:
                return new SGLiveMainViewController(context);
            case 11:
                return new OSLiveMainViewController(context);
            default:
                return new DFLiveMainViewController(context);
        }
    }

    /**
     * Does no work; subclasses call initViews from their own constructor, and until then every
     * view field and getter returns null.
     */
    public LiveMainVideoController(Context activity) {
    }

    protected View videoContainer;

    protected AVVideoView videoView;

    protected View courseInfoView;

    protected View volumeBrightnessLayout;

    protected ImageView operationBg;

    protected ProgressBar progressBar;

    protected LoadingPageLayoutView loadingView;

    protected abstract void initViews(Context activity);

    /**
     * The bar clamps the value to its max, which the default layout sets to 100; the overlay is
     * shown only after the bar and icon are updated.
     */
    public void setVolume(int value) {
        this.progressBar.setProgress(value);
        operationBg.setImageResource(R.drawable.vol_high);
        volumeBrightnessLayout.setVisibility(View.VISIBLE);
    }

    public void setBright(int value) {
        this.progressBar.setProgress(value);
        operationBg.setImageResource(R.drawable.bri_high);
        volumeBrightnessLayout.setVisibility(View.VISIBLE);
    }

    public void hideVolumeBrightnessLayout() {
        volumeBrightnessLayout.setVisibility(View.GONE);
    }

    /**
     * Subclasses implement teardown; the default layout's implementation does nothing.
     */
    public abstract void onDestroy();

    /**
     * Only the group layouts show group members; the others ignore the group.
     */
    public void initGroupInfo(EduSession session, EduSession.RequestInfo info) {
    }

    /**
     * Returns the inflated root; the vote controller reads its width, so the value is only
     * meaningful after layout.
     */
    public View getVideoContainer() {
        return this.videoContainer;
    }

    public AVVideoView getVideoView() {
        return this.videoView;
    }

    public View getCourseInfoView() {
        return this.courseInfoView;
    }

    public View getVolumeBrightnessLayout() {
        return this.volumeBrightnessLayout;
    }

    public ImageView getOperationBg() {
        return this.operationBg;
    }

    public ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public LoadingPageLayoutView getLoadingView() {
        return this.loadingView;
    }
}
