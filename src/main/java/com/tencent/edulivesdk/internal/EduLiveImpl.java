/*
 * Routes each live-room call to one of two backends, OpenSDKLiveImpl or TRTCLiveImpl, both built
 * at construction. Every method checks isTRtcLive and forwards the call, along with any return
 * value, to the TRTC backend when it matches and to the Open SDK backend otherwise. setLiveType
 * switches the route and also writes the static EduLiveConstants.sdkType. Each backend keeps its
 * own state, so the type has to be chosen before initEduContext and kept for the session.
 */
package com.tencent.edulivesdk.internal;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tencent.edulivesdk.adapt.AVQuality;
import com.tencent.edulivesdk.adapt.AVQualityStatistics;
import com.tencent.edulivesdk.adapt.IAudioCtrl;
import com.tencent.edulivesdk.adapt.IContext;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.av.OpenSDKLiveImpl;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.report.LiveRoomReport;
import com.tencent.edulivesdk.trtc.TRTCLiveImpl;
import com.tencent.edulivesdk.video.VideoRenderMgr;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class EduLiveImpl implements IEduLive,IEduLiveEvent {
    private static final String TAG = "EduLive.LiveRoomWrap";

    /**
     * Source-retention marker that is dropped at compile time; it does not limit values itself, so
     * setLiveType still accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveType { }
    public static final int LIVE_TYPE_OPEN_SDK=1;
    public static final int LIVE_TYPE_TRTC=2;

    /**
     * Defaults to Open SDK, so calls made before setLiveType go to openSdkLive.
     */
    private int liveType=LIVE_TYPE_OPEN_SDK;

    private final OpenSDKLiveImpl openSdkLive;
    private final TRTCLiveImpl trtcLive;

    /**
     * Both backends are created up front even though only one is used at a time, and each receives
     * the same evtCallback.
     */
    public EduLiveImpl(IEduLiveEvent evtCallback) {
        openSdkLive =new OpenSDKLiveImpl(InternalApplication.get().getContext(),evtCallback);
        trtcLive=new TRTCLiveImpl(evtCallback);
    }

    /**
     * Only the active backend is initialised; after a type switch, calls go to a backend that
     * never received this call.
     */
    public void initEduContext(IEduLiveInitCallback callback){
        if(isTRtcLive()){
            trtcLive.initEduContext(callback);
        }else{
            openSdkLive.initEduContext(callback);
        }
    }

    /**
     * Reports only the active backend, so the result can be false right after setLiveType even
     * when the other backend was initialised.
     */
    public boolean isInit() {
        if(isTRtcLive()){
            return trtcLive.isInit();
        }else{
            return openSdkLive.isInit();
        }
    }

    public void createRoom() {
        if(isTRtcLive()){
            trtcLive.createRoom();
        }else{
            openSdkLive.createRoom();
        }
    }

    /**
     * Takes the same arguments as changeRenderView; both hand them unchanged to the same-named
     * method of the active backend.
     */
    public void attachRenderView(ViewGroup renderLayout, String uin, int srcType, OnVideoFrameRenderListener onVideoFrameRenderListener, View.OnTouchListener touchListener) {
        if(isTRtcLive()){
            trtcLive.attachRenderView(renderLayout, uin, srcType, onVideoFrameRenderListener, touchListener);
        }else{
            openSdkLive.attachRenderView(renderLayout, uin, srcType, onVideoFrameRenderListener, touchListener);
        }
    }

    public void changeRenderView(ViewGroup renderLayout, String uin, int srcType, OnVideoFrameRenderListener onVideoFrameRenderListener, View.OnTouchListener touchListener) {
        if(isTRtcLive()){
            trtcLive.changeRenderView(renderLayout, uin, srcType, onVideoFrameRenderListener, touchListener);
        }else{
            openSdkLive.changeRenderView(renderLayout, uin, srcType, onVideoFrameRenderListener, touchListener);
        }

    }

    public void setFillMode(String uin, int srcType, boolean isFill) {
        if(isTRtcLive()){
            trtcLive.setFillMode(uin, srcType, isFill);
        }else{
            openSdkLive.setFillMode(uin, srcType, isFill);
        }

    }

    public void addForceNotCutUin(String uin) {
        if(isTRtcLive()){
            trtcLive.addForceNotCutUin(uin);
        }else{
            openSdkLive.addForceNotCutUin(uin);
        }

    }

    public void removeForceNotCutUin(String uin) {
        if(isTRtcLive()){
            trtcLive.removeForceNotCutUin(uin);
        }else{
            openSdkLive.removeForceNotCutUin(uin);
        }

    }

    public void cancelRender(String accountId, int videoSrc) {
        if(isTRtcLive()){
            trtcLive.cancelRender(accountId, videoSrc);
        }else{
            openSdkLive.cancelRender(accountId, videoSrc);
        }
    }

    public void hideRenderView(String accountId,int videoSrc) {
        if(isTRtcLive()){
            trtcLive.hideRenderView(accountId, videoSrc);
        }else{
            openSdkLive.hideRenderView(accountId, videoSrc);
        }
    }

    /**
     * Passes the same list reference to the active backend, which decides what an empty list
     * means.
     */
    public void requestVideoSrc(List<EduLiveEvent.VideoStream> videoStreamList) {
        if(isTRtcLive()){
            trtcLive.requestVideoSrc(videoStreamList);
        }else{
            openSdkLive.requestVideoSrc(videoStreamList);
        }
    }

    public void cancelVideoSrc(String accountId, int videoSrc) {
        if(isTRtcLive()){
            trtcLive.cancelVideoSrc(accountId, videoSrc);
        }else{
            openSdkLive.cancelVideoSrc(accountId, videoSrc);
        }
    }

    public void switchVideoOrientation(boolean isPortrait) {
        if(isTRtcLive()){
            trtcLive.switchVideoOrientation(isPortrait);
        }else{
            openSdkLive.switchVideoOrientation(isPortrait);
        }
    }

    public void setVideoViewMirror(String uin, boolean isMirror) {
        if(isTRtcLive()){
            trtcLive.setVideoViewMirror(uin, isMirror);
        }else{
            openSdkLive.setVideoViewMirror(uin, isMirror);
        }

    }

    public void setVideoRotation(String identifier,int rotation) {
        if(isTRtcLive()){
            trtcLive.setVideoRotation(identifier, rotation);
        }else{
            openSdkLive.setVideoRotation(identifier, rotation);
        }
    }

    /**
     * Closes the room only on the active backend; a room opened on the other backend before a type
     * switch is not touched here.
     */
    public void closeRoom(boolean isExit) {
        if(isTRtcLive()){
            trtcLive.closeRoom(isExit);
        }else{
            openSdkLive.closeRoom(isExit);
        }
    }

    public void switchRoom(ILiveConfig roomConfig) {
        if(isTRtcLive()){
            trtcLive.switchRoom(roomConfig);
        }else{
            openSdkLive.switchRoom(roomConfig);
        }
    }

    /**
     * Destroys only the active backend's context; the inactive backend is left as it is.
     */
    @Override
    public void destroyAVContext() {
        if(isTRtcLive()){
            trtcLive.destroyAVContext();
        }else{
            openSdkLive.destroyAVContext();
        }
    }

    public void resumeMedia() {
        if(isTRtcLive()){
            trtcLive.resumeMedia();
        }else{
            openSdkLive.resumeMedia();
        }

    }

    @Override
    public void pauseMedia() {
        if(isTRtcLive()){
            trtcLive.pauseMedia();
        }else{
            openSdkLive.pauseMedia();
        }
    }

    public void stopMedia(String uin, int videoSrcType) {
        if(isTRtcLive()){
            trtcLive.stopMedia(uin, videoSrcType);
        }else{
            openSdkLive.stopMedia(uin, videoSrcType);
        }

    }

    @Override
    public void removeTeacherViews(String accountId) {
        if(isTRtcLive()){
            trtcLive.removeTeacherViews(accountId);
        }else{
            openSdkLive.removeTeacherViews(accountId);
        }
    }

    public void removeAllRequestView() {
        if(isTRtcLive()){
            trtcLive.removeAllRequestView();
        }else{
            openSdkLive.removeAllRequestView();
        }

    }

    public void setViewZOrder(String accountId, int videoSrcType, int zOrder) {
        if(isTRtcLive()){
            trtcLive.setViewZOrder(accountId, videoSrcType, zOrder);
        }else{
            openSdkLive.setViewZOrder(accountId, videoSrcType, zOrder);
        }

    }

    public void setVideoViewSupportScale(boolean isSupport) {
        if(isTRtcLive()){
            trtcLive.setVideoViewSupportScale(isSupport);
        }else{
            openSdkLive.setVideoViewSupportScale(isSupport);
        }
    }

    public void resetScale() {
        if(isTRtcLive()){
            trtcLive.resetScale();
        }else{
            openSdkLive.resetScale();
        }
    }

    /**
     * Encoding settings reach only the active backend, so apply them after the live type is fixed;
     * this also holds for the fps, bitrate and resolution-mode setters below.
     */
    @Override
    public void setVideoResolution(int streamId) {
        if(isTRtcLive()){
            trtcLive.setVideoResolution(streamId);
        }else{
            openSdkLive.setVideoResolution(streamId);
        }
    }

    @Override
    public void setVideoFps(int videoFps) {
        if(isTRtcLive()){
            trtcLive.setVideoFps(videoFps);
        }else{
            openSdkLive.setVideoFps(videoFps);
        }
    }

    @Override
    public void setVideoBitrate(int mVideoBitrate) {
        if(isTRtcLive()){
            trtcLive.setVideoBitrate(mVideoBitrate);
        }else{
            openSdkLive.setVideoBitrate(mVideoBitrate);
        }
    }


    @Override
    public void setVideoResolutionMode(int mVideoResolutionMode) {
        if(isTRtcLive()){
            trtcLive.setVideoResolutionMode(mVideoResolutionMode);
        }else{
            openSdkLive.setVideoResolutionMode(mVideoResolutionMode);
        }
    }

    public void setGSensorMode(int mode) {
        if(isTRtcLive()){
            trtcLive.setGSensorMode(mode);
        }else{
            openSdkLive.setGSensorMode(mode);
        }
    }

    public void muteTeacherRemoteAudio(boolean mute) {
        if(isTRtcLive()){
            trtcLive.muteTeacherRemoteAudio(mute);
        }else{
            openSdkLive.muteTeacherRemoteAudio(mute);
        }
    }

    /**
     * A config given before a type switch stays with the backend that was active at the time.
     */
    public void setLiveConfig(ILiveConfig config) {
            if(isTRtcLive()){
                trtcLive.setLiveConfig(config);
            }else{
                openSdkLive.setLiveConfig(config);
            }
    }

    /**
     * The controllers and helpers returned from here down belong to the active backend, so a
     * caller holding one across setLiveType keeps the previous backend's object.
     */
    public IAudioCtrl getAudioCtrl() {
        if(isTRtcLive()){
            return trtcLive.getAudioCtrl();
        }else{
            return openSdkLive.getAudioCtrl();
        }
    }

    public IVideoCtrl getVideoCtrl() {
        if(isTRtcLive()){
            return trtcLive.getVideoCtrl();
        }else{
            return openSdkLive.getVideoCtrl();
        }
    }

    /**
     * Marked nullable, so callers must check the result before use.
     */
    @Nullable
    @Override
    public IRoomMultiCtrl getRoomMultiCtrl() {
        if(isTRtcLive()){
            return trtcLive.getRoomMultiCtrl();
        }else{
            return openSdkLive.getRoomMultiCtrl();
        }
    }


    public IContext getEduAVContext(){
        if(isTRtcLive()){
            return trtcLive.getEduAVContext();
        }else{
            return openSdkLive.getEduAVContext();
        }
    }

    @Override
    public LiveRoomReport getReport() {
        if(isTRtcLive()){
            return trtcLive.getReport();
        }else{
            return openSdkLive.getReport();
        }
    }

    public AVQualityStatistics getQualityStatistics() {
        if(isTRtcLive()){
            return trtcLive.getQualityStatistics();
        }else{
            return openSdkLive.getQualityStatistics();
        }
    }

    @Override
    public AVQuality getAVQuality() {
        if(isTRtcLive()){
            return trtcLive.getAVQuality();
        }else{
            return openSdkLive.getAVQuality();
        }
    }

    public VideoRenderMgr getVideoRenderMgr() {
        if(isTRtcLive()){
            return trtcLive.getVideoRenderMgr();
        }else{
            return openSdkLive.getVideoRenderMgr();
        }
    }

    /**
     * Events sent to this object as an IEduLiveEvent are forwarded to the active backend, not
     * directly to the callback given to the constructor.
     */
    @Override
    public void notifyEvent(EvtType type, Object eventData) {
        if(isTRtcLive()){
            trtcLive.notifyEvent(type, eventData);
        }else{
            openSdkLive.notifyEvent(type, eventData);
        }
    }


        /**
         * Example: LIVE_TYPE_OPEN_SDK (1) sets sdkType to 0 and LIVE_TYPE_TRTC (2) sets it to 1.
         * Any other value sets -1, while liveType keeps that value and routing falls back to Open
         * SDK. sdkType is static, so the change is seen by every reader of EduLiveConstants, not
         * just this instance.
         */
        public void setLiveType(@LiveType int liveType) {
            this.liveType = liveType;
            switch (liveType) {
                case LIVE_TYPE_OPEN_SDK:
                    EduLiveConstants.sdkType =0;
                    break;
                case LIVE_TYPE_TRTC:
                    EduLiveConstants.sdkType =1;
                    break;
                default:
                    EduLiveConstants.sdkType =-1;
                    break;
            }
        }

        /**
         * Only the exact value 2 selects TRTC; every other value, including unknown ones, selects
         * Open SDK.
         */
        public boolean isTRtcLive(){
            return this.liveType==LIVE_TYPE_TRTC;
        }

}
