/*
 * Detects duplicate pushes that arrive over the OED, WNS and tiny channels by their uniq_seq, and
 * counts, per channel, how many messages arrived and how many were new. hasPushReceived both
 * checks and records. It returns true only for a uniq_seq already stored; a new one is stored and
 * false is returned. When all received counters are zero it schedules expireTask on the OED
 * thread. The seq map is rotated so that it stays bounded.
 */
package com.tencent.k12.kernel.push;

import android.text.TextUtils;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.push.OEDPush.OEDThreadMgr;

import java.util.concurrent.ConcurrentHashMap;

public class PushSeqListMgr {
    private static final String TAG = "PushSeqListMgr";
    private static ConcurrentHashMap<String, CSPush.pushSeqInfo> pushSeqLists = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, CSPush.pushSeqInfo> oldPushSeqLists = null;

    static int oedStoredCount = 0;
    static int oedReceivedCount = 0;
    static int wnsStoredCount = 0;
    static int wnsReceivedCount = 0;
    static int tinyStoredCount = 0;
    static int tinyReceivedCount = 0;

    /**
     * Delay before expireTask runs: 300000 ms, i.e. five minutes.
     */
    private static int EXPIRE_MS = 300000;

    static Runnable expireTask = new PushUseRateReportTask();

    public static boolean hasPushReceived(PushMsgData data) {
        if (data == null) {
            LogUtils.d(TAG, "PushMsgData is null");
            return false;
        }
        String channel = data.get(CSPush.FROM_CHANNEL);
        if (channel == null) {
            channel = "";
        }
        // Armed only while all three received counters are zero; messages whose channel tag is
        // missing or unknown aren't counted, so they can arm it again.
        if (oedReceivedCount + wnsReceivedCount + tinyReceivedCount == 0) {
            OEDThreadMgr.getOedThread().postDelayed(expireTask, EXPIRE_MS);
        }

        if (channel.equals(CSPush.OED_CHANNEL)) {
            oedReceivedCount++;
        } else if (channel.equals(CSPush.WNS_CHANNEL)) {
            wnsReceivedCount++;
        } else if (channel.equals(CSPush.TINY_CHANNEL)) {
            tinyReceivedCount++;
        }

        // Messages without uniq_seq count as received but are never stored, so they are always
        // reported as new.
        if (TextUtils.isEmpty(data.get("uniq_seq"))) {
            LogUtils.d(TAG, "uniq_seq is empty");
            return false;
        }
        String uniqSeq = data.get("uniq_seq");

        if (uniqSeq == null) {
            return false;
        }
        if (pushSeqLists == null) {
            LogUtils.d(TAG, "mPushSeqLists is null");
            pushSeqLists = new ConcurrentHashMap<>();
        }

        // A duplicate counts as received on its channel but not as stored.
        if (pushSeqLists.containsKey(uniqSeq)) {
            CSPush.pushSeqInfo info = pushSeqLists.get(uniqSeq);
            if (info != null) {
                LogUtils.d(TAG, String.format("Duplicate push: already received message from channel : %s , uniq_seq is %s , cmd is %s",
                        info.fromChannel, uniqSeq, data.getPushType()));
                return true;
            }
        }

        LogUtils.d(TAG, "from channel:" + data.get(CSPush.FROM_CHANNEL) + " 消息没来过,使用:" + uniqSeq);
        if (channel.equals(CSPush.OED_CHANNEL)) {
            oedStoredCount++;
        } else if (channel.equals(CSPush.WNS_CHANNEL)) {
            wnsStoredCount++;
        } else if (channel.equals(CSPush.TINY_CHANNEL)) {
            tinyStoredCount++;
        }

        CSPush.pushSeqInfo info = new CSPush.pushSeqInfo();
        info.fromChannel = channel;
        String pType = data.getPushType() == null ? "0" : data.getPushType();
        info.pushType = pType;

        // once the main map grows past 1000 entries a second map starts filling; after 200 entries it replaces the main one
        if (oldPushSeqLists != null) {
            oldPushSeqLists.put(uniqSeq, info);
            pushSeqLists.put(uniqSeq, info);
            // Example: the put that brings the main map to 1001 entries creates the second map
            // with that entry; 200 further puts bring it to 201, and it replaces the main map, so
            // older seqs are forgotten and would count as new.
            if (oldPushSeqLists != null && oldPushSeqLists.size() > 200) {
                LogUtils.d(TAG, "refresh old pushSeqLists");
                pushSeqLists = oldPushSeqLists;
                oldPushSeqLists = null;
            }
        } else {
            pushSeqLists.put(uniqSeq, info);
            if (pushSeqLists.size() > 1000) {
                LogUtils.d(TAG, "create new pushSeqLists");
                oldPushSeqLists = new ConcurrentHashMap<>();
                oldPushSeqLists.put(uniqSeq, info);
            }
        }
        return false;
    }
}
