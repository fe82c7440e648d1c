/*
 * Turns batches of TinyPushMessages into PushMsgData and hands them to CSPush. processTinyPush
 * posts a TinyPushTask to the tiny thread, and that task calls dispatchMessages. dispatchMessages
 * maps each TinyRequest's labels, buffer and extInfo into entries, applies the enable switch, the
 * sampling switch and the room filter, writes push log lines, and then queues or dispatches the
 * message. The static methods switch between this channel and the WnsPush/OEDPush channels by
 * toggling their enabled flags and posting pull events to the UI thread.
 */
package com.tencent.k12.kernel.push;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.k12.module.push.tinypush.TinyFullLinkReporter;
import com.tencent.k12.module.push.tinypush.TinyReport;
import com.tencent.k12.module.push.tinypush.TinyThreadMgr;
import com.tencent.tiny.push.TinyPushMessages;
import com.tencent.tiny.push.TinyRequest;

import java.util.HashMap;
import java.util.Set;

public class TinyPush {
    private static final String TAG = "EduPush.TinyPush";

    /**
     * Checked for each request after the pass-through report; when it is false, the method
     * returns, so that request and the rest of its batch never reach CSPush.
     */
    public static boolean tinyPushEnabled = true;
    public static boolean sampleDropEnabled = false;
    /**
     * Set these through setForbidPull and setForbidPush, which also pass the value to
     * TinyChannelMgr; assigning a field directly leaves TinyChannelMgr unchanged.
     */
    public static boolean forbidPull = false;
    public static boolean forbidPush = false;
    private static TinyPush instance;

    public static TinyPush getInstance() {
        if (instance == null) {
            synchronized (TinyPush.class) {
                if (instance == null) {
                    instance = new TinyPush();
                }
            }
        }
        return instance;
    }
    private TinyPush() {
    }

    /**
     * 打开极速可靠通道: 先关闭wns和oed
     *
     */
    public static void openTinyReliableChannel() {
        // With these flags cleared, WnsPush.dispatchData lets through only forcelogout pushes; the
        // pull-off event runs later on the UI thread.
        WnsPush.wnsPushEnabled = false;
        OEDPush.enabled = false;
        ThreadMgr.getInstance().getUIThreadHandler().post(new ClosePullTask());
    }

    /**
     * 关闭极速可靠消息: 先打开可靠消息wns和oed
     *
     */
    public static void openUpReliableChannel() {
        // Reverses openTinyReliableChannel: it re-enables both channels, tears down the tiny
        // reliable push in TinyChannelMgr, then posts the pull-on event.
        WnsPush.wnsPushEnabled = true;
        OEDPush.enabled = true;
        TinyChannelMgr.getInstance().unInitReliablePush();
        ThreadMgr.getInstance().getUIThreadHandler().post(new OpenPullTask());
    }

    public static void setForbidPull(boolean forbidPull) {
        TinyPush.forbidPull = forbidPull;
        TinyChannelMgr.getInstance().setForbidPull(forbidPull);
    }

    public static void setForbidPush(boolean forbidPush) {
        TinyPush.forbidPush = forbidPush;
        TinyChannelMgr.getInstance().setForbidPush(forbidPush);
    }


    public void processTinyPush(TinyPushMessages pushMessages) {
        // Returns at once; conversion runs later on the tiny thread through TinyPushTask, which
        // holds this batch until then.
        TinyThreadMgr.getTinyThread().post(new TinyPushTask(this, pushMessages));
    }

