/*
 * Runs the room-switch flow shared by the subclass controllers. A cmd "25" push observer calls
 * notifySwitchRoom, and switchRoom starts a switch by requesting a TLS privilege key for the
 * stored live option. TlsPrivilegeKeyCallback writes the reply into that option and calls the
 * subclass's applyRoomSwitch, and handleRoomSwitched takes the RoomSwitchResult that follows. The
 * switchingRoom, retryTimes and hasNextSwitchRequest fields are shared with those helper classes.
 * They coordinate retries, posted to the UI thread retryDelayMs apart, and requests that arrive
 * while a switch is running.
 */
package com.tencent.k12.module.audiovideo.subclass;

import android.content.Context;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.ILiveOption;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.edulivesdk.internal.InternalApplication;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.kernel.report.RealTimeReport;
import com.tencent.k12.module.audiovideo.session.LiveWarning;
import com.tencent.k12.module.log.LogMgr;

public abstract class BaseLiveSubClassController implements IEduLiveEvent {
    private static final String logTag = "EduLive.BaseLiveSubClassController";

    private static final int retryDelayMs = 1000;
    private static final int maxRetryTimes = 3;

    protected ILiveOption liveOption;

    Context context;

    /**
     * Set from the start of a key request until the switch succeeds, is reported as failed, or
     * ends as a same-room no-op. While it is set, new switchRoom calls are queued rather than
     * started.
     */
    boolean switchingRoom;

    /**
     * Counts retries of the current request. It is shared with TlsPrivilegeKeyCallback, which
     * checks against the same limit of 3.
     */
    int retryTimes;

    /**
     * Set when switchRoom arrives mid-switch. A pending request makes a failure retry without
     * counting and resets retryTimes, and the flag is cleared only when the retry runs.
     */
    boolean hasNextSwitchRequest;

    private int sessionType;

    protected ISubClassSwitchPushListener switchListener;

    SwitchTlsCallback switchCallback;

    private EventObserverHost eventHost = new EventObserverHost();
    /**
     * Registration happens in the constructor and is undone only by unRegister.
     */
    private CSPush.CSPushObserver pushObserver = new SubClassPushObserver(this, eventHost);

    public BaseLiveSubClassController(Context context, ISubClassSwitchPushListener switchPushListener, int sessionType) {
        this.context = context;
        this.switchListener = switchPushListener;
        this.sessionType = sessionType;
        registerPush();
    }

    private void registerPush() {
        CSPush.register("25", pushObserver);
    }

    public void unRegister() {
        CSPush.unregister("25", pushObserver);
    }

    protected abstract void notifySwitchRoom();

    public void switchRoom(ILiveOption roomOption, SwitchTlsCallback switchCallback) {
        EduLog.w(logTag, "switchRoom.curRoomId:" + roomOption.getTeacherVideoRoomId());
        // The newest option and callback overwrite the stored ones, so a queued request later runs
        // with the values from the last call.
        this.liveOption = roomOption;
        this.switchCallback = switchCallback;
        if (switchingRoom) {
            EduLog.w(logTag, "switchingRoom , waiting");
            hasNextSwitchRequest = true;
            return;
        }
        RealTimeReport.abnormalReport(33903985, NetworkState.getNetworkType(), sessionType);
        retryTimes = 0;
        verifySwitchRoom();
    }

    private void verifySwitchRoom() {
        EduLog.w(logTag, "switchRoomVerify");
        if (liveOption == null) {
            EduLog.w(logTag, "switchRoomVerify failed, mLiveOption is null");
            return;
        }
        // Set before the asynchronous key request, so switchRoom calls that arrive before the
        // reply are queued.
        switchingRoom = true;

        int groupRoomId = liveOption.getGroupRoomID();

        IWnsProtocol wns = InternalApplication.get().getWns();
        wns.getTlsPrivilegeKey(
                liveOption.getTXCloudAppId(),
                liveOption.getLongCourseId(),
                liveOption.getTermId(),
                liveOption.getLessonId(),
                liveOption.getNickName(),
                getTlsAppId(),
                groupRoomId,
                new TlsPrivilegeKeyCallback(this));
    }

    final void scheduleRetry() {
        ThreadMgr.postToUIThread(new RetrySwitchTask(this), retryDelayMs);
    }

    final void retrySwitchRoom() {
        EduLog.w(logTag, "retrySwitchRoom.retryTimes:" + retryTimes + ".mHasNextSwitchRequest:" + hasNextSwitchRequest);
        // Cleared before the attempt, so a switchRoom that arrives during this attempt queues
        // again.
        hasNextSwitchRequest = false;
        verifySwitchRoom();
    }

    public void handleRoomSwitched(Object data) {
        if (!(data instanceof EduLiveEvent.RoomSwitchResult)) {
            return;
        }

        EduLiveEvent.RoomSwitchResult result = (EduLiveEvent.RoomSwitchResult) data;

        if (result.result != 0) {
            // With a limit of 3, failures at retryTimes 0, 1 and 2 schedule retries that raise it
            // to 1, 2 and 3, and a fourth failure shows the error. A pending request instead
            // resets the count to 0 and retries.
            if (hasNextSwitchRequest || retryTimes < maxRetryTimes) {
                EduLog.w(logTag, "switch room fail.code:" + result.result + " try again.times:" + retryTimes);
                if (!hasNextSwitchRequest) {
                    retryTimes++;
                } else {
                    retryTimes = 0;
                }
                scheduleRetry();
                // Returning skips the reset at the end, so the raised count lasts until the
                // retry's result.
                return;
            } else {
                showSwitchError(result.result, result.message);
            }
        } else {
            switchingRoom = false;
            EduLog.w(logTag, "switch room succ.roomId:" + (liveOption == null ? "live option is null" : liveOption.getTeacherVideoRoomId()));
            // A request queued during the successful switch starts at once, without waiting
            // retryDelayMs.
            if (hasNextSwitchRequest) {
                retryTimes = 0;
                retrySwitchRoom();
            }
        }
        retryTimes = 0;
    }

    private void showSwitchError(int code, String message) {
        String res = "";
        // Codes 999 and 998 get the 043 prefix and every other code gets 053, so the dialog text
        // tells the two groups apart.
        if (code == 999 || code == 998) {
            res = "切换直播间失败，请退出重试(043-" + code + ")";
        } else {
            res = "切换直播间失败，请退出重试(053-" + code + ")";
        }

        LiveWarning.showDialog(context, res);

        reportSwitchResult("sdk", code, message);
    }

    /**
     * Ends the switch by clearing switchingRoom and retryTimes, so the next switchRoom starts
     * instead of queuing. It reads liveOption, so an option must already be set.
     */
    void reportSwitchResult(String errorPos, int code, String message) {
        String reportMsg = errorPos + "_" + code + "_" + message + "_" + liveOption.getTeacherVideoRoomId();
        EduLog.i(logTag, reportMsg);

        RealTimeReport.abnormalReport(33903986, code, reportMsg, NetworkState.getNetworkType(), sessionType);
        switchingRoom = false;
        retryTimes = 0;

        LogMgr.getInstance().autoUploadLog();
    }


    protected abstract void applyRoomSwitch(IWnsProtocol.TRtcTlsPrivilegeKeyRsp res);

    public boolean isSwitchingRoom() {
        return switchingRoom;
    }

    private long getTlsAppId() {
        return 171;
    }

    public interface ISubClassSwitchPushListener extends IEduLiveEvent {
        void onSwitchRoom(boolean isDoSwitch, boolean isSdk);
    }

    public interface SwitchTlsCallback {
        void onResult(int roomId, int groupRoomId);
    }
}
