/*
 * Routes incoming push messages to the rest of the app. Channels hand each PushInfo to
 * doubleChannel. Two config flags then decide whether the message goes to the old reliable queue,
 * is dropped as a duplicate, or is dispatched here or by reliablePushNew's dispatcher.
 * dispatchPush logs the message and posts its delivery to the UI thread. Pushes that arrive before
 * onStartupFinished are buffered by callers through addPushBeforeInit and replayed once the push
 * handler is installed. Observers subscribe by event name; names are stored with a prefix that
 * CSPushObserver strips off again before calling onPushCome.
 */
package com.tencent.k12.kernel.push;

import android.text.TextUtils;

import com.tencent.edu.framework.component.impl.AppConfigManager;
import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.proto.push.EduPushManager;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class CSPush {
    private static final String TAG = "EduPush.CSPush";
    /**
     * Every name given to EventMgr is this prefix plus the caller's name, so push events have
     * their own namespace.
     */
    private static final String EVENT_PREFIX = "ev_CSPush.";

    public static final String WNS_CHANNEL = "WNS_CHANNEL";
    public static final String OED_CHANNEL = "OED_CHANNEL";
    public static final String TINY_CHANNEL = "TINY_CHANNEL";
    /**
     * Key under which a channel tag (one of the three constants above) is written into a
     * PushMsgData; PushSeqListMgr reads it to count messages per channel.
     */
    public static final String FROM_CHANNEL = "fromChannel";

    private static boolean startupFinished = false;
    /**
     * Filled by addPushBeforeInit while startupFinished is false and walked by onStartupFinished.
     */
    private static ArrayList<PushInfo> pendingPushes = new ArrayList<>();
    /**
     * A set, so each prefixed name is held once however many observers were registered under it.
     */
    private static Set<String> registeredEvents = Collections.synchronizedSet(new HashSet<>());
    private static HashMap<Long, pushSeqInfo> pushSeqInfos = new HashMap<>(1024);
    /**
     * When true, dispatchPush logs cmd, seq, course id, account and current second for every push
     * that has a pushseq.
     */
    static boolean traceLogEnabled = true;

    /**
     * Set at the start of every dispatchPush call, including calls whose data is null.
     */
    public static long lastDispatchTime = 0L;
    public static long lastTrustTime = 0L;

    /**
     * A null name or callback is ignored; each accepted registration also posts a
     * ReportSwitchRefresher to a worker thread.
     */
    public static void register(String eventName, CSPushObserver callback) {
        if (eventName == null || callback == null) {
            return;
        }
        registeredEvents.add(EVENT_PREFIX + eventName);
        EventMgr.getInstance().addEventObserver(EVENT_PREFIX + eventName, callback);
        ThreadMgr.postToSubThread(new ReportSwitchRefresher());
    }

    public static void unregister(String eventName, CSPushObserver callback) {
        if (eventName == null || callback == null) {
            return;
        }
        registeredEvents.remove(EVENT_PREFIX + eventName);
        EventMgr.getInstance().delEventObserver(EVENT_PREFIX + eventName, callback);
    }

    /**
     * The flag is set before the replay, so channels that check isStartupInitFinished send new
     * pushes straight to doubleChannel instead of buffering them; the indexed loop rereads size,
     * so entries appended during the loop are replayed too.
     */
    public static void onStartupFinished() {
        EduPushManager.getInstance().setPushHandle(new PushHandler());
        startupFinished = true;
        for (int idx = 0; idx < pendingPushes.size(); ++idx) {
            CSPush.doubleChannel(pendingPushes.get(idx));
        }
    }

    /**
     * Record kept per uniq_seq by PushSeqListMgr: the push type ("0" when absent) and the channel
     * tag that delivered it first.
     */
    public static class pushSeqInfo {
        public String pushType;
        public String fromChannel;
    }

    /**
     * Carrier passed from a channel to doubleChannel; only the PushMsgData is read by the routing
     * code here.
     */
    public static class PushInfo {
        private PushMsgData pushMsgData;
        private long seq;
        private boolean trustPush;

        public void setPushMsgData(PushMsgData data) {
            pushMsgData = data;
        }

        public PushMsgData getPushMsgData() {
            return pushMsgData;
        }

        public boolean isIsTrustPush() {
            return this.trustPush;
        }

        public void setIsTrustPush(boolean trustPush) {
            this.trustPush = trustPush;
        }

        public long getSeq() {
            return seq;
        }

        public void setSeq(long seq) {
            this.seq = seq;
        }
    }



    public static Long lastPushSeq = 0L;
    public static Long lastRoomSeq = 0L;
    public static Long lastUniqSeq = 0L;

    /**
     * Any exception from trustPush is logged rather than rethrown, so one bad message doesn't end
     * a caller's loop such as OEDPush's batch or the startup replay.
     */
    public static void doubleChannel(PushInfo info) {
        try {
            trustPush(info);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString(), e);
        }
    }

    /**
     * Example with new reliable off, config enable 1 and reliableSeq 5: the dedup check passes,
     * the message goes to the message queue and nothing is dispatched. hasPushReceived runs at
     * most once per message on every path.
     */
    public static void trustPush(PushInfo pushInfo) {
        boolean isTrustEnable = IsNewReliablePush.getInstance().getIsNewReliablePush();
        if (!isTrustEnable) {
            LogUtils.i(TAG, "old reliable push");
            if (PushSeqListMgr.hasPushReceived(pushInfo.getPushMsgData())) {
                return;
            }
            // The old guarantee mode is on only when this config value is exactly 1; a missing
            // value defaults to 0, meaning off.
            long oldPushType = AppConfigManager.getInstance().getLong("pushguaranteeconfig", "enable", 0L);
            boolean oldTrustPush = oldPushType == 1L;
            PushMsgData pushMsgData = pushInfo.getPushMsgData();
            if (pushMsgData.reliableSeq > 0L && oldTrustPush) {
                EduPushManager.getInstance().getMessageQueue().recvPushData(pushMsgData);
                return;
            }
        }

        boolean newReliablePush = IsNewReliablePush.getInstance().getIsTinyReliablePush();
        if (newReliablePush) {
            LogUtils.i(TAG, "new reliable new push");
            CSPush.dispatchPush(pushInfo);
        } else {
            LogUtils.i(TAG, "new reliable old push");
            // The check is needed only when new reliable is on, because the off case was checked
            // above; a second call would find the uniq_seq already stored and drop the message.
            if (isTrustEnable && PushSeqListMgr.hasPushReceived(pushInfo.getPushMsgData())) {
                return;
            }
            com.tencent.k12.kernel.push.reliablePushNew.CSPush.dispatchPush(pushInfo);
        }
    }

    /**
     * Returns without dispatching when the data is null; otherwise delivery is left to a
     * PushDispatchTask posted to the UI thread handler with the data and its pushtype.
     */
    public static void dispatchPush(PushInfo pushInfo) {
        lastDispatchTime = System.currentTimeMillis();
        PushMsgData pushMessageData = pushInfo.getPushMsgData();
        if (pushMessageData == null) {
            LogUtils.i(TAG, "data is null");
            return;
        }
        String pushType = pushMessageData.get("pushtype");
        LogUtils.i(TAG, "dispatchPush:" + pushMessageData);

        boolean newReliable = IsNewReliablePush.getInstance().getIsNewReliablePush();
        if (!newReliable && pushType != null) {
            int svrId = KernelConfig.svrId;
            // The toast appears only under old reliable mode, for debug builds or server id 1002,
            // and never for push type "0".
            if ((BuildDef.debug || svrId == 1002) && !"0".equals(pushType)) {
                ToastUtil.showToast("push type:" + pushType);
            }
        }

        String pushSeqStr = pushMessageData.get("pushseq");
        String traceid = pushMessageData.get("trace_id");
        // A linked trace log is written only when the push carries a trace_id.
        if (!TextUtils.isEmpty(traceid)) {
            LogUtils.verboseLocalWithLink(TAG, String.format("receive push, pushSeq is %s", pushSeqStr), pushType, 0, traceid);
        }
        if (traceLogEnabled && !TextUtils.isEmpty(pushSeqStr)) {
            // A missing or unparsable courseid logs as 0.
            int termId = Utils.parseInt(pushMessageData.get("courseid"), 0);
            long curSecond = KernelUtil.currentTimeMillis() / 1000;
            String accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
            LogUtils.i(TAG, "cmd is %s, seqNo is %s, termId is %d, uin is %s, curTime is %d", pushType, pushSeqStr, termId, accountId, curSecond);
        }

        ThreadMgr.getInstance().getUIThreadHandler().post(new PushDispatchTask(pushMessageData, pushType));
    }

    public static boolean isStartupInitFinished() {
        return startupFinished;
    }

    /**
     * Appends with no dedup or size limit; the caller is expected to check isStartupInitFinished
     * first.
     */
    public static void addPushBeforeInit(PushInfo pushInfo) {
        pendingPushes.add(pushInfo);
    }

    public static abstract class CSPushObserver extends EventObserver {
        public CSPushObserver(EventObserverHost host) {
            super(host);
        }

        @Override
        public void onEvent(String event, Object eventData) {
            if (event == null) {
                return;
            }
            // Removes every occurrence of the prefix, e.g. "ev_CSPush.foo" becomes "foo".
            // eventData is cast to PushMsgData, so any other payload type throws
            // ClassCastException.
            String pushName = event.replace(EVENT_PREFIX, "");
            onPushCome(pushName, (PushMsgData) eventData);
        }

        public abstract void onPushCome(String cmd, PushMsgData pushData);
    }
}