    final void dispatchMessages(TinyPushMessages pushMessages) {
        if (pushMessages == null) {
            LogUtils.d(TAG, "TinyPushMessages is null");
            return;
        }

        for (TinyRequest tinyRequest : pushMessages.pushMsgList) {
            // Each request starts from a new PushMsgData built with (0, 0), whereas WnsPush passes
            // the parsed sequence as the second value.
            PushMsgData pushMsg = new PushMsgData(0, 0);
            if (tinyRequest.labels != null) {
                Set<String> keySet = tinyRequest.labels.keySet();
                HashMap<String, String> map = new HashMap<>();
                for (String key : keySet) {
                    String value = tinyRequest.labels.getString(key);
                    // Labels with null values are skipped; a label whose key shouldPutReportParam
                    // accepts and whose value is non-empty is also copied into pushMsg.g.
                    if (value != null) {
                        map.put(key, value);
                        LogUtils.d(TAG, "tinyRequest.labels: key = " + key + " ,value = " + tinyRequest.labels.getString(key));
                        if (TinyFullLinkReporter.shouldPutReportParam(key)) {
                            String tmpValue = tinyRequest.labels.getString(key);
                            if (!TextUtils.isEmpty(tmpValue)) {
                                pushMsg.g.put(key, tmpValue);
                            }
                        }
                    }
                }
                // Labels go in first, so pushseq, room_id and cmd set below replace any label with
                // the same key, while msg is filled only if no label supplied it.
                pushMsg.putAll(map);
            }
            // E.g. with no msg label and a bizBuf of type 0, msg becomes the buffer's Base64 text;
            // any other bizBufType leaves msg unset.
            if (pushMsg.get("msg") == null && tinyRequest.bizBuf != null && tinyRequest.bizBufType == 0) {
                pushMsg.put("msg", Base64.encodeToString(tinyRequest.bizBuf, Base64.DEFAULT));
                LogUtils.d(TAG, "bizBufType = " + Base64.encodeToString(tinyRequest.bizBuf, Base64.DEFAULT));
            }
            if (tinyRequest.extInfo != null) {
                pushMsg.put("pushseq", String.valueOf(tinyRequest.extInfo.seq));
                pushMsg.put("room_id", tinyRequest.extInfo.roomId);
                pushMsg.g.put("channel", TinyFullLinkReporter.checkPushChannel(tinyRequest.extInfo.fromType));
                pushMsg.g.put("trace_id", tinyRequest.extInfo.traceId);
            }
            // Reported before the enable and sampling checks, so a message dropped below is still
            // counted as passed through.
            TinyFullLinkReporter.reportFullLink("push_pass_through", pushMsg);
            if (!TextUtils.isEmpty(tinyRequest.url)) {
                pushMsg.put("cmd", tinyRequest.url);
            }
            LogUtils.d(TAG, "dispatch tiny push:" + pushMsg.toString());
            if (tinyPushEnabled == false) {
                Log.d(TAG, "!TinyPushState, return");
                return;
            }

            if (sampleDropEnabled == true) {
                // (int)(Math.random() * 100) yields 0 to 99, so half the draws (0 to 49) return
                // and end the whole batch at this request.
                if ((int)(Math.random() * 100) < 50) {
                    return;
                }
            }
            // Room filtering and push log lines apply only in tiny reliable mode; a message the
            // room filter rejects is skipped with continue, so later requests still run.
            if (IsNewReliablePush.getInstance().getIsTinyReliablePush()) {
                if (!PushManager.getInstance().filterPushByRoomId(pushMsg)) {
                    continue;
                }
                String pushType = pushMsg.get("pushtype");
                // The log line depends on extInfo: pushType only when extInfo is absent, roomSeq
                // for dime 3, no sequence for dime 0, and reliableSeq from reliableConfig for any
                // other value.
                if (tinyRequest.extInfo == null) {
                    PushLogUtils.addLog("pushType:" + pushType);
                } else if (tinyRequest.extInfo.pushType == 3) {
                    PushLogUtils.addLog("dime:" + tinyRequest.extInfo.pushType + " fromType:" + tinyRequest.extInfo.fromType + " roomSeq:" + tinyRequest.extInfo.roomSeq + " pushType:" + pushType);
                } else if (tinyRequest.extInfo.pushType == 0) {
                    PushLogUtils.addLog("dime:" + tinyRequest.extInfo.pushType + " fromType:" + tinyRequest.extInfo.fromType + " pushType:" + pushType);
                } else {
                    PushLogUtils.addLog("dime:" + tinyRequest.extInfo.pushType + " fromType:" + tinyRequest.extInfo.fromType + " reliableSeq:" + tinyRequest.extInfo.reliableConfig.reliableSeq + " pushType:" + pushType);
                }
                PushLogUtils.refreshLog();
            }
            CSPush.PushInfo pushInfo = new CSPush.PushInfo();
            pushInfo.setPushMsgData(pushMsg);
            /**
             * 全链路监控上报: app收到push
             */
            TinyReport.reportLiveRoomMonitor(PushUtils.getTraceId(pushMsg), "app_push_arrived");

            // Until CSPush startup init finishes, the message is queued with addPushBeforeInit;
            // after that it goes to CSPush.doubleChannel, the same path WnsPush uses.
            if (!CSPush.isStartupInitFinished()) {
                LogUtils.i(TAG, "oed push not init");
                CSPush.addPushBeforeInit(pushInfo);
            } else {
                CSPush.doubleChannel(pushInfo);
            }
        }
    }
}
