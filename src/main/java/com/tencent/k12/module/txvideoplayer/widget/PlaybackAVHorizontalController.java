/*
 * Contract for the horizontal audio-video area controller used during playback, plus a static
 * factory that picks the implementation from the course mode. Mode 8 gives
 * SGPlaybackAVHorizontalController, mode 11 gives OSPlaybackAVHorizontalController, and any other
 * value gives DFPlaybackAVHorizontalController.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.localschool.playback.OSPlaybackAVHorizontalController;
import com.tencent.k12.module.studygroup.playback.centerarea.SGPlaybackAVHorizontalController;

public interface PlaybackAVHorizontalController {
    void setClassInfo(long classId, long uin);
    void hideChatView(boolean isHide);
    void initUI(Context context, boolean isPlayback);
    void setCenterView(View view);
    void setExpandView(View view);
    void optVideoSize(boolean isFullScreen, double videoRatio);
    boolean isChatViewHided();
    void onDestroy();
    void updateLayout();
    int getExpandViewWidth();
    View getRightBackView();
    void fixPlayerArea(boolean isFullScreen);
    int getVideoWidth();
    int getPlaceHolderWidth();

    /**
     * The activity is passed straight to the chosen constructor; for the default controller it
     * must already contain av_container.
     */
    static PlaybackAVHorizontalController build(Activity activity, @EduCourseMode int courseMode){
        switch (courseMode) {
            case 8:
                return new SGPlaybackAVHorizontalController(activity);
            case 11:
                return new OSPlaybackAVHorizontalController(activity);
            default:
                return new DFPlaybackAVHorizontalController(activity);
        }
    }
}
