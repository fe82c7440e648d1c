/*
 * Logs every broadcast it receives. For the audio record state action, it posts an
 * AudioStateErrorTask, given this receiver, to the UI thread handler.
 */
package com.tencent.k12.module.audiovideo.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

public class AudioVideoBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "AudioVideo";
    private static final String ACTION_AUDIO_RECORD_STATE = "com.tencent.sharp.ACTION_TRAEAUDIORECORD_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.e(TAG, "Receive broadcast: %s.", action);
        // TextUtils.equals accepts a null action; any other action is only logged.
        if (TextUtils.equals(action, ACTION_AUDIO_RECORD_STATE)) {
            // 判断逻辑在 UI 线程执行
            ThreadMgr.getInstance().getUIThreadHandler().post(new AudioStateErrorTask(this));
        }
    }
}
