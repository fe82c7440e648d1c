package com.tencent.k12.module.personalcenter.setting.uploaddb;

import android.content.Context;

import java.io.File;

/**
 * 上传 DB 工具类
 */

public class DBUploadMgr {
    private CosUploadMgr cosUploadMgr;

    public DBUploadMgr(Context context) {
        cosUploadMgr = new CosUploadMgr(context);
    }

    /**
     * Wraps the caller's callback. It must be non-null, because ForwardingUploadCallback calls it
     * without a check.
     */
    public void upload(File file, final IUploadLogCallback callback) {
        cosUploadMgr.uploadFile(file, new ForwardingUploadCallback(this, callback));
    }

    /**
     * Same shape as CosUploadMgr.IUploadLogCallback, with total before current in onProgress.
     */
    public interface IUploadLogCallback {
        /**
         * 上传进度回调
         * @param current 当前上传数值
         * @param total 上传总数值
         */
        void onProgress(long total, long current);
        /**
         * 上传成功回调
         * @param url 成功返回的路径
         * @功能 成功回调
         */
        void onFinished(String url);

        /***
         * 上传失败回调
         * @param code 错误码
         * @param message 错误描述
         */
        void onFailed(int code, String message);
    }

}
