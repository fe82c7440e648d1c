/*
 * Runs a periodic pull loop on a MessageThread and leaves the actual fetching, sequence tracking
 * and dispatch to a pluggable BasePushFetcher, while a PushDeduplicator filters already-seen
 * messages. The constructor builds the two tasks and the deduplicator. start resets state, marks
 * the service running and posts the first fetch after 5 s, after which fetchRunnable reposts
 * itself every interval ms. The fetcher can report a new interval in seconds through its listener,
 * which reschedules the loop. A fetcher must be set before start or stop, since resetting calls it
 * directly.
 */
package com.tencent.k12.kernel.push.reliablePush;

import com.tencent.edu.proto.push.trust.MessageThread;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * 教育级可靠推送服务
 * 提供推送的去重、缺失重传逻辑
 */
public class EduPushService {
    private static final String TAG = "EduPushService";

    /**
     * 启动后首次拉取消息的延迟，单位毫秒
     */
    private static final long START_DELAY_MS = 5 * 1000;

    /**
     * 默认拉取消息的间隔，单位毫秒
     */
    private static final long DEFAULT_INTERVAL_MS = 5 * 1000;

    /**
     * 最大拉取消息的间隔，单位毫秒
     */
    private static final long MAX_INTERVAL_MS = 15 * 1000;

    /**
     * 延迟拉取漏的推送的拉取时间延迟，单位毫秒
     */
    private static final long LOST_PUSH_DELAY_MS = 2 * 1000;


    /**
     * 拉取推送消息的实际间隔，单位毫秒
     */
    private long interval;

    /**
     * 是否正在运行
     */
    private boolean running;

    private BasePushFetcher fetcher;
    private PushDeduplicator deduplicator;

    private Runnable fetchRunnable;
    private Runnable fetchLostRunnable;
    private final MessageThread messageThread = new MessageThread();

    EduPushService() {
        initTasks();
    }

    void setPushFetcher(BasePushFetcher fetcher) {
        this.fetcher = fetcher;
        if (this.fetcher != null) {
            this.fetcher.setIntervalChangeListener(new BasePushFetcher.OnIntervalChangeListener() {
                @Override
                public void onChanged(final long intervalInSecond) {
                    // The listener reports seconds while the scheduler works in milliseconds; for
                    // example 8 becomes 8000, and anything above 15 exceeds MAX_INTERVAL_MS and is
                    // ignored by changeInterval.
                    changeInterval(intervalInSecond * 1000);
                }
            });
        }
    }

    void setPushDispatcher(IPushDispatch dispatcher) {
        if (fetcher != null) {
            fetcher.setIPushDispatcher(dispatcher);
        }
    }

    void setFetchInfo(String bizId, String roomId, int classId) {
        if (fetcher != null) {
            fetcher.setInfo(bizId, roomId, classId);
        }
    }


    void start() {
        LogUtils.i(TAG, "start running");
        // resetState runs while running is still false, so its changeInterval call only stores the
        // 5000 ms default and does not post fetchRunnable; the single first post happens below.
        resetState();
        running = true;

        messageThread.postDelayed(fetchRunnable, START_DELAY_MS);
    }

    void stop() {
        LogUtils.i(TAG, "stop running");
        // Cleared first so a fetchRunnable that runs later will not repost itself, and so the
        // interval reset inside resetState does not schedule a new fetch.
        running = false;
        resetState();
    }

    void deduplicate(List<PushMsgInfo> originData,
                     PushDeduplicationCallback callback) {
        deduplicator.deduplicate(originData, callback);
    }

    void deduplicateRoomSeq(List<PushMsgInfo> originData, PushDeduplicationCallback callback) {
        deduplicator.deduplicateRoomSeq(originData, callback);
    }

    void deduplicatePersonalSeq(List<PushMsgInfo> originData, PushDeduplicationCallback callback) {
        deduplicator.deduplicatePersonalSeq(originData, callback);
    }

    void updateSeq(long seq) {
        if (fetcher != null) {
            fetcher.updateSeq(seq);
        }
    }

    private void initTasks() {
        fetchRunnable = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    EduPushService.this.fetch();
                    // Reposting only while running ends the loop after stop; the delay is read on
                    // each run, so a changed interval takes effect on the next cycle.
                    messageThread.postDelayed(this, interval);
                }
            }
        };
        fetchLostRunnable = new Runnable() {
            @Override
            public void run() {
                fetchLostPushMsg();
            }
        };
        deduplicator = new PushDeduplicator();
    }

    private void resetState() {
        cancelTasks();
        deduplicator.reset();
        // Tells the fetcher the default interval in seconds, 5000 / 1000 = 5.
        fetcher.setDefaultInterval(DEFAULT_INTERVAL_MS/1000);
        fetcher.reset();
    }

    private void cancelTasks() {
        messageThread.cancel(fetchRunnable);
        messageThread.cancel(fetchLostRunnable);
        // Puts interval back to 5000 ms; if it already is 5000 this call changes nothing.
        changeInterval(DEFAULT_INTERVAL_MS);
    }

    private void fetch() {
        if (fetcher != null) {
            fetcher.fetch();
        }
    }

    public void postDelayFetchLostPushTask() {
        messageThread.postDelayed(fetchLostRunnable, LOST_PUSH_DELAY_MS);
    }

    private void fetchLostPushMsg() {
        if (fetcher != null) {
            fetcher.fetchLostPushMsg();
        }
    }

    private void changeInterval(long interval) {
        // Accepts only a new value in (0, 15000] ms; for example 3000 replaces 5000, while 0, a
        // repeat of the current value, or 20000 leave the schedule unchanged.
        if (interval > 0 && this.interval != interval && interval <= MAX_INTERVAL_MS) {
            this.interval = interval;
            LogUtils.i(TAG, "changeInterval=" + this.interval);
            if (running) {
                LogUtils.i(TAG, "postDelayed changeInterval=" + this.interval);
                // Cancelling before reposting leaves one pending fetchRunnable, so the next fetch
                // comes one new interval from now instead of on the old timing.
                messageThread.cancel(fetchRunnable);
                messageThread.postDelayed(fetchRunnable, this.interval);
            }
        }
    }

    /**
     * 获取房间消息
     *
     * @return 房间消息
     */
    public List<PushMsgInfo> getRoomPushMsgInfo() {
        if (fetcher != null) {
            return fetcher.getRoomPushMsgInfo();
        }
        // Without a fetcher callers get a new empty list on each call, so writes to it are not
        // kept.
        return new LinkedList<>();
    }

    /**
     * 获取人对人消息信息
     *
     * @return 人对人消息信息
     */
    public List<PushMsgInfo> getPersonMsgInfo() {
        if (fetcher != null) {
            return fetcher.getPersonPushMsgInfo();
        }
        return new LinkedList<>();
    }

    public boolean isLostPushMsg(int type) {
        if (fetcher != null) {
            return fetcher.isLostPushMsg(type);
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
}
