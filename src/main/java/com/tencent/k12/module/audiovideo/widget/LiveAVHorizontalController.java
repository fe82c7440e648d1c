/*
 * Declares the horizontal audio/video layout controller that the live classroom drives. A static
 * factory picks the implementation from the course mode. The remaining methods only declare the
 * contract for the UI setup, views, class info, video sizing, chat panel and teardown that each
 * implementation provides.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.localschool.live.centerarea.OSLiveAVHorizontalController;
import com.tencent.k12.module.studygroup.live.centerarea.SGLiveAVHorizontalController;

public interface LiveAVHorizontalController {
    /**
     * 创建AVController
     */
    static LiveAVHorizontalController build(Activity activity, @EduCourseMode int courseMode) {
        // Mode 11 gets OSLiveAVHorizontalController and mode 8 gets SGLiveAVHorizontalController.
        // Every other value, including unknown ones, falls back to DFLiveAVHorizontalController.
        // Each call makes a new instance.
        switch (courseMode) {
            case 11:
                return new OSLiveAVHorizontalController(activity);
            case 8:
                return new SGLiveAVHorizontalController(activity);
            default:
                return new DFLiveAVHorizontalController(activity);
        }
    }

    /**
     * 初始化UI
     */
    void initUI(Context context, boolean isAudioMode);

    /**
     * 设置中间View
     */
    void setCenterView(View view);

    /**
     * 设置收起布局
     */
    void setExpandView(View view);

    /**
     * 设置班级信息
     */
    void setClassInfo(long classId, long taskId);

    /**
     * 更新布局
     */
    void updateLayout();

    /**
     * 获取指定的视频大小
     */
    int getVideoWidth();

    /**
     * 指定视频大小
     */
    void optVideoSize(boolean isTeacher, double ea);

    /**
     * 修复播放框的大小和位置
     */
    void fixPlayerArea(boolean b);

    /**
     * 获取占位宽度
     */
    int getPlaceHolderWidth();

    /**
     * 是否隐藏了聊天/文档栏
     */
    boolean isChatViewHided();

    /**
     * 获取展开布局的宽度(聊天/文档)
     */
    int getExpandViewWidth();

    /**
     * 销毁
     */
    void onDestroy();

    /**
     * 取消显示占位黑块
     */
    void setBlankViewGone();

    /**
     * 隐藏聊天/文档栏
     */
    void hideChatView(boolean hide);

    View getRightBackView();
}
