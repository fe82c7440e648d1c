/*
 * Uploads an audio file through CosUploadMgr and forwards its finish, progress and failure events
 * to a single IUploadCallback. The callback field is read when each event arrives, so setCallback
 * may be called before or after upload. If no callback is set, the events are dropped and nothing
 * is logged.
 */
package com.tencent.k12.module.studygroup.speech;

import android.content.Context;

import com.tencent.k12.common.utils.LogUtils;

import java.io.File;

public class AudioUploadMgr {

    private CosUploadMgr cosUploadMgr;

    /**
     * This single listener is shared by every upload started from this instance and is replaced by
     * setCallback.
     */
    IUploadCallback callback;

    public AudioUploadMgr(Context context) {
        cosUploadMgr = new CosUploadMgr(context);
    }

    /**
     * Each call registers a new adapter. Overlapping uploads all report to the same callback, with
     * nothing that tells their events apart.
     */
    public void upload(File audioFile) {
        cosUploadMgr.uploadFile(audioFile, new CosUploadMgr.IUploadLogCallback() {
            @Override
            public void onFinished(String result) {
                if (callback != null) {
                    LogUtils.i("AudioFlow",  "onSuccess: " + result);
                    callback.onFinished(result);
                }
            }

            @Override
            public void onProgress(long complete, long target) {
                if (callback != null) {
                    callback.onProgress(complete, target);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    LogUtils.i("AudioFlow",  "onFailed: " + errorMsg);
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    public void setCallback(IUploadCallback callback) {
        this.callback = callback;
    }

    public interface IUploadCallback {
        void onFinished(String audioUrl);

        void onProgress(long complete, long target);

        void onFailed(int code, String msg);
    }
}
