/*
 * Wires a picture-in-picture player view and a teacher-information view, both found under one root
 * view, and forwards each controller call to one of the two. The constructor needs a root whose
 * pip_player view sits inside a LinearLayout, because it casts the layout params and sizes the
 * player to a 4:3 box of the given width. After construction, the methods are plain setters and
 * getters. They keep no state of their own beyond the two view references.
 */
package com.tencent.k12.module.txvideoplayer.classlive.pip;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.txvideoplayer.classlive.teacherinfo.TeacherInformationView;
import com.tencent.k12.module.txvideoplayer.widget.PipVideoPlayerView;

/**
 * 用于控制回放画中画（DF使用）
 * 包括画中画是否展示, 跳转事件回调, 名字、头像设置, 大小设置
 */
public class DFPlaybackPIPController implements PlaybackPIPController {

    protected PipVideoPlayerView playerView;
    protected TeacherInformationView teacherInfoView;

    /**
     * The width is a LayoutParams width, so it is in pixels. The height is derived with integer
     * division: width 400 gives height 300, and width 401 gives 1203 / 4 = 300.
     */
    public DFPlaybackPIPController(View view, int width) {
        playerView = (PipVideoPlayerView)view.findViewById(R.id.pip_player);
        // The teacher view is built from the same root, so both views must live under it.
        teacherInfoView = new TeacherInformationView(view);
        // 设置画中画大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerView.getLayoutParams();
        params.width = width;
        params.height = params.width * 3 / 4;
        playerView.setLayoutParams(params);
    }

    /**
     * 设置老师信息
     * @param teacherName
     * @param teacherHeadPicUrl
     */
    @Override
    public void setTeacherInfo(String teacherName, String teacherHeadPicUrl) {
        teacherInfoView.setTeacherInfo(teacherName, teacherHeadPicUrl);
    }

    /**
     * 设置画中画点击事件
     * @param listener
     */
    @Override
    public void setPipVideoContainerClickListener(View.OnClickListener listener) {
        playerView.setOnClickListener(listener);
    }

    /**
     * 设置老师信息点击事件
     * @param listener
     */
    @Override
    public void setTeacherInfoClickListener(View.OnClickListener listener) {
        teacherInfoView.setOnClickListener(listener);
    }

    /**
     * 设置画中画的显示与隐藏
     * @param oper          ture:显示, false:隐藏
     */
    @Override
    public void setPipVisibility(boolean oper) {
        // Hands the flag to the player's own visibility method rather than to View.setVisibility,
        // which the int overload below uses.
        playerView.setPipVisibility(oper);
    }

    @Override
    public void setPipVisibility(int visibility) {
        // Takes a View constant such as View.VISIBLE or View.GONE and bypasses the player's
        // boolean visibility handling.
        playerView.setVisibility(visibility);
    }

    /**
     * 设置老师信息的显示与隐藏
     * @param oper          true:显示, false:隐藏
     */
    @Override
    public void setTeacherInfoVisibility(boolean oper) {
        teacherInfoView.setVisibleState(oper);
    }

    /**
     * 获取画中画的view
     * @return              画中画view
     */
    @Override
    public PipVideoPlayerView getPipVideoContainer() {
        return playerView;
    }

    /**
     * 获取老师信息的view
     * @return              老师信息的view
     */
    @Override
    public TeacherInformationView getTeacherInfoView() {
        return teacherInfoView;
    }

    @Override
    public void setTeacherHeadPicUrl(String url) {
        teacherInfoView.setTeacherHeadPicUrl(url);
    }

    @Override
    public void setTeacherName(String name) {
        teacherInfoView.setTeacherName(name);
    }
}
