/*
 * Runs a repeating push fetch on a shared MessageThread: start posts FetchLoopTask after 5
 * seconds, and each run calls the fetcher and reposts itself after currentInterval. The fetcher
 * reports new intervals in seconds through IntervalChangeForwarder, which calls changeInterval,
 * and that reschedules the loop. Deduplication goes to one PushDeduplicator. Most other calls pass
 * straight to the fetcher and do nothing, or return empty results, when no fetcher is set. start
 * and stop reset both the deduplicator and the fetcher without a null check, so setFetcher must be
 * called first.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.edu.proto.push.trust.MessageThread;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.LinkedList;
import java.util.List;

public class EduPushService {

    private static final String TAG = "EduPushService";
    private static final long DEFAULT_INTERVAL_MS = 5000;
    private static final long RESET_INTERVAL_MS = 5000;
    private static final long MAX_INTERVAL_MS = 15000;
    private static final long LOST_FETCH_DELAY_MS = 2000;

    /**
     * Both scheduled tasks are posted here, and each is cancelled by passing back the same
     * Runnable instance that init created.
     */
    final MessageThread messageThread = new MessageThread();
    private Runnable fetchTask;
    private Runnable lostPushTask;
    /**
     * Milliseconds between fetch loop runs. FetchLoopTask reads it on every run, and only
     * changeInterval changes it.
     */
    long currentInterval;
    /**
     * True between start and stop. Once it is false, FetchLoopTask stops reposting itself.
     */
    boolean running;
    private PushDeduplicator deduplicator;
    private BasePushFetcher fetcher;

    EduPushService() {
        init();
    }

    void setFetcher(BasePushFetcher fetcher) {
        this.fetcher = fetcher;
        if (this.fetcher != null) {
            // The fetcher reports intervals in seconds, and the forwarder turns them into
            // milliseconds for changeInterval.
            this.fetcher.setIntervalChangeListener(new IntervalChangeForwarder(this));
        }
    }

    void setPushDispatcher(IPushDispatch dispatcher) {
        if (fetcher != null) {
            fetcher.setIPushDispatcher(dispatcher);
        }
    }

    void setFetcherInfo(String accumSeq, String roomeId, int recvSeq) {
        if (fetcher != null) {
            fetcher.setInfo(accumSeq, roomeId, recvSeq);
        }
    }

    void start() {
        LogUtils.i(TAG, "start running");
        resetState();
        // Set after resetState, so on a stopped service the changeInterval call inside the reset
        // posts nothing; the single post below starts the loop.
        running = true;
        messageThread.postDelayed(fetchTask, DEFAULT_INTERVAL_MS);
    }

    void stop() {
        LogUtils.i(TAG, "stop running");
        // Cleared before resetState so that the changeInterval call inside the reset cannot repost
        // the loop.
        running = false;
        resetState();
    }

    void deduplate(List<PushMsgInfo> pushMsgInfos, PushDeduplicationCallback callback) {
        deduplicator.deduplicate(pushMsgInfos, callback);
    }

    void deduplicateRoomSeq(List<PushMsgInfo> pushMsgInfos, PushDeduplicationCallback callback) {
        deduplicator.deduplicateRoomSeq(pushMsgInfos, callback);
    }

    void deduplicatePersonalSeq(List<PushMsgInfo> pushMsgInfos, PushDeduplicationCallback callback) {
        deduplicator.deduplicatePersonalSeq(pushMsgInfos, callback);
    }

    void updateSeq(long seq) {
        if (fetcher != null) {
            fetcher.updateSeq(seq);
        }
    }

    private void init() {
        fetchTask = new FetchLoopTask(this);
        lostPushTask = new LostPushFetchTask(this);
        deduplicator = new PushDeduplicator();
    }

    public void fetchPullResponse(EduPushFetcher.PullResponse data) {
        fetcher.fetchPullResponse(data);
    }

    public void getPullRequest(int requestType) {
        fetcher.getPullRequest(requestType);
    }

    private void resetState() {
        cancelPendingTasks();
        deduplicator.reset();
        // The fetcher takes seconds: 5000 / 1000 gives 5.
        fetcher.setDefaultInterval(RESET_INTERVAL_MS / 1000);
        fetcher.reset();
    }

    private void cancelPendingTasks() {
        messageThread.cancel(fetchTask);
        messageThread.cancel(lostPushTask);
        // Brings the interval back to 5000 ms. If it is already 5000, changeInterval returns
        // without doing anything.
        changeInterval(RESET_INTERVAL_MS);
    }

    final void fetchPush() {
        if (fetcher != null) {
            fetcher.fetch();
        }
    }

    /**
     * Runs fetchLostPush 2 seconds later, on the same message thread as the fetch loop.
     */
    public void postDelayFetchLostPushTask() {
        messageThread.postDelayed(lostPushTask, LOST_FETCH_DELAY_MS);
    }

    final void fetchLostPush() {
        if (fetcher != null) {
            fetcher.fetchLostPushMsg();
        }
    }

    final void changeInterval(long newInterval) {
        // Rejects zero or negative values, the current value, and anything over 15000 ms. A
        // reported 10 seconds becomes 10000 and is taken; 20 seconds becomes 20000 and is ignored.
        if (newInterval <= 0 || currentInterval == newInterval || newInterval > MAX_INTERVAL_MS) {
            return;
        }
        currentInterval = newInterval;
        LogUtils.i(TAG, "changeInterval=" + currentInterval);
        if (running) {
            LogUtils.i(TAG, "postDelayed changeInterval=" + currentInterval);
            // Cancelling first keeps the loop from being queued twice, and the next fetch then
            // waits the full new interval.
            messageThread.cancel(fetchTask);
            messageThread.postDelayed(fetchTask, currentInterval);
        }
    }

    public List<PushMsgInfo> getRoomPushMsgInfo() {
        if (fetcher != null) {
            return fetcher.getRoomPushMsgInfo();
        }
        return new LinkedList<>();
    }

    public List<PushMsgInfo> getPersonMsgInfo() {

        if (fetcher != null) {
            return fetcher.getPersonPushMsgInfo();
        }
        return new LinkedList<>();
    }

    public boolean isLostPushMsg(int msgSeq) {
        if (fetcher != null) {
            return fetcher.isLostPushMsg(msgSeq);
        }
        return false;
    }

    public void updateRoomSeq(long seq) {

        if (fetcher != null) {
            fetcher.updateRoomSeq(seq);
        }
    }

    public void updatePersonalSeq(long seq) {

        if (fetcher != null) {
            fetcher.updatePersonalSeq(seq);
        }
    }

    public PushDeduplicator getPushDeduplicator() {
        return deduplicator;
    }
}
