/*
 * Lists the views the playback screen needs from its main video area, with a static factory that
 * chooses the implementation.
 */
package com.tencent.k12.module.txvideoplayer.classlive.main;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.localschool.playback.OSPlaybackMainVideoContainer;
import com.tencent.k12.module.studygroup.playback.centerarea.SGPlaybackMainVideoContainer;

public interface PlaybackMainVideoContainer {
    // 主内容容器
    FrameLayout getMainContainer();

    FrameLayout getMainPlayerView();

    FrameLayout getPlaybackPptContainer();

    EduVodRenderView getRenderView();

    LoadingPageLayoutView getLoadingView();


    /**
     * 根据courseType，构造具体的实现
     */
    static PlaybackMainVideoContainer build(@EduCourseMode int courseType, Activity activity) {
        // Course type 11 gets the OS container and 8 gets the SG container. Every other value,
        // including unknown ones, gets the default container. Each call returns a new instance.
        switch (courseType) {
            case 11:
                return new OSPlaybackMainVideoContainer(activity);
            case 8:
                return new SGPlaybackMainVideoContainer(activity);
            default:
                return new DFPlaybackMainVideoContainer(activity);
        }
    }
}
