/*
 * Drives the study-group video room over an IEduLive instance. It keeps a set of watched students
 * and a set of students whose streams are not requested, and rebuilds the whole video-source
 * request, students plus teacher streams, when they change. After setEduLiveManager registers it,
 * live events arrive through notifyEvent: video-state entries add or remove students, and every
 * event is then passed to the session. Opening the camera runs through the permission grant,
 * openCameraInternal and CameraOpenCallback; closing runs through CameraCloseCallback, which
 * removes the local uin. Most methods log and return while eduLive is null.
 */
package com.tencent.k12.module.studygroup.live;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.studygroup.face.FacePreviewMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StudyGroupControl implements IEduLiveEvent, IStudyGroupLive {
    private static final String TAG = "EduLive.StudyGroupControl";
    /**
     * Only courseMode is read from this, by setCustomSelfPreviewParent.
     */
    EduSession.RequestInfo requestInfo;

    /**
     * Package-visible so the callback and listener classes can call it directly; it stays null
     * until setEduLiveManager runs.
     */
    IEduLive eduLive;
    EduSession session;
    // 已在观看的同学视频流
    private Set<String> studentVideoSources = new HashSet<>();
    private StudentVideoSourceListener studentVideoSourceListener;
    // 不进行自动请求的同学视频流
    private Set<String> unsubscribeStudents = new HashSet<>();

    private StudyGroupRoomStateListener roomStateListener;
    /**
     * 群课堂远端视频流房间是否已经创建
     */
    private boolean roomCreated = false;
    /**
     * Created on the first openCamera; onDestroy unregisters its grant observer.
     */
    private PermissionManager permissionManager;

    public StudyGroupControl(EduSession session, EduSession.RequestInfo requestInfo) {
        this.session = session;
        this.requestInfo = requestInfo;
    }

    /**
     * Must be called before the rendering or camera methods. It also registers this object as the
     * event listener on the EduLiveManager singleton, so live events reach notifyEvent.
     */
    public void setEduLiveManager(IEduLive liveManager) {
        this.eduLive = liveManager;
        EduLiveManager.getInstance().setEventListener(this);
    }

    @Override
    public void setStudentVideoSourceListener(StudentVideoSourceListener listener) {
        studentVideoSourceListener = listener;
    }

    @Override
    public Set<String> getStudentVideoSources() {
        // Returns the internal set itself, not a copy, so callers see later additions and
        // removals.
        return studentVideoSources;
    }

    /**
     * 添加一个需要用户不请求的正在观看的同学
     *
     * @param uin 被添加的同学uin
     */
    @Override
    public void addUnsubscribeStudent(String uin) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }
        LogUtils.i(TAG, "addUnsubscribeStudent uin:%s", uin);
        // Adding a uin that is already present leaves the set unchanged but still cancels and
        // re-requests.
        unsubscribeStudents.add(uin);

        // Under TRTC the stream is cancelled directly and no new request is sent; otherwise the
        // render is cancelled and the full request is rebuilt without this uin.
        if (EduLiveManager.getInstance().isTRTCLive()) {
            eduLive.cancelVideoSrc(uin, 1);
            return;
        }
        eduLive.cancelRender(uin, 1);

        // 刷新请求
        List<EduLiveEvent.VideoStream> teacherSources = session.getTeacherStreams();
        eduLive.requestVideoSrc(buildVideoStreams(teacherSources, false));
    }

    /**
     * 移除一个之前手动添加的不需要请求的同学，将会正常加入正在观看同学的列表
     *
     * @param uin 被移除的同学uin
     */
    @Override
    public void removeUnsubscribeStudent(String uin) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }
        LogUtils.i(TAG, "removeUnsubscribeStudent uin:%s", uin);
        // The uin is re-requested only if it is already in studentVideoSources, because
        // buildVideoStreams takes students from that set.
        unsubscribeStudents.remove(uin);

        // 刷新请求
        List<EduLiveEvent.VideoStream> teacherSources = session.getTeacherStreams();
        eduLive.requestVideoSrc(buildVideoStreams(teacherSources, false));
    }

    @Override
    public Set<String> getUnsubscribeStudentSources() {
        return unsubscribeStudents;
    }

    @Override
    public void attachRenderView(ViewGroup viewGroup, String uin, int roomID, IEduLive.OnVideoFrameRenderListener renderType, final View.OnTouchListener listener) {
        if (eduLive == null) {
            LogUtils.e(TAG, "attachRenderView but liveManager is null");
            return;
        }
        // The wrapper mirrors this uin's view on its first frame before the caller's listener is
        // told.
        eduLive.attachRenderView(viewGroup, uin, roomID, new AttachRenderListener(this, uin, renderType), listener);

        // The request is rebuilt after the attach, from the watched subscribed students plus the
        // teacher streams.
        List<EduLiveEvent.VideoStream> teacherSources = session.getTeacherStreams();
        eduLive.requestVideoSrc(buildVideoStreams(teacherSources, false));
    }

    @Override
    public void attachRenderViewWithOutRequest(ViewGroup uin, String container,
                                               int styleID, IEduLive.OnVideoFrameRenderListener renderType, View.OnTouchListener listener) {
        if (eduLive == null) {
            LogUtils.e(TAG, "attachRenderView but liveManager is null");
            return;
        }
        // Same attach as attachRenderView, but no video-source request follows it.
        eduLive.attachRenderView(uin, container, styleID,
                new AttachNoRequestRenderListener(this, container, renderType), listener);
    }

    @Override
    public void changeRenderView(ViewGroup parentView, String uin, final int roomID, final boolean isRoomIDActive, boolean saveLastUserView, IEduLive.OnVideoFrameRenderListener renderType, final View.OnTouchListener listener) {
        if (eduLive == null) {
            LogUtils.e(TAG, "changeRenderView but liveManager is null");
            return;
        }
        eduLive.changeRenderView(parentView, uin, roomID, new ChangeRenderListener(this, uin, renderType), listener);
        // If a GLRootView child is found, it is put in the media-overlay Z order and the method
        // returns before any request is sent; with no such child, the request is still rebuilt.
        if (saveLastUserView) {
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View view = parentView.getChildAt(i);
                if (view instanceof GLRootView) {
                    ((GLRootView) view).setZOrderMediaOverlay(true);
                    return;
                }
            }
        }
        List<EduLiveEvent.VideoStream> teacherSources = session.getTeacherStreams();
        // Passing isRoomIDActive as true makes buildVideoStreams include unsubscribed students
        // too.
        eduLive.requestVideoSrc(buildVideoStreams(teacherSources, isRoomIDActive));
    }

    @Override
    public void removeUnsubscribeStudentWithOutRequest(String uin) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }
        LogUtils.i(TAG, "removeUnsubscribeStudentWithOutRequest uin:%s", uin);
        // Unlike removeUnsubscribeStudent, this rebuilds no request, so the uin is only included
        // in the next request that some other call sends.
        unsubscribeStudents.remove(uin);
    }

    private void notifyRoomCreated() {
        LogUtils.i(TAG, "notifyRoomCreate");
        // The flag is set before the listener runs, so isStudentGroupRoomCreated already returns
        // true inside onRoomCreated, provided eduLive is set.
        roomCreated = true;
        if (roomStateListener != null) {
            roomStateListener.onRoomCreated();
        }
    }

    private void notifyRoomDestroyed() {
        LogUtils.i(TAG, "notifyRoomDestroy");
        roomCreated = false;
    }

    /**
     * 返回群课堂视频流房间是否已创建，可以调用房间相关的API
     */
    @Override
    public boolean isStudentGroupRoomCreated() {
        // Both conditions must hold: a RoomCreated event has been seen and an IEduLive instance
        // has been set.
        return eduLive != null && roomCreated;
    }

    /**
     * 设置群课堂房间状态监听器，房间创建时回调onRoomCreated
     *
     */
    @Override
    public void setStudyGroupRoomStateListener(StudyGroupRoomStateListener listener) {
        roomStateListener = listener;
    }

    @Override
    public void setCustomSelfPreviewParent(ViewGroup parentView) {
        // The mode check comes before the eduLive check, so an unsupported mode logs its error
        // even when eduLive is null.
        if (requestInfo.courseMode != 8 && requestInfo.courseMode != 11) {
            LogUtils.e(TAG, "setCustomSelfPreviewParent but not group or online school class");
            return;
        }

        if (eduLive == null) {
            LogUtils.e(TAG, "setCustomSelfPreviewParent but liveManager is null");
            return;
        }
        // A missing video controller turns the call into a silent no-op.
        if (eduLive.getVideoCtrl() != null) {
            eduLive.getVideoCtrl().setCustomSelfPreviewParent(parentView);
        }
    }

    @Override
    public void cancelRender(String uin) {
        if (TextUtils.isEmpty(uin) || eduLive == null) {
            return;
        }
        LogUtils.i(TAG, "cancelRender uin:%s", uin);

        // Same branching as addUnsubscribeStudent, but the uin is not added to
        // unsubscribeStudents, so a later request rebuild can ask for it again.
        if (EduLiveManager.getInstance().isTRTCLive()) {
            eduLive.cancelVideoSrc(uin, 1);
            return;
        }
        eduLive.cancelRender(uin, 1);

        // 刷新请求
        List<EduLiveEvent.VideoStream> teacherSources = session.getTeacherStreams();
        eduLive.requestVideoSrc(buildVideoStreams(teacherSources, false));
    }

    @Override
    public void removeRenderView(String uin) {
        EduLog.i(TAG, "removeRenderView ： uin = " + uin);
        // Cancels only the render; studentVideoSources and the listener are left as they are and
        // no request is rebuilt.
        eduLive.cancelRender(uin, 1);
    }

    // 处理学生视频状态变化：有视频则添加，否则移除
    private void handleStudentEndPoint(EduLiveEvent.VideoStateChanged.VideoStateInfo info) {
        LogUtils.i(TAG, "handleStudentEndPoint:" + info);

        if (eduLive == null) {
            LogUtils.e(TAG, "removeStudentVideoView but liveManager is null");
            return;
        }

        // Students with video go through addStudentVideoView, which refreshes the request; any
        // other state removes them.
        if (info.hasVideo) {
            addStudentVideoView(info.account, false);
            return;
        }

        removeStudentVideoView(info.account);
    }

    private void addStudentVideoView(String uin, boolean cancelRequest) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }

        LogUtils.d(TAG, "addStudentVideoView, uin = " + uin);
        // The uin is recorded before the unsubscribe check, so unsubscribed students still appear
        // in studentVideoSources and are requested later if removeUnsubscribeStudent or an active
        // changeRenderView includes them.
        studentVideoSources.add(uin);
        // 同学视频
        if (unsubscribeStudents.contains(uin)) {
            LogUtils.i(TAG, "add student %s in not req set, return", uin);
            if (studentVideoSourceListener != null) {
                //  added里塞入正在等待请求
                studentVideoSourceListener.onUnsubscribeStudentVideoSourceChanged(
                        new HashSet<>(Collections.singletonList(uin)), new HashSet<String>());
            }
            return;
        }
        // Reached only for subscribed uins. The uin is marked as not to be cut, and the listener
        // gets the full set with this uin as the only addition, even if it was already present.
        eduLive.addForceNotCutUin(uin);
        if (studentVideoSourceListener != null) {
            studentVideoSourceListener.onStudentVideoSourceChanged(
                    studentVideoSources, new HashSet<>(Collections.singletonList(uin)), new HashSet<String>());
        }

        // openCameraInternal passes true, so adding the local user sends no request here;
        // CameraOpenCallback sends it once the camera is on.
        if (!cancelRequest) {
            // 刷新请求
            List<EduLiveEvent.VideoStream> teacherSources = session.getTeacherStreams();
            eduLive.requestVideoSrc(buildVideoStreams(teacherSources, false));
        }
    }

    /**
     * Builds the full request list. Each watched student is included at type 1 unless it is
     * unsubscribed and isRoomIDActive is false, and the teacher streams are appended after the
     * students. Example: watched {A, B}, unsubscribed {B} and teacher streams T1, T2 give [A, T1,
     * T2]; with isRoomIDActive true the list is A and B in set order, then T1 and T2.
     */
    List<EduLiveEvent.VideoStream> buildVideoStreams(List<EduLiveEvent.VideoStream> teacherStreams, boolean isRoomIDActive) {
        List<EduLiveEvent.VideoStream> videoStreams = new ArrayList<>();
        for (String uin : studentVideoSources) {
            if (isRoomIDActive || !unsubscribeStudents.contains(uin)) {
                EduLiveEvent.VideoStream stream = new EduLiveEvent.VideoStream(uin, 1);
                videoStreams.add(stream);
            } else {
                LogUtils.i(TAG, "request student %s in not req set, ignore", uin);
            }
        }

        videoStreams.addAll(teacherStreams);

        for (EduLiveEvent.VideoStream vs : videoStreams) {
            Log.d("dev_111", "videostream: " + vs.accountId);
        }

        return videoStreams;
    }

    void removeStudentVideoView(String uin) {
        if (eduLive == null) {
            LogUtils.e(TAG, "removeStudentVideoView but liveManager is null");
            return;
        }

        // The uin is removed from the watched set first, so the set passed to the listener no
        // longer holds it.
        studentVideoSources.remove(uin);
        // For unsubscribed uins only the unsubscribe listener is told; the force-not-cut mark and
        // the video source are left untouched.
        if (unsubscribeStudents.contains(uin)) {
            LogUtils.i(TAG, "remove student %s in not req set, return", uin);
            if (studentVideoSourceListener != null) {
                //  removed里塞入正在等待请求
                studentVideoSourceListener.onUnsubscribeStudentVideoSourceChanged(
                        new HashSet<String>(), new HashSet<>(Collections.singletonList(uin)));
            }
            return;
        }

        eduLive.removeForceNotCutUin(uin);
        if (studentVideoSourceListener != null) {
            studentVideoSourceListener.onStudentVideoSourceChanged(
                    studentVideoSources, new HashSet<String>(), new HashSet<>(Collections.singletonList(uin)));
        }
        // Only this uin's stream is cancelled; no full request is rebuilt.
        eduLive.cancelVideoSrc(uin, 1);
    }

    @Override
    public void openCamera() {
        checkPermissionAndOpenCamera();
    }

    private void checkPermissionAndOpenCamera() {
        // The manager and its grant observer are created once and then reused; each later call
        // only re-checks permission against the current activity.
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
            permissionManager.registerGrantObserver(new CameraGrantListener(this));
        }
        // The camera opens through CameraGrantListener when the grant for request code 5 arrives,
        // not when this call returns.
        permissionManager.checkCameraAndMicroPermission(AppRunTime.getInstance().getCurrentActivity());
    }

    public void openMicAndCamera() {
        // 开麦回调中打开摄像头
        eduLive.getAudioCtrl().changeRoleAndEnableMic(true, new MicOpenCallback(this));
    }

    final void openCameraInternal() {
        if (eduLive == null) {
            LogUtils.e(TAG, "openCameraInternal but liveManager is null");
            return;
        }
        if (eduLive.getVideoCtrl() == null) {
            LogUtils.e(TAG, "openCameraInternal but VideoCtrl is null");
            return;
        }
        LogUtils.d(TAG, "openCameraInternal");

        // 将自己加入视频源，不发起请求
        addStudentVideoView(MiscUtils.getSelfUin(), true);
        // CameraOpenCallback sends the video request once the camera reports success, and the
        // local uin is in that request if it is not unsubscribed.
        eduLive.getVideoCtrl().enableCamera(0, true, true, new CameraOpenCallback(this));
    }

    @Override
    public void closeCamera() {
        LogUtils.d(TAG, "closeCamera");
        // Without a video controller no camera change is tried; the face-preview manager is told
        // the classroom is being left instead.
        if (eduLive == null || eduLive.getVideoCtrl() == null) {
            EduLog.e(TAG, "set preview not succeed");
            FacePreviewMgr.getInstance().onLeavingClassRoom();
            return;
        }
        // The mic is switched off before the camera; CameraCloseCallback then removes the local
        // uin from the watched set.
        eduLive.getAudioCtrl().changeRoleAndEnableMic(false, null);
        eduLive.getVideoCtrl().enableCamera(0, false, false, new CameraCloseCallback(this));
    }

    @Override
    public void enableCameraVideoTransmission(boolean enable) {
        if (eduLive == null) {
            LogUtils.e(TAG, "enableUploadCamera but liveManager is null");
            return;
        }
        EduLog.i(TAG, "enableCameraVideoTransmission " + enable);
        // The callback only logs, so the result changes no state here.
        eduLive.getVideoCtrl().enableVideoTransmission(enable, new CameraTransmissionCallback(this));

    }

    @Override
    public void notifyEvent(EvtType evtType, Object object) {
        EduLog.d(TAG, "notifyEvent   " + evtType);
        // Only RoomCreated and VideoStateChanged are handled here; every event, handled or not, is
        // then forwarded to the session.
        switch (evtType) {
            case RoomCreated:
                notifyRoomCreated();
                break;
            case VideoStateChanged:
                // The payload is cast without a check, so a VideoStateChanged event must carry an
                // EduLiveEvent.VideoStateChanged.
                EduLiveEvent.VideoStateChanged videoStateChanged = (EduLiveEvent.VideoStateChanged) object;
                handleVideoStateChanged(videoStateChanged);
                break;
        }
        session.notifyEvent(evtType, object);
    }

    private void handleVideoStateChanged(EduLiveEvent.VideoStateChanged videoStateChanged) {
        for (EduLiveEvent.VideoStateChanged.VideoStateInfo videoStates : videoStateChanged.videoStates) {
            // A 101 entry is skipped; later entries in the same batch are still handled.
            if (videoStates.srcType == 101) {
                EduLog.i(TAG, "srcType is mic 101, k12 ignore");
                continue;
            }
            // 跳过老师的视频流
            if (session.isTeacherUin(videoStates.account)) {
                EduLog.i(TAG, "handleVideoStateChanged : is teacher uin = %s, continue", videoStates.account);
                continue;
            }
            EduLog.i(TAG, "info.account:" + videoStates.account);
            // Each remaining entry adds or removes one student, and each add can send its own full
            // request, so a batch with n newly visible students can send n requests.
            handleStudentEndPoint(videoStates);
        }

    }


    /**
     * Releases the grant observer registered by checkPermissionAndOpenCamera, if one was created.
     */
    public void onDestroy() {
        if (permissionManager != null) {
            permissionManager.unregisterGrantObserver();
        }
    }
}
