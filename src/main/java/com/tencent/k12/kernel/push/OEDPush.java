/*
 * Receives raw byte frames from the OED websocket channel and moves their handling onto the OED
 * thread. There the frames are decoded into PushMsgData items, each tagged as OED traffic,
 * filtered, and passed to CSPush. Items that arrive before CSPush startup has finished are
 * buffered instead. The static enabled and samplingEnabled flags let other code turn the channel
 * off or thin it out.
 */
package com.tencent.k12.kernel.push;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.push.OEDPush.OEDPushSocketIOPack;
import com.tencent.k12.module.push.OEDPush.OEDThreadMgr;

import java.util.List;

public class OEDPush {
    private static final String TAG = "EduPush.OEDPush";
    private static OEDPush instance = null;
    public static boolean enabled = true;
    public static boolean samplingEnabled = false;

    private OEDPush() {
    }

    public static OEDPush getInstance() {
        if (instance == null) {
            synchronized (OEDPush.class) {
                if (instance == null)
                    instance = new OEDPush();
            }
        }
        return instance;
    }

    public void processOEDPush(byte[] data) {
        // Returns at once and queues an OedPushTask holding this instance and the bytes on the OED
        // thread.
        OEDThreadMgr.getOedThread().post(new OedPushTask(this, data));
    }

    final void handleOedMessages(byte[] data) {
        if (data == null) {
            LogUtils.d(TAG, "No OEDPush news");
            return;
        }

        // The bytes are turned into text with the platform default charset only for this log line.
        LogUtils.d(TAG, "WebSocket news:" + new String(data));

        List<PushMsgData> pushMsgInfos = OEDPushSocketIOPack.decodeFromData(data);
        if (pushMsgInfos == null) {
            return;
        }

        // A null item, enabled being false or a sampling drop end the whole remaining batch by
        // return, while a missing uniq_seq or pre-startup buffering moves on to the next item.
        for (PushMsgData pushMsgData : pushMsgInfos) {
            if (pushMsgData == null) {
                return;
            }
            // Tagged before any filter, so buffered items keep their channel when they are
            // replayed later.
            pushMsgData.put(CSPush.FROM_CHANNEL, CSPush.OED_CHANNEL);

            if (!enabled) {
                return;
            }
            // drop about half of the messages when sampling is on
            if (samplingEnabled) {
                int dice = (int) (Math.random() * 100);
                if (dice < 50) {
                    return;
                }
            }
            CSPush.PushInfo pushInfo = new CSPush.PushInfo();
            pushInfo.setPushMsgData(pushMsgData);

            Log.d("OEDPushReceive：", pushMsgData.toString());

            // Items with a pushtype but no uniq_seq are skipped; items without a pushtype pass
            // even if they have no uniq_seq.
            if ((TextUtils.isEmpty(pushMsgData.get("uniq_seq"))) && (pushMsgData.get("pushtype") != null)) {
                LogUtils.d(TAG, "no uniq_seq from websocket");
                continue;
            }

            if (!CSPush.isStartupInitFinished()) {
                LogUtils.i(TAG, "oed push not init");
                CSPush.addPushBeforeInit(pushInfo);
                continue;
            }
            CSPush.doubleChannel(pushInfo);
        }
    }
}
