/*
 * Reorders incoming push messages and passes them to the dispatcher on a dedicated MessageThread,
 * releasing a message only when handledMsgSeq is 0 or the message's f is one past handledMsgSeq.
 * recvPushData adds messages under the msgQueue monitor and schedules a batched ack of maxMsgSeq.
 * dispatchLoop waits on that monitor; on a gap, or after a long silence in strict mode, it sends a
 * FetchMissPushMsg request and returns. FetchCallback then calls handleFetchReceived or
 * handleFetchError, which enqueue any fetched messages, advance handledMsgSeq and re-enter
 * dispatchLoop. Login and logout reset all counters.
 */
package com.tencent.edu.proto.push.trust;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.account.IAccountChangeListener;
import com.tencent.edu.framework.component.impl.AppConfigManager;
import com.tencent.edu.framework.component.impl.ThreadPoolManager;
import com.tencent.edu.monitor.MessageObj;
import com.tencent.edu.monitor.ObjectMapper;
import com.tencent.edu.monitor.T2PServer;
import com.tencent.edu.proto.pb.PbFetchMissPushMsg;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.edu.proto.wns.AuthType;
import com.tencent.edu.proto.wns.WnsRequest;
import com.tencent.edu.protocol.ICSRequestListener;
import com.tencent.edu.protocol.impl.ProtocolManager;
import com.tencent.edu.utils.EduLog;

import java.util.TreeSet;

public class TrustMessageQueue implements IAccountChangeListener, Runnable {

    private static final String TAG = "EDU_PUSH.TrustMessageQueue";

    private final MessageThread messageThread;
    private final IPushDispatch dispatcher;

    /**
     * Kept in PushMsgData's own ordering, so first() is the next candidate; an element that
     * compares equal to one already queued is not added. The set is also the monitor for
     * wait/notify between enqueue and dispatchLoop.
     */
    private final TreeSet<PushMsgData> msgQueue = new TreeSet<PushMsgData>();
    /**
     * Called from dispatchLoop with each message that passes the order check, outside the msgQueue
     * monitor.
     */
    public static interface IPushDispatch {
        void onDispatchPush(PushMsgData data);
    }

    public TrustMessageQueue(IPushDispatch callback) {
        dispatcher = callback;
        messageThread = new MessageThread();
        // Reads the config with strict off, so looping stays disabled until enterStrictMode(true)
        // is called.
        enterStrictMode(false);
    }

    /*
     * strict模式（且配置开启）下，队列为空时按递增的间隔循环等待，等完仍无消息就拉取最新消息。
     */
    public void enterStrictMode(boolean strict) {
        // Config is re-read on every call, so the durations follow the latest values; the defaults
        // are 8000 ms max, 2000 ms step and 100 ms gap wait.
        boolean configLoop = AppConfigManager.getInstance().getLong("pushguaranteeconfig", "loop_enable", 0) == 1;
        boolean config = AppConfigManager.getInstance().getLong("pushguaranteeconfig", "enable", 0) == 1;
        loopDurationMax = AppConfigManager.getInstance().getLong("pushguaranteeconfig", "loop_duration_max", 8000);
        loopDurationStep = AppConfigManager.getInstance().getLong("pushguaranteeconfig", "loop_duration_step", 2000);
        missDurationStep = AppConfigManager.getInstance().getLong("pushguaranteeconfig", "miss_duration_step", 100);
        // Looping needs both config flags equal to 1 and strict true; any other combination makes
        // an empty queue wait with no timeout.
        loopEnabled = config && configLoop && strict;
        if (loopEnabled) {
            // Resetting and notifying wakes a loop that is waiting with no timeout; with looping
            // now on and the queue still empty, it fetches the latest messages at once.
            synchronized (msgQueue) {
                loopWaitMs = 0;
                msgQueue.notify();
            }
        }
    }

    public void start() {
        EduFramework.getAccountManager().addAccountChangeListener(this);
        // dispatchLoop starts on the message thread 2 s after start and holds that thread until it
        // returns to send a fetch.
        messageThread.postDelayed(this, 2000);

        if (EduFramework.isDeveloperDebugging()) {
            T2PServer.getInstance();
        }
    }

    @Override
    public void run() {
        dispatchLoop();
    }

    @Override
    public void onLogin(String account) {
        clearQueue();
    }

    @Override
    public void onLogout() {
        clearQueue();
    }

    /**
     * Called on login and logout. With handledMsgSeq back at 0, the next message is dispatched
     * whatever its f, and mAckTime 0 makes the next recvPushData open a fresh 5 s ack window.
     */
    private void clearQueue() {
        synchronized (msgQueue) {
            msgQueue.clear();
            maxMsgSeq = 0;
            mFetchMaxMsgSeq = 0;
            handledMsgSeq = 0;
            loopWaitMs = 0;
            mAckTime = 0;
        }
    }

