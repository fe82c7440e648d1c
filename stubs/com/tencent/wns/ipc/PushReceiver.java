package com.tencent.wns.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.PushData;

/**
 * Stand-in for the WNS SDK's PushReceiver: WNS pushes come as a broadcast whose "push.data"
 * extra holds the payloads; they are handed to onPushReceived. Nothing sends one by itself.
 */
public abstract class PushReceiver extends BroadcastReceiver {

    public abstract WnsClient getWnsClient();

    public abstract void onWnsTimer(String id, boolean wifiOnly);

    public abstract boolean report(String key, String value, String extra);

    public abstract boolean onPushReceived(PushData[] pushData);

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] payloads = (Object[]) intent.getSerializableExtra("push.data");
        if (payloads == null) {
            return;
        }
        PushData[] pushData = new PushData[payloads.length];
        for (int i = 0; i < payloads.length; i++) {
            pushData[i] = new PushData((byte[]) payloads[i]);
        }
        onPushReceived(pushData);
    }
}
