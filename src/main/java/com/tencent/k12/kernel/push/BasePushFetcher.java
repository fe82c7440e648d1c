/*
 * Defines the base for a push-message fetcher. It holds one dispatch target, one interval listener
 * and two poll intervals in seconds. Subclasses carry out the fetching and sequence tracking, then
 * pass messages out through dispatchPushMsgList and new intervals through notifyIntervalChanged.
 * Both calls do nothing while their receiver is unset.
 */
package com.tencent.k12.kernel.push;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.List;

public abstract class BasePushFetcher {
    private IPushDispatch dispatcher;
    private OnIntervalChangeListener intervalChangeListener;
    /**
     * Fallback poll interval, which subclasses may use as a base when they lengthen the interval
     * after a failure.
     */
    private long defaultIntervalInSecond;
    /**
     * Interval last applied, kept so that a subclass can send it back to the server on the next
     * request.
     */
    private long lastTimeIntervalSecond;

    public void setIPushDispatcher(IPushDispatch IPushDispatcher) {
        dispatcher = IPushDispatcher;
    }

    public void setIntervalChangeListener(OnIntervalChangeListener intervalChangeListener) {
        this.intervalChangeListener = intervalChangeListener;
    }

    public void setDefaultInterval(long defaultIntervalInSecond) {
        this.defaultIntervalInSecond = defaultIntervalInSecond;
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

    /**
     * 发起推送拉取
     */
    public abstract void fetch();

    public abstract void fetchLostPushMsg();

    public abstract List<PushMsgInfo> getRoomPushMsgInfo();

    public abstract List<PushMsgInfo> getPersonPushMsgInfo();

    public abstract void setInfo(String bizId, String roomId,int classId);

    public abstract void updateSeq(long seq);

    public abstract void updateRoomSeq(long seq);

    public abstract void updatePersonalSeq(long seq);

    public abstract boolean isLostPushMsg(int reqType);

    public abstract void reset();

    /**
     * Messages are dropped without notice if setIPushDispatcher was never called or was given
     * null.
     */
    protected void dispatchPushMsgList(List<PushMsgInfo> pushMsgList) {
        if (dispatcher != null) {
            dispatcher.dispatch(pushMsgList);
        }
    }

    /**
     * A missing listener makes this a no-op, so a computed interval is lost rather than queued for
     * later.
     */
    protected void notifyIntervalChanged(long intervalInSecond) {
        if (intervalChangeListener != null) {
            intervalChangeListener.onChanged(intervalInSecond);
        }
    }

    public interface OnIntervalChangeListener {
        void onChanged(long interval);
    }

}
