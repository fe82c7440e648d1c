/*
 * Groups plain data holders used as live-room event payloads, with one nested class per kind of
 * event. Each class holds public fields filled by its constructor or by the sender. Every class
 * except RoomCleaned overrides toString to print a bracketed field summary for logs. Apart from
 * construction and string formatting, the classes hold no logic.
 */
package com.tencent.edulivesdk.event;

import com.tencent.edulivesdk.av.ErrorModule;

import java.util.ArrayList;
import java.util.List;

public class EduLiveEvent {

    /**
     * Batch of per-stream state changes; the list starts empty and the sender fills it after
     * construction.
     */
    public static class VideoStateChanged
    {
        public static class VideoStateInfo {

            public String account;
            public boolean isMain;
            public boolean start;
            public int srcType;
            public boolean isScreen;
            public boolean hasAudio;
            public boolean hasVideo;

            /**
             * Prints only account, start and srcType; isMain, isScreen, hasAudio and hasVideo
             * never appear in log lines.
             */
            @Override
            public String toString() {
                String info = "";
                info += "mAccount:" + account;
                info += " mStart:" + start;
                info += " mSrcType:" + srcType;
                return "VideoStateInfo" + "[" + info + "]";
            }
        }

        public List<VideoStateInfo> videoStates;

        public VideoStateChanged() {
            // Starting with an empty list lets toString call size() without a null check, as long
            // as the public field is not set to null later.
            videoStates = new ArrayList<VideoStateInfo>();
        }

        @Override
        public String toString() {
            // Example: two entries give
            // VideoStateChanged[size:2##VideoStateInfo[...],VideoStateInfo[...],], with a comma
            // after every entry including the last; with no entries the result is
            // VideoStateChanged[size:0##].
            String info = "";
            info += "size:";
            info += videoStates.size();
            info += "##";
            for(VideoStateInfo info1: videoStates){
                info += info1;
                info += ",";
            }
            return "VideoStateChanged" + "[" + info + "]";
        }
    }

    /**
     * Names one stream by account id and type; EduLiveImpl.requestVideoSrc takes a list of these.
     */
    public static class VideoStream {
        public String accountId;
        public int type;

        public VideoStream(String accountId, int type) {
            this.accountId = accountId;
            this.type = type;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mAccount:" + accountId;
            info += " mType:" + type;
            return "VideoStream" + "[" + info + "]";
        }
    }

    public static class RoomSwitchResult {
        public int result;
        public String message;

        public RoomSwitchResult(int result, String message) {
            this.result = result;
            this.message = message;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mResult:" + result;
            info += " msg:" + message;
            return "RoomSwitchResult" + "[" + info + "]";
        }
    }

    /**
     * Ties a room-creation failure to its ErrorModule plus a return code and message; toString
     * prints the module through the module's own toString.
     */
    public static class RoomCreateError {
        public ErrorModule errorModule;
        public int retCode;
        public String retMessage;

        public RoomCreateError(ErrorModule errorModule, int retCode, String retMessage) {
            this.errorModule = errorModule;
            this.retCode = retCode;
            this.retMessage = retMessage;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mErrorModule:" + errorModule;
            info += " mRetCode:" + retCode;
            info += " mRetMessage:" + retMessage;
            return "RoomCreateError" + "[" + info + "]";
        }

    }
    /**
     * Immutable: all four fields are final and are set only in the constructor.
     */
    public static class StuckReportEvent {
        public final String accountId;
        public final int srcType;
        public final int decodeTime;
        public final long stuckTime;

        public StuckReportEvent(String accountId, int srcType, int decodeTime, long stuckTime) {
            this.accountId = accountId;
            this.srcType = srcType;
            this.decodeTime = decodeTime;
            this.stuckTime = stuckTime;
        }

        @Override
        public String toString() {
            String info = "";
            info += "accountId=" + accountId;
            info += ", srcType=" + srcType;
            info += ", decodeTime=" + decodeTime;
            info += ", stuckTime=" + stuckTime;
            return "StuckReportEvent" + "[" + info + "]";
        }
    }

    /**
     * All three values are set together in the constructor and printed in the same order.
     */
    public static class EndPointChange {
        public String accountId;
        public int type;
        public boolean start;

        public EndPointChange(String accountId, int type, boolean start) {
            this.accountId = accountId;
            this.type = type;
            this.start = start;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mAccountId:" + accountId;
            info += " mType:" + type;
            info += " mStart:" + start;
            return "EndPointChange" + "[" + info + "]";
        }
    }

    /**
     * The constructor takes only the account; start begins false, so the sender must set it to
     * report a start.
     */
    public static class MainVideoStateChanged {
        public String accountId;
        public boolean start;

        public MainVideoStateChanged(String accountId) {
            this.accountId = accountId;
            this.start = false;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mAccountId:" + accountId;
            info += " mStart:" + start;
            return "MainVideoStateChanged" + "[" + info + "]";
        }
    }

    /**
     * Carries no data and does not override toString, so receivers can react only to its type, and
     * logging it prints Object's default form.
     */
    public static class RoomCleaned {
    }

    /**
     * Has no constructor, so videoSrcType stays 0 until the sender assigns it.
     */
    public static class RendVideoFrame {
        public int videoSrcType;

        @Override
        public String toString() {
            return "RendVideoFrame" + "[mVideoSrcType:" + videoSrcType + "]";
        }
    }

    /**
     * Has no constructor, so videoSrcType stays 0 until the sender assigns it.
     */
    public static class FirstFrame {
        public int videoSrcType;

        @Override
        public String toString() {
            return "FirstFrame" + "[mVideoSrcType:" + videoSrcType + "]";
        }
    }

