/*
 * Default main video container: inflates the main player layout once and keeps its player frame,
 * playback ppt container, render view and loading view for the getters.
 */
package com.tencent.k12.module.txvideoplayer.classlive.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;

public class DFPlaybackMainVideoContainer implements PlaybackMainVideoContainer {

    private FrameLayout mainContainer;
    private FrameLayout mainPlayerView;
    private FrameLayout playbackPptContainer;
    private EduVodRenderView renderView;
    private LoadingPageLayoutView loadingView;

    public DFPlaybackMainVideoContainer(Activity activity){
        // Inflated with a null root, so the root's own layout_ attributes are dropped, and the
        // parent that mainContainer is later added to decides its size.
        mainContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.layout_video_main_player, null);
        // These casts throw ClassCastException if the ids refer to other view types in the layout.
        // Each lookup happens once, and the getters always return the same objects.
        mainPlayerView = (FrameLayout) mainContainer.findViewById(R.id.main_player);
        playbackPptContainer = (FrameLayout)mainContainer.findViewById(R.id.playback_ppt_container);
        renderView = (EduVodRenderView) mainContainer.findViewById(R.id.main_render_view);
        loadingView = (LoadingPageLayoutView)mainContainer.findViewById(R.id.loading_view);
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
}
