/*
 * Base for classes that fetch push messages by sequence number: subclasses implement fetching,
 * sequence tracking and lost-message recovery, while this class holds the interval values and
 * forwards results to an optional dispatcher and interval listener. Callers wire the dispatcher
 * and listener through the setters; until then dispatchPushMsgs and notifyIntervalChanged do
 * nothing.
 */
package com.tencent.k12.kernel.push.reliablePush;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.List;

public abstract class BasePushFetcher {
    /**
     * Static, so one flag is shared by every fetcher instance; nothing in this class reads or
     * writes it.
     */
    public static boolean fetching = false;
    /**
     * 上一次记录的时间间隔(秒)
     */
    private long lastTimeIntervalSecond;
    /**
     * 默认时间间隔(秒)
     */
    private long defaultIntervalInSecond;

    /**
     * Receives fetched lists through dispatchPushMsgs; while null, results are dropped.
     */
    private IPushDispatch pushDispatcher;

    private OnIntervalChangeListener intervalChangeListener;

    public void setIntervalChangeListener(OnIntervalChangeListener intervalChangeListener) {
        this.intervalChangeListener = intervalChangeListener;
    }

    public void setDefaultInterval(long defaultInterval) {
        this.defaultIntervalInSecond = defaultInterval;
    }

    public void setIPushDispatcher(IPushDispatch IPushDispatcher) {
        this.pushDispatcher = IPushDispatcher;
    }

    public void setLastTimeIntervalSecond(long lastTimeIntervalSecond) {
        this.lastTimeIntervalSecond = lastTimeIntervalSecond;
    }

    public long getLastTimeIntervalSecond() {
        return lastTimeIntervalSecond;
    }

    public long getDefaultIntervalInSecond() {
        return defaultIntervalInSecond;
    }

    protected void dispatchPushMsgs(List<PushMsgInfo> pushMsgList) {
        if (pushDispatcher != null) {
            pushDispatcher.dispatch(pushMsgList);
        }
    }

    /**
     * Only forwards the value; lastTimeIntervalSecond is not updated here, so a subclass must set
     * it separately through setLastTimeIntervalSecond.
     */
    protected void notifyIntervalChanged(long newInterval) {
        if (intervalChangeListener != null) {
            intervalChangeListener.onChanged(newInterval);
        }
    }

    public abstract void setInfo(String couserId, String openId, int source);

    public abstract void fetch();

    public abstract void updateRoomSeq(long seq);

    public abstract void updatePersonalSeq(long seq);

    public abstract boolean isLostPushMsg(int seq);

    public abstract void fetchLostPushMsg();

    public abstract void updateSeq(long seq);

    public abstract void reset();

    public abstract List<PushMsgInfo> getRoomPushMsgInfo();

    public abstract List<PushMsgInfo> getPersonPushMsgInfo();

    /**
     * Receives the new interval passed to notifyIntervalChanged, in seconds per the interval field
     * comments.
     */
    public interface OnIntervalChangeListener {
        void onChanged(long newInterval);
    }
}
