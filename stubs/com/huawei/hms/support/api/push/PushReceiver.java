package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Huawei HMS push SDK's PushReceiver. No HMS service sends to it here: a token,
 * message or event comes only if the broadcast carries it ("device_token", "pushMsg").
 */
public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String token = intent.getStringExtra("device_token");
        if (token != null) {
            onToken(context, token, extras);
        }
        byte[] msg = intent.getByteArrayExtra("pushMsg");
        if (msg != null) {
            onPushMsg(context, msg, extras);
        }
    }
}