    private void enqueue(PushMsgData data) {
        synchronized (msgQueue) {
            // Keeps maxMsgSeq at the largest f seen; the notify wakes dispatchLoop whether it is
            // waiting on an empty queue or on a gap.
            maxMsgSeq = Math.max(maxMsgSeq, data.f);
            loopWaitMs = 0; // 有新消息来时，重置循环等待时间
            msgQueue.add(data);
            msgQueue.notify();
        }
    }

    public synchronized void recvPushData(PushMsgData data) {
        EduLog.i(TAG, "recvPushData mHandledMsgSeq:" + handledMsgSeq
                + "  maxSeq:" + maxMsgSeq + " data:" + data.toString());
        enqueue(data);
        // The first message schedules ackTimeoutTask 5 s ahead and stores that deadline in
        // mAckTime. Later messages that arrive before the deadline remove the task and repost it
        // with the remaining time, so the deadline stays fixed. Example: messages at t=0 and
        // t=3000 ms give delays of 5000 and 2000, and one ack is sent at t=5000.
        long waitTime = mAckTime - System.currentTimeMillis();
        if (waitTime > 0) {
            EduLog.i(TAG, "recvPushData mAckTime removeCallbacks");
            ThreadPoolManager.getInstance().getSubThreadHandler().removeCallbacks(ackTimeoutTask);
        }
        waitTime = waitTime < 0 ? 5 * 1000 : waitTime;
        ThreadPoolManager.getInstance().getSubThreadHandler().postDelayed(ackTimeoutTask, waitTime);
        EduLog.i(TAG, "recvPushData mAckTime postDelayed:" + waitTime);
        mAckTime = System.currentTimeMillis() + waitTime;

        // When developer debugging is on and a client is connected, each message is also mirrored
        // as JSON to T2PServer.
        if (EduFramework.isDeveloperDebugging() && T2PServer.getInstance().hasConnectedClient()) {
            String content = ObjectMapper.optJavaObj2JsonStr(data);
            MessageObj obj = new MessageObj((int) data.f, 2, 4,
                    "EDU_PUSH[" + data.getPushType() + "]","", content);
            T2PServer.getInstance().push(obj);
        }
    }

    /*
     * 已分发处理过的最大消息seq
     */
    long handledMsgSeq;
    /*
     * 收到过的最大消息seq，ack时上报
     */
    long maxMsgSeq;
    /*
     * 已安排的ack任务的执行时间
     */
    private long mAckTime;
    /**
     * Fire-and-forget: no listener is given and one retry is set; channel 1 matches the fetch
     * requests.
     */
    void sendMsgAck(long ackSeq) {
        EduLog.i(TAG, "pushMsgAck maxMsgSeq:" + ackSeq);
        PbFetchMissPushMsg.PushMsgAckReq req = new PbFetchMissPushMsg.PushMsgAckReq();
        req.int64_max_msg_seq_no.set(ackSeq);
        req.uint32_channel.set(1);

        WnsRequest<PbFetchMissPushMsg.PushMsgAckRsp> request =
                new WnsRequest<PbFetchMissPushMsg.PushMsgAckRsp>(AuthType.WithAuth, "PushMsgAck", req,
                        PbFetchMissPushMsg.PushMsgAckRsp.class);
        request.setRetry(1);

        ProtocolManager.getInstance().execute(request, null, null);
    }

    private boolean loopEnabled; // 是否开启循环等待
    /**
     * Current timed-wait length for an empty queue in strict mode; enqueue, clearQueue and
     * enterStrictMode(true) reset it to 0.
     */
    private long loopWaitMs;
    private long loopDurationMax; // 循环等待时间上限，等待时间每次增加loopDurationStep，直到上限
    private long loopDurationStep;
    private long missDurationStep; // 发现消息包空洞时先等待的毫秒数，等完空洞仍在才去获取

