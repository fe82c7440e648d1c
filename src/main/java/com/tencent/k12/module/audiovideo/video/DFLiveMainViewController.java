/*
 * Inflates the default live video layout and stores its video, course info, volume/brightness
 * overlay, progress bar and loading views in the fields the base class exposes.
 */
package com.tencent.k12.module.audiovideo.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.module.audiovideo.widget.AVVideoView;

/**
 * 默认模式下最外层布局
 */
public class DFLiveMainViewController extends LiveMainVideoController {

    public DFLiveMainViewController(Context context) {
        super(context);
        // The base constructor sets nothing, so every view field stays null until this call
        // returns.
        initViews(context);
    }

    @Override
    protected void initViews(Context context) {
        // Inflated without a parent, so the returned container must be added to a view tree by the
        // caller.
        videoContainer = LayoutInflater.from(context).inflate(R.layout.layout_live_video_view, null);

        videoView = (AVVideoView) videoContainer.findViewById(R.id.av_video_view);
        videoView.setCourseMode(0);

        courseInfoView = videoContainer.findViewById(R.id.course_info_view);

        volumeBrightnessLayout = videoContainer.findViewById(R.id.operation_volume_brightness);

        operationBg = (ImageView) videoContainer.findViewById(R.id.operation_bg);

        progressBar = (ProgressBar) videoContainer.findViewById(R.id.progressbar);
        // With a max of 100, values passed to setVolume and setBright are read on a 0–100 scale.
        progressBar.setMax(100);

        loadingView = (LoadingPageLayoutView) videoContainer.findViewById(R.id.loading_page);
    }

    @Override
    public void onDestroy() {
    }
}
