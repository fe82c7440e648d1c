package com.tencent.edu.proto.push;

import com.tencent.edu.proto.push.trust.TrustMessageQueue;
import com.tencent.edu.utils.EduLog;

/**
 * Owns the reliable push queue and hands each message it releases to the push handle set by the
 * app. Messages released before a handle is set are dropped with a log line.
 */
public class EduPushManager implements TrustMessageQueue.IPushDispatch {
    private static final String TAG = "EDU_PUSH.Manager";

    private static final EduPushManager instance = new EduPushManager();

    private TrustMessageQueue messageQueue;
    private boolean started;
    private IPushHandle pushHandle;

    public static EduPushManager getInstance() {
        return instance;
    }

    private EduPushManager() {
    }

    /**
     * Starts the queue once; later calls do nothing. Messages received before are kept.
     */
    public synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        getMessageQueue().start();
    }

    public synchronized TrustMessageQueue getMessageQueue() {
        if (messageQueue == null) {
            messageQueue = new TrustMessageQueue(this);
        }
        return messageQueue;
    }

    public void setPushHandle(IPushHandle handle) {
        pushHandle = handle;
    }

    @Override
    public void onDispatchPush(PushMsgData data) {
        IPushHandle handle = pushHandle;
        if (handle == null) {
            EduLog.w(TAG, "no push handle, drop:" + data);
            return;
        }
        handle.onReceive(data);
    }
}
