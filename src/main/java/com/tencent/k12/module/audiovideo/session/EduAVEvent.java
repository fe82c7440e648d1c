/*
 * Defines the event keys and payload objects that travel through EduAVEventMgr. A sender passes an
 * EvtType together with one of these payloads, and listeners receive the payload as Object and
 * must cast it to the class they expect. EvtType values are the registry keys, and dispatching
 * RoomCleaned also drops every registered listener. The payloads are mutable holders with public
 * fields, and some constructors fill only part of them. Numeric ids become decimal strings on
 * construction, and RoomCreateError.ErrorFrom carries a fixed integer code for each error source.
 */
package com.tencent.k12.module.audiovideo.session;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state. Event payloads are its nested classes.
 */
public class EduAVEvent {

    /**
     * 老师上课
     */
    public static class ClassBegin {
        public ClassBegin(String classId, long beginTime){
            this.classId = classId;
            this.beginTime = beginTime;
        }
        public String classId;
        public long beginTime;
    }

    /**
     * 老师下课
     */
    public static class ClassOver {
        public ClassOver(String classId) {
            this.classId = classId;
        }
        public String classId;
    }

    /**
     * 事件类型
     */
    public enum EvtType {
        RoomCreated,
        RoomCreatedError,
        RoomClosed,
        RoomCleaned,
        RoomConnectTimeout,
        EnterAudioState,
        EnterVideoState,
        MainVideoStateChanged,
        SubVideoStateChanged,
        VideoStateChanged,
        TabSwitched,
        PlayMedia,
        StopPlayMedia,
        ClassBegin,
        ClassOver,
        RequestView,
        CancelView,
        StartSharePPT,
        StopSharePPT,
        StreamStatCaptured, /** 音视频内部流量统计对象 */
        MediaFilePaused, /** 媒体文件暂停播放 */
        MediaFileResumed, /** 媒体文件恢复播放 */
        FirstFrame, /** 视频首帧回调 */
        RendVideoFrame, /** 视频帧渲染数 */
        PIPOpt, /** 画中画操作 */
        CheckRecordPermission,
    }

    /** 视频首帧回调*/
    public static class FirstFrame {
        /**
         * Stays 0 until the sender assigns it, since the class has only the default constructor.
         */
        public int frameIndex;
    }

    /**
     * 音视频界面主视频状态变化
     */
    public static class MainVideoStateChanged {
        /**
         * videoOn starts false, and a sender reporting video on sets it after construction.
         */
        public MainVideoStateChanged(String userId) {
            this.userId = userId;
            videoOn = false;
        }

        public String userId;
        public boolean videoOn;
    }

    public static class PIPOpt {

        public boolean visible;
        public boolean enabled;
        public boolean autoPlay;
        public String roomId;

        public PIPOpt(boolean enabled, boolean pipVisible, String roomId) {
            this.roomId = roomId;
            this.enabled = enabled;
            this.autoPlay = pipVisible;
        }
    }

    /**
     * 播放媒体
     */
    public static class PlayMedia {
        /**
         * mediaId is stored as its decimal string, so 1024L becomes "1024" and listeners compare
         * ids as strings.
         */
        public PlayMedia(long mediaId, String mediaUrl) {
            this.mediaId = String.valueOf(mediaId);
            this.mediaUrl = mediaUrl;
        }
        public String mediaId;
        public String mediaUrl;
    }

    public static class RecordPermissionCheckResult {
        public RecordPermissionCheckResult(boolean granted){
            this.granted = granted;
        }
        public boolean granted;
    }

    /** 视频帧渲染通知*/
    public static class RendVideoFrame {
        public int frameCount;
    }

    /**
     * Has no fields, so an instance carries no data.
     */
    public static class RoomCleaned {

    }

    /**
     * 创建会话出错
     */
    public static class RoomCreateError {
        /**
         * detail is not set here and stays null unless assigned.
         */
        public RoomCreateError(ErrorFrom errorFrom, int errorCode, String errorMessage) {
            this.errorFrom = errorFrom;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public ErrorFrom errorFrom;
        public int errorCode;
        public String errorMessage;
        public String detail;

        /**
         * value() gives each stage's fixed code, 1 to 5 in declaration order; for example,
         * TIMLogin.value() is 4. Unlike ordinal(), the codes start at 1.
         */
        public enum ErrorFrom {
            StartContext(1),
            QueryInterface(2),
            CreateRoom(3),
            TIMLogin(4),
            CreateContext(5);

            private int mValue;
            ErrorFrom(int val) {
                mValue = val;
            }

            public int value() {
                return mValue;
            }
        }
    }

    public static class StopPlayMedia {
        public StopPlayMedia(long mediaId) {
            this.mediaId = String.valueOf(mediaId);
        }
        public String mediaId;
    }

    /**
     * 音视频界面小视频状态变化
     */
    public static class SubVideoStateChanged {
        /**
         * Only userId is given. videoOn, width and height start as false, 0 and 0 until the sender
         * fills them.
         */
        public SubVideoStateChanged(String userId) {
            this.userId = userId;
            videoOn = false;
            width = 0;
            height = 0;
        }

        public String userId;
        public boolean videoOn;
        public int width;
        public int height;
    }

    public static class TabSwitched {
        /**
         * tabId is kept as a decimal string, while tabType stays a raw byte.
         */
        public TabSwitched(long tabId, byte tabType) {
            this.tabId = String.valueOf(tabId);
            this.tabType = tabType;
        }

        public String tabId;
        public byte tabType;
    }

    /**
     * 音视频上下台界面视频状态变化
     */
    public static class VideoStateChanged {
        /**
         * Starts empty and mutable, and the sender adds VideoStateInfo entries to it.
         */
        public List<VideoStateInfo> states = new ArrayList<>();

        public static class VideoStateInfo {
            public String userId;
            public boolean videoOn;
            public int width;
            public int height;
            public boolean mainStream;
        }
    }
}
