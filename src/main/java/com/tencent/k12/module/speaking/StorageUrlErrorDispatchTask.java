/*
 * Runs on the UI thread to deliver a zero-score error result through the same
 * callbackRecordTXCStorageUrl event used for scores, so the page tells them apart by the code
 * field.
 */
package com.tencent.k12.module.speaking;

import com.tencent.k12.common.utils.LogUtils;

import org.json.JSONObject;

class StorageUrlErrorDispatchTask implements Runnable
{

    final AudioRecorder rec;
    final JSONObject data;

    StorageUrlErrorDispatchTask(AudioRecorder rec, JSONObject data)
    {
        this.rec = rec;
        this.data = data;
    }

    @Override
    public void run()
    {
        rec.webView.dispatchJsEvent("callbackRecordTXCStorageUrl", data, new JSONObject());
        LogUtils.i(AudioRecorder.TAG, "callbackRecordTXCStorageUrl params:%s", data.toString());
    }
}
