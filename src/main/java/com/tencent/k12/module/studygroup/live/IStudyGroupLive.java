/*
 * Defines the study-group live API. It attaches and switches render views, tracks which students'
 * video is being watched, keeps a set of students whose streams are not requested, reports room
 * creation and switches the local camera. StudyGroupControl implements it by driving an IEduLive
 * instance and calling the two nested listeners when student sources and room state change.
 */
package com.tencent.k12.module.studygroup.live;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.edulivesdk.adapt.IEduLive;

import java.util.Set;

public interface IStudyGroupLive {
    void cancelRender(String uin);

    void attachRenderView(ViewGroup uin, String container, int styleID, IEduLive.OnVideoFrameRenderListener renderType, final View.OnTouchListener listener);

    void attachRenderViewWithOutRequest(ViewGroup uin, String container, int styleID, IEduLive.OnVideoFrameRenderListener renderType, final View.OnTouchListener listener);

    /**
     * In StudyGroupControl, passing true for active requests every watched student, unsubscribed
     * ones included, and saveOldView can end the call before any request is sent.
     */
    void changeRenderView(ViewGroup uin, String container, int styleID, boolean active, boolean saveOldView, IEduLive.OnVideoFrameRenderListener renderType, final View.OnTouchListener listener);

    void removeRenderView(String uin);

    void setStudentVideoSourceListener(StudentVideoSourceListener listener);

    Set<String> getStudentVideoSources();

    interface StudentVideoSourceListener {
        /**
         * 观看同学uin列表发生改变
         * @param uinList 当前正在观看的同学uin集合
         * @param added 本次新增的uin
         * @param removed 本次被删除的uin
         */
        void onStudentVideoSourceChanged(Set<String> uinList, Set<String> added, Set<String> removed);

        /**
         * Called instead of onStudentVideoSourceChanged when the changed uin is in the unsubscribe
         * set; it carries only the single changed uin.
         */
        void onUnsubscribeStudentVideoSourceChanged(Set<String> added, Set<String> removed);
    }

    /**
     * 添加一个需要用户不请求的正在观看的同学
     * @param uin 被添加的同学uin
     */
    void addUnsubscribeStudent(String uin);

    /**
     * 移除一个之前手动添加的不需要请求的同学，将会正常加入正在观看同学的列表
     * @param uin 被移除的同学uin
     */
    void removeUnsubscribeStudent(String uin);

    void removeUnsubscribeStudentWithOutRequest(String uin);


    Set<String> getUnsubscribeStudentSources();

    /**
     * 返回群课堂远端视频流房间是否已经创建
     * @return 房间已创建且直播实例存在时返回true
     */
    boolean isStudentGroupRoomCreated();

    interface StudyGroupRoomStateListener{
        void onRoomCreated();
    }

    /**
     * 设置群课堂视频流房间状态监听器，房间创建时回调onRoomCreated
     * @param listener 房间状态监听器
     */
    void setStudyGroupRoomStateListener(StudyGroupRoomStateListener listener);

    /**
     * 设置预览的parent view
     * 仅在群课堂或网校课堂中生效，否则打印错误日志
     */
    void setCustomSelfPreviewParent(ViewGroup parentView);

    /**
     * 打开摄像头
     *
     */
    void openCamera();

    /**
     * 关闭麦克风和摄像头
     */
    void closeCamera();

    void enableCameraVideoTransmission(boolean enable);
}
