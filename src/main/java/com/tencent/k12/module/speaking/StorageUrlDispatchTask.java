/*
 * Runs on the UI thread to deliver a score result, successful or with an empty URL, to the web
 * page as callbackRecordTXCStorageUrl, logging the payload.
 */
package com.tencent.k12.module.speaking;

import com.tencent.k12.common.utils.LogUtils;

import org.json.JSONObject;

class StorageUrlDispatchTask implements Runnable
{

    final AudioRecorder rec;
    final JSONObject data;

    StorageUrlDispatchTask(AudioRecorder rec, JSONObject data)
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
