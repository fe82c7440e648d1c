/*
 * Receives pushes from the Wns client and converts each PushData into PushMsgData for CSPush.
 * onPushReceived feeds every element of the array to dispatchData, which decodes the payload as a
 * UTF-8 UniAttribute, copies its string entries and tags the channel. While the channel is
 * disabled only forcelogout is handled; when sampling is on, half the pushes are dropped at
 * random. Any other push is buffered or double-dispatched, depending on whether CSPush startup is
 * done.
 */
package com.tencent.k12.kernel.push;

import android.text.TextUtils;
import android.util.Log;

import com.qq.jce.wup.UniAttribute;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.PushData;
import com.tencent.wns.ipc.PushReceiver;

/**
 * Wns push接收
 *
 */
public class WnsPush extends PushReceiver {

    public static boolean wnsPushEnabled = true;
    public static boolean sampleDropEnabled = false;
    private static final String TAG = "EduPush.WnsPush";

    @Override
    public WnsClient getWnsClient() {
        return WnsClientWrapper.getInstance().getClientForPush();
    }

    @Override
    public void onWnsTimer(String s, boolean b) {

    }

    @Override
    public boolean report(String s, String s1, String s2) {
        return false;
    }

    @Override
    public boolean onPushReceived(PushData[] pushData) {
        LogUtils.i(TAG, "wns push msg come!");
        for (PushData msg : pushData) {
            dispatchData(msg);
        }
        // Returns true for the whole batch, whatever each dispatch did.
        return true;
    }

    static void dispatchData(PushData pushData) {
        // A null PushData or a null payload is only logged.
        if (pushData != null && pushData.getData() != null) {
            UniAttribute attribute = new UniAttribute();
            attribute.setEncodeName("UTF-8");
            attribute.decode(pushData.getData());
            // Stays -1 when msg_seq_num is absent, empty or unparsable; e.g. "42" gives 42.
            long pushSeq = -1;
            try {
                String pushSeqStr = (String) attribute.get("msg_seq_num");
                if (!TextUtils.isEmpty(pushSeqStr)) {
                    pushSeq = Long.parseLong(pushSeqStr);
                }
            } catch (Exception e) {
                EduLog.dumpStack(e);
            }

            PushMsgData pushMsgData = new PushMsgData(0, pushSeq);
            for (String key : attribute.getKeySet()) {
                try {
                    // An entry whose value is not a String throws ClassCastException, which is
                    // logged, and that entry is skipped; the other entries are still copied.
                    String value = (String) attribute.get(key);
                    pushMsgData.put(key, value);
                } catch (Exception e) {
                    EduLog.dumpStack(e);
                }
            }
            pushMsgData.put("fromChannel", "WNS_CHANNEL");
            // While the channel is disabled, only forcelogout pushes get through, as ev_S2C_Push
            // on the UI thread; everything else is logged and dropped.
            if (wnsPushEnabled == false) {
                String pushType = pushMsgData.get("wns_pushtype");
                if (pushType != null && pushType.equals("forcelogout")) {
                    ThreadMgr.getInstance().getUIThreadHandler().post(new ForceLogoutTask(pushMsgData));
                } else {
                    LogUtils.i(TAG, "wns pushType:" + pushType);
                }
                return;
            }
            if (sampleDropEnabled == true) {
                // Half the draws (0 to 49 out of 0 to 99) drop the push when sampling is on.
                if ((int)(Math.random() * 100) < 50) {
                    return;
                }
            }

            CSPush.PushInfo pushInfo = new CSPush.PushInfo();
            pushInfo.setPushMsgData(pushMsgData);
            Log.d("WNSPushReceive：", pushMsgData.toString());
            if (!CSPush.isStartupInitFinished()) {
                LogUtils.i(TAG, "wns push not init");
                CSPush.addPushBeforeInit(pushInfo);
            } else {
                CSPush.doubleChannel(pushInfo);
            }
        } else {
            LogUtils.i(TAG, "wns push data == null");
        }
    }
}