    /**
     * Runs until it sends a fetch and returns; it does not run again until a fetch callback
     * re-enters it.
     */
    private void dispatchLoop() {
        while (true) {
            PushMsgData msgData;
            synchronized (msgQueue) {
                EduLog.i(TAG, "loop mHandledMsgSeq:" + handledMsgSeq + " msg size:" + msgQueue.size());

                if (msgQueue.isEmpty()) {
                    try {
                        if (loopEnabled) {
                            // With the defaults the waits grow 2000, 4000, 6000, 8000 ms and then
                            // stay at 8000 on every later empty wait, until a new message resets
                            // the value to 0.
                            loopWaitMs += (loopWaitMs < loopDurationMax) ? loopDurationStep : 0;
                            loopWaitMs = (loopWaitMs > loopDurationMax) ? loopDurationMax : loopWaitMs;
                            msgQueue.wait(loopWaitMs);
                        } else {
                            msgQueue.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // A timeout and a notify look the same here; the fetch happens only if the
                    // queue is still empty after the wait.
                    if (loopEnabled && msgQueue.isEmpty()) {
                        // 等完时间了，还没消息来
                        fetchLastMessage();
                        return;
                    }
                    continue;
                }

                PushMsgData msg = msgQueue.first();
                // Takes the head when nothing has been handled yet or when its f is at most one
                // past handledMsgSeq; a lower f is taken only to be dropped below. Example: with
                // handledMsgSeq 5, a head f of 6 proceeds and a head f of 8 is a gap.
                if (handledMsgSeq == 0 || msg.f <= handledMsgSeq + 1) { // 正常收消息
                    msgData = msgQueue.pollFirst();
                } else { // 发现消息空洞，先等待一段时间，里面如果后台填补了消息空洞，就不再去获取。
                    try {
                        // Gives late messages a chance to fill the gap; a configured value of 0 or
                        // less falls back to 100 ms.
                        msgQueue.wait(missDurationStep > 0 ? missDurationStep : 100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Only clearQueue can empty the queue during the wait, and then the loop
                    // starts over.
                    if (msgQueue.isEmpty()) {
                        continue;
                    }
                    PushMsgData firstMsg = msgQueue.first();
                    // Rechecked because a message may have filled the gap, or handledMsgSeq may
                    // have been reset, during the wait.
                    if (handledMsgSeq != 0 && firstMsg.f > handledMsgSeq + 1) {
                        // 发起空洞消息包获取
                        fetchMissMessage();
                        return;
                    }

                    msgData = msgQueue.pollFirst();
                }
            }

            if (msgData != null) {
                // Drops anything that is not exactly next, such as an f at or below handledMsgSeq.
                if (handledMsgSeq != 0 && msgData.f != handledMsgSeq + 1) {
                    EduLog.w(TAG, "loop##onDispatchPush##abort msgSeq:" + msgData.f);
                    continue;
                }

                EduLog.i(TAG, "loop##onDispatchPush##msgSeq:" + msgData.f);
                handledMsgSeq = Math.max(handledMsgSeq, msgData.f);
                dispatcher.onDispatchPush(msgData);
            }
        }
    }

    private long mFetchMaxMsgSeq; // 拉取过的消息包seq最大值
    /**
     * Sends an empty miss list, so the request carries only maxMsgSeq; raising mFetchMaxMsgSeq
     * keeps later gap fetches from listing values at or below maxMsgSeq.
     */
    private void fetchLastMessage() {
        EduLog.i(TAG, "fetchLastMessage mMaxMsgSeq:" + maxMsgSeq + " mHandledMsgSeq:" + handledMsgSeq);
        PbFetchMissPushMsg.FetchMissPushMsgReq req = new PbFetchMissPushMsg.FetchMissPushMsgReq();
        mFetchMaxMsgSeq = Math.max(mFetchMaxMsgSeq, maxMsgSeq);
        sendFetchRequest(true, req);
    }

    private void fetchMissMessage() {
        PbFetchMissPushMsg.FetchMissPushMsgReq req = new PbFetchMissPushMsg.FetchMissPushMsgReq();
        // Walks the queue in order starting from handledMsgSeq and lists each missing value above
        // mFetchMaxMsgSeq, at most 10 per request. Example: with handledMsgSeq 5, queued f values
        // 8 and 10, and mFetchMaxMsgSeq 5, it lists 6 and 7, then 9, and leaves mFetchMaxMsgSeq at
        // 10.
        long lastSeq = handledMsgSeq;

        synchronized (msgQueue) {
            FETCH_MISS:
            for (PushMsgData msgData : msgQueue) {
                long preSeq = lastSeq;
                long curSeq = msgData.f;
                long gapSeq = curSeq - preSeq;
                for (long i = 1; i < gapSeq; ++i) {
                    long missSeq = preSeq + i;
                    if (missSeq > mFetchMaxMsgSeq) {
                        req.int64_miss_msg_seq_no.add(missSeq);
                        mFetchMaxMsgSeq = Math.max(mFetchMaxMsgSeq, missSeq);
                        if (req.int64_miss_msg_seq_no.size() >= 10) {
                            // On this early exit mFetchMaxMsgSeq stops at the last listed value,
                            // so the rest of the gap can be listed by a later fetch.
                            break FETCH_MISS;
                        }
                    }
                }
                lastSeq = curSeq;
                mFetchMaxMsgSeq = Math.max(mFetchMaxMsgSeq, lastSeq);
            }
        }
        EduLog.i(TAG, "fetchMissMessage size:" + req.int64_miss_msg_seq_no.size() + " mFetchMaxMsgSeq:" + mFetchMaxMsgSeq);
        sendFetchRequest(false, req);
    }

    /**
     * Both kinds of fetch report maxMsgSeq on channel 1 with up to 3 retries; the FetchCallback's
     * loopLast flag selects how handledMsgSeq is advanced when the result arrives.
     */
    private void sendFetchRequest(final boolean loopLast, PbFetchMissPushMsg.FetchMissPushMsgReq req) {
        req.int64_max_msg_seq_no.set(maxMsgSeq);
        req.uint32_channel.set(1);

        WnsRequest<PbFetchMissPushMsg.FetchMissPushMsgRsp> request =
                new WnsRequest<PbFetchMissPushMsg.FetchMissPushMsgRsp>(AuthType.WithAuth, "FetchMissPushMsg", req,
                        PbFetchMissPushMsg.FetchMissPushMsgRsp.class);
        request.setRetry(3);

        ICSRequestListener<PbFetchMissPushMsg.FetchMissPushMsgRsp> callback =
                new FetchCallback(this, loopLast);
        ProtocolManager.getInstance().execute(request, callback, messageThread.getHandler());
    }

    void handleFetchReceived(boolean loopLast, PbFetchMissPushMsg.FetchMissPushMsgRsp rsp) {
        EduLog.w(TAG, "handleFetchReceived" + " loopLast:" + loopLast + " mHandledMsgSeq:" + handledMsgSeq
                + " message size:" + rsp.push_biz_msg.get().size());

        synchronized (msgQueue) {

            for (PbFetchMissPushMsg.PushBizMsg missMsg : rsp.push_biz_msg.get()) {
                // Each returned message is rebuilt as a PushMsgData from 0, its int64_msg_seq_no
                // and its key/value pairs, and goes through enqueue, so maxMsgSeq and the notify
                // apply as they do for pushed messages.
                PushMsgData msgData = new PushMsgData(0, missMsg.int64_msg_seq_no.get());

                for (PbFetchMissPushMsg.PushElement element : missMsg.data.get()) {
                    msgData.put(element.string_key.get(), element.string_value.get());
                }

                enqueue(msgData);
            }

            if (!msgQueue.isEmpty()) {
                PushMsgData msgData = msgQueue.first();

                // After a latest fetch, handledMsgSeq jumps to just before the queue head; after a
                // gap fetch it moves no further than mFetchMaxMsgSeq. Example: handledMsgSeq 5,
                // nothing returned for 6 and 7, head f 8, mFetchMaxMsgSeq 10; min(10, 7) gives 7,
                // so 8 is dispatched next.
                if (loopLast) {
                    handledMsgSeq = Math.max(handledMsgSeq, msgData.f - 1);
                } else {
                    handledMsgSeq = Math.max(handledMsgSeq, Math.min(mFetchMaxMsgSeq, msgData.f - 1));
                }
            } else {
                // With nothing queued, every value up to maxMsgSeq counts as handled.
                handledMsgSeq = maxMsgSeq;
            }
        }

        EduLog.w(TAG, "handleFetchReceived" + " loopLast:" + loopLast + " mHandledMsgSeq reset to:" + handledMsgSeq);
        // Restarts the loop that returned when the fetch was sent.
        dispatchLoop();
    }

    /**
     * Applies the same handledMsgSeq rules as a successful fetch without adding messages, so
     * requested values that failed are skipped rather than requested again.
     */
    final void handleFetchError(boolean loopLast, int errorCode, String errorMsg) {
        EduLog.w(TAG, "handleFetchError" + " loopLast:" + loopLast + " " + errorMsg + "(" + errorCode + ")"
                + " mHandledMsgSeq:" + handledMsgSeq);

        if (!msgQueue.isEmpty()) {
            PushMsgData msgData = msgQueue.first();
            if (loopLast) {
                handledMsgSeq = Math.max(handledMsgSeq, msgData.f - 1);
            } else {
                handledMsgSeq = Math.max(handledMsgSeq, Math.min(mFetchMaxMsgSeq, msgData.f - 1));
            }
        } else {
            handledMsgSeq = maxMsgSeq;
        }

        EduLog.w(TAG, "handleFetchError"  + " loopLast:" + loopLast + " mHandledMsgSeq:" + handledMsgSeq);
        dispatchLoop();
    }

    /**
     * A single shared instance, so removeCallbacks in recvPushData can find the pending ack.
     */
    private final Runnable ackTimeoutTask = new AckTimeoutTask(this);

}