    /**
     * Immutable; reason and message are final and set only here.
     */
    public static class TimeoutEvent {
        public final int reason;
        public final String message;

        public TimeoutEvent(int reason, String message) {
            this.reason = reason;
            this.message = message;
        }

        @Override
        public String toString() {
            String info = "";
            info += "reason:" + reason;
            info += " message:" + message;
            return "TimeoutEvent" + "[" + info + "]";
        }
    }

    /**
     * Wraps one boolean, which toString prints under the key mIsPermited.
     */
    public static class RecordPermissionCheckResult {
        public boolean isPermitted;

        public RecordPermissionCheckResult(boolean isPermitted) {
            this.isPermitted = isPermitted;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mIsPermited:" + isPermitted;
            return "RecordPermissionCheckResult" + "[" + info + "]";
        }
    }

    public static class SubVideoStateChanged {
        public String accountId;
        public boolean start;
        public int oldVideoSrc;
        public int newVideoSrc;

        /**
         * The constructor takes only the account; start is false and both source values are 0
         * until the sender sets them.
         */
        public SubVideoStateChanged(String accountId) {
            this.accountId = accountId;
            this.start = false;
            this.oldVideoSrc = 0;
            this.newVideoSrc = 0;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mAccountId:" + accountId;
            info += " mStart:" + start;
            info += " mOldVideoSrc:" + oldVideoSrc;
            info += " mNewVideoSrc:" + newVideoSrc;
            return "SubVideoStateChanged" + "[" + info + "]";
        }
    }

    /**
     * Keeps the teacher uin as a String next to a long timestamp; toString prints both
     * unformatted.
     */
    public static class ClassBegin {
        public String teacherUin;
        public long classBeginTimestamp;

        public ClassBegin(String teacherUin, long classBeginTimestamp) {
            this.teacherUin = teacherUin;
            this.classBeginTimestamp = classBeginTimestamp;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mTeacherUin:" + teacherUin;
            info += " mClassBeginTimestamp:" + classBeginTimestamp;
            return "ClassBegin" + "[" + info + "]";
        }
    }


    /**
     * Keeps only the teacher uin, as a String like ClassBegin.
     */
    public static class ClassOver {
        public String teacherUin;

        public ClassOver(String teacherUin) {
            this.teacherUin = teacherUin;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mTeacherUin:" + teacherUin;
            return "ClassOver" + "[" + info + "]";
        }
    }

    public static class StopPlayMedia {
        public String accountId;

        /**
         * Takes the account id as a long but stores it as text through String.valueOf, so
         * receivers compare strings; for example, 10001L becomes "10001".
         */
        public StopPlayMedia(long accountId) {
            this.accountId = String.valueOf(accountId);
        }

        @Override
        public String toString() {
            String info = "";
            info += "mAccountId:" + accountId;
            return "StopPlayMedia" + "[" + info + "]";
        }
    }

    public static class PlayMedia {
        public String accountId;
        public String mediaName;

        /**
         * Applies the same long-to-String conversion to the account id as StopPlayMedia; mediaName
         * is stored unchanged.
         */
        public PlayMedia(long accountId, String mediaName) {
            this.accountId = String.valueOf(accountId);
            this.mediaName = mediaName;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mAccountId:" + accountId;
            info += " mMediaName:" + mediaName;
            return "PlayMedia" + "[" + info + "]";
        }
    }


    public static class TabSwitched {
        public String accountId;
        public byte tabType;

        /**
         * Converts the account id from long to String. tabType is a signed byte, so a value above
         * 127 passed in by cast prints as negative; for example, (byte) 200 shows -56.
         */
        public TabSwitched(long accountId, byte tabType) {
            this.accountId = String.valueOf(accountId);
            this.tabType = tabType;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mAccountId:" + accountId;
            info += " mTabType:" + tabType;
            return "TabSwitched" + "[" + info + "]";
        }
    }

    /**
     * status is compared against the constants declared below, 0 for logged out and 1 for logged
     * in; the constructor accepts any int without checking it.
     */
    public static class LoginStatusChange {

        public int status;
        public int reason;

        public LoginStatusChange(int status, int reason) {
            this.status = status;
            this.reason = reason;
        }

        @Override
        public String toString() {

            String info = "";
            info += "status" + status;
            info += " reason:" + reason;
            return "LoginStatusChange" + "[" + info + "]";
        }

        public static final int STATUS_LOGGED_OUT = 0;
        public static final int STATUS_LOGGED_IN = 1;
    }
    public static class PIPOpt {
        public String accountId;
        public boolean isStart;
        public boolean isFirstFrame;
        public boolean isNeedToast;

        /**
         * The three flags come first and the account id comes last, while the field order and
         * toString put the account first, so callers must keep the argument order in mind.
         */
        public PIPOpt(boolean isStart, boolean isFirstFrame, boolean isNeedToast, String accountId) {
            this.accountId = accountId;
            this.isStart = isStart;
            this.isFirstFrame = isFirstFrame;
            this.isNeedToast = isNeedToast;
        }

        @Override
        public String toString() {
            String info = "";
            info += "mAccountId:" + accountId;
            info += " mIsStart:" + isStart;
            info += " mIsFirstFrame:" + isFirstFrame;
            info += "mIsNeedToast:" + isNeedToast;
            return "PIPOpt" + "[" + info + "]";
        }
    }
    /**
     * Immutable holder of a teacher uin as a long, unlike ClassBegin and ClassOver, which store it
     * as a String.
     */
    public static class TeacherInfo {
        public final long uin;
        public TeacherInfo(long uin){
            this.uin=uin;
        }

        @Override
        public String toString() {
            String info = "";
            info += "uin:" + uin;
            return "TeacherInfo" + "[" + info + "]";
        }
    }
}
