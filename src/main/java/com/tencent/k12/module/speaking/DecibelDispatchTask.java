/*
 * Carries a prepared volume JSON to the UI thread, where run emits it to the web page as
 * submitCurRecordingDecibel with an empty second object and logs it.
 */
package com.tencent.k12.module.speaking;

import com.tencent.k12.common.utils.LogUtils;

import org.json.JSONObject;

class DecibelDispatchTask implements Runnable
{
    final AudioRecorder rec;
    final JSONObject data;

    DecibelDispatchTask(AudioRecorder rec, JSONObject data)
    {
        this.rec = rec;
        this.data = data;
    }

    @Override
    public void run()
    {
        rec.webView.dispatchJsEvent("submitCurRecordingDecibel", data, new JSONObject());
        LogUtils.i(AudioRecorder.TAG, "submitCurRecordingDecibel data %s" + data.toString());
    }
}
