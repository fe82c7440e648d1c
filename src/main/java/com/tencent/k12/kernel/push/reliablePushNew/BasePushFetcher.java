/*
 * Base for fetchers that pull room and personal messages. It holds the dispatch target, an
 * interval listener, and the default and last server-returned polling intervals. Subclasses
 * implement fetching, gap refill, sequence updates and reset, and hand results to dispatchMsgs,
 * which forwards them to the IPushDispatch if one is set. Static volatile flags shared with CSPush
 * coordinate gap handling: CSPush sets isWaitingLost before requesting a refill so that later gaps
 * do not start another, and continueNotify sets isLostHandled once a refill batch has been played
 * back.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.List;

public abstract class BasePushFetcher {
    public static  volatile boolean isWaitingLost = false;//是否需要走2秒等待
    public static volatile boolean isRunning = false;//是否在运行ing
    public static volatile int pullTypeRoom = 1;
    public static volatile int pullTypePersonal = 2;
    public static volatile long lastPullRoomSeq = 0L;
    public static volatile long lastPullPersonalSeq = 0L;
    public static volatile boolean isLostHandled = false;//空洞消息是否处理完
    /**
     * No unit is applied here; getDefaultIntervalInSecond returns this value unchanged, so callers
     * of setDefaultInterval must pass seconds.
     */
    private long defaultInterval;
    private IPushDispatch pushDispatch;
    // 返回的时间间隔 单位：秒
    private long lastTimeIntervalSecond;
    private OnIntervalChangeListener intervalChangeListener;


    public void setIPushDispatcher(IPushDispatch pushDispatch) {
        this.pushDispatch = pushDispatch;
    }

    public void setIntervalChangeListener(OnIntervalChangeListener listener) {
        this.intervalChangeListener = listener;
    }

    public void setDefaultInterval(long interval) {
        this.defaultInterval = interval;
    }

    public void setLastTimeIntervalSecond(long lastTimeIntervalSecond) {
        this.lastTimeIntervalSecond = lastTimeIntervalSecond;
    }

    public long getLastTimeIntervalSecond() {
        return lastTimeIntervalSecond;
    }

    public long getDefaultIntervalInSecond() {
        return defaultInterval;
    }

    /**
     * Does nothing when no dispatcher has been set, so messages fetched before setIPushDispatcher
     * is called are dropped.
     */
    protected void dispatchMsgs(List<PushMsgInfo> msgInfos) {
        if (pushDispatch != null) {
            pushDispatch.dispatch(msgInfos);
        }
    }

    /**
     * Does nothing without a listener; when one is set, the value passes through unchanged and is
     * read as seconds.
     */
    protected void notifyIntervalChanged(long intervalInSecond) {
        if (intervalChangeListener != null) {
            intervalChangeListener.onChanged(intervalInSecond);
        }
    }

    public abstract void setInfo(String site, String roomid, int uid);

    public abstract void fetch();

    public abstract void fetchPullResponse(EduPushFetcher.PullResponse response);

    public abstract void fetchLostPushMsg();

    public abstract List<PushMsgInfo> getRoomPushMsgInfo();

    public abstract List<PushMsgInfo> getPersonPushMsgInfo();

    public abstract void reset();

    public abstract void updateSeq(long roomSeq);

    public abstract void updateRoomSeq(long roomSeq);

    public abstract void updatePersonalSeq(long roomSeq);

    public abstract void getPullRequest(int pulltype);

    public abstract boolean isLostPushMsg(int pulltype);

    public interface OnIntervalChangeListener {
        void onChanged(long intervalInSecond);
    }
}
