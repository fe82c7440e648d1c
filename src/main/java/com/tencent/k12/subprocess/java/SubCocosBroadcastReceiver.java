/*
 * Reacts to broadcasts from the main process that carry an int under cocos_intent_extra. The value
 * 2 closes Cocos through finishSelf, 4 sets the back-to-background flag, and any other value is
 * ignored. A missing extra or a null intent is only logged.
 */
package com.tencent.k12.subprocess.java;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.k12.common.utils.LogUtils;

public class SubCocosBroadcastReceiver extends BroadcastReceiver {

    private final String TAG = "SubCocosBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(TAG, "子进程收到来自主进程的广播");
        if (intent != null && intent.hasExtra("cocos_intent_extra")) {
            // The default 2 applies only when the extra exists but is not an int, and in that case
            // Cocos is closed.
            int paramType = intent.getIntExtra("cocos_intent_extra", 2);
            LogUtils.d(TAG, "paramType = %s", paramType);
            switch (paramType) {
                case 2:
                    K12CocosActivity.finishSelf();
                    break;
                case 4:
                    K12CocosActivity.backToBackground = true;
                    break;
                default:
                    break;
            }
        } else {
            LogUtils.d(TAG, "其他异常广播情况");
        }
    }
}
