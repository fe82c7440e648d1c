/*
 * Declares the operations a playback screen uses to drive its picture-in-picture player and
 * teacher-info views. It also has a static factory that picks the implementation from the course
 * mode. Callers obtain a controller through build and then use its setters and getters without
 * knowing the concrete class.
 */
package com.tencent.k12.module.txvideoplayer.classlive.pip;

import android.view.View;

import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.studygroup.playback.pip.SGPlaybackPIPController;
import com.tencent.k12.module.txvideoplayer.classlive.teacherinfo.TeacherInformationView;
import com.tencent.k12.module.txvideoplayer.widget.PipVideoPlayerView;

/**
 * 封装了画中画及老师的view
 */

public interface PlaybackPIPController {

    /**
     * 设置老师信息
     * @param teacherName
     * @param teacherHeadPicUrl
     */
    void setTeacherInfo(String teacherName, String teacherHeadPicUrl);

    /**
     * 设置画中画点击事件
     * @param listener
     */
    void setPipVideoContainerClickListener(View.OnClickListener listener);

    /**
     * 设置老师信息点击事件
     * @param listener
     */
    void setTeacherInfoClickListener(View.OnClickListener listener);

    /**
     * 设置画中画的显示与隐藏
     * @param oper          ture:显示, false:隐藏
     */
    void setPipVisibility(boolean oper);

    /**
     * 设置画中画的显示与隐藏
     * @param visibility     状态
     */
    void setPipVisibility(int visibility);

    /**
     * 设置老师信息的显示与隐藏
     * @param oper          true:显示, false:隐藏
     */
    void setTeacherInfoVisibility(boolean oper);

    /**
     * 获取画中画的view
     * @return              画中画view
     */
    PipVideoPlayerView getPipVideoContainer();

    /**
     * 获取老师信息的view
     * @return              老师信息的view
     */
    TeacherInformationView getTeacherInfoView();

    void setTeacherHeadPicUrl(String url);

    void setTeacherName(String name);


    /**
     * Course modes 8 and 11 both produce an SGPlaybackPIPController, and every other value falls
     * to DFPlaybackPIPController. pipLayoutParam is passed unchanged as the second constructor
     * argument, which DFPlaybackPIPController uses as the picture-in-picture width.
     */
    static PlaybackPIPController build(@EduCourseMode int courseMode, View rootView, int pipLayoutParam) {
        switch (courseMode) {
            case 8:
                return new SGPlaybackPIPController(rootView, pipLayoutParam);
            case 11:
                return new SGPlaybackPIPController(rootView, pipLayoutParam);
            default:
                return new DFPlaybackPIPController(rootView, pipLayoutParam);

        }
    }
}
