/*
 * Builds the main video area for study-group playback by inflating one layout and looking up its
 * player frame, PPT container, render view and loading view. The getters return these views as
 * they are. On API 21 and above, a single outline provider clips the render view and the PPT
 * container to their measured rectangle. The constructor also sets the backgrounds: blue for the
 * PPT area and black for the render view.
 */
package com.tencent.k12.module.studygroup.playback.centerarea;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.tencent.base.Global;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.module.txvideoplayer.classlive.main.PlaybackMainVideoContainer;
import com.tencent.k12.module.txvideoplayer.widget.SignalView;

/**
 * 学习小组-录播-主播放器视频布局容器。
 */
public class SGPlaybackMainVideoContainer implements PlaybackMainVideoContainer {

    private FrameLayout mainContainer;
    private FrameLayout mainPlayerView;
    protected FrameLayout playbackPptContainer;
    private EduVodRenderView renderView;
    private LoadingPageLayoutView loadingView;

    public SGPlaybackMainVideoContainer(Activity activity) {
        mainContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.layout_sg_video_main_player, null);
        mainPlayerView = (FrameLayout) mainContainer.findViewById(R.id.main_player);
        // The PPT container must also be a SignalView, because the next line casts it to set
        // course mode 8.
        playbackPptContainer = (FrameLayout) mainContainer.findViewById(R.id.playback_ppt_container);
        ((SignalView)playbackPptContainer).setCourseMode(8);
        renderView = (EduVodRenderView) mainContainer.findViewById(R.id.main_render_view);
        loadingView = (LoadingPageLayoutView) mainContainer.findViewById(R.id.loading_view);
        playbackPptContainer.setBackgroundColor(Global.getResources().getColor(R.color.sg_live_blue));
        // Outline clipping APIs exist only from API 21, so older devices skip clipping entirely.
        if (Build.VERSION.SDK_INT >= 21) {
            initOutlineProvider();
            // initOutlineProvider must run first, because applyOutlineClip does nothing while the
            // provider is null.
            applyOutlineClip(renderView);
            applyOutlineClip(playbackPptContainer);
        }
        renderView.setBackgroundColor(Color.BLACK);
    }

    @Override
    public FrameLayout getMainContainer() {
        return mainContainer;
    }

    @Override
    public FrameLayout getMainPlayerView() {
        return mainPlayerView;
    }

    @Override
    public FrameLayout getPlaybackPptContainer() {
        return playbackPptContainer;
    }

    @Override
    public EduVodRenderView getRenderView() {
        return renderView;
    }

    @Override
    public LoadingPageLayoutView getLoadingView() {
        return loadingView;
    }

    /**
     * Created lazily and shared by both clipped views; it stays null below API 21.
     */
    private ViewOutlineProvider outlineProvider;

    /**
     * 初始化outlineProvider(需要SDK版本21或以上时才能调用)
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initOutlineProvider() {
        // Repeated calls keep the first provider instead of creating another one.
        if (null != outlineProvider) {
            return;
        }
        outlineProvider = new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle is rebuilt from the measured size each time the outline is
                // requested, so clipping follows resizes: a 640x360 view gets the rect
                // (0,0,640,360).
                Rect rect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                outline.setRect(rect);
            }
        };
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyOutlineClip(View view) {
        if (null == outlineProvider) {
            return;
        }

        // Once clipping is on, drawing outside the outline rectangle is cut off.
        view.setClipToOutline(true);
        view.setOutlineProvider(outlineProvider);
    }
}
