/*
 * Receives the presigned upload URL over the tiny channel and passes it to Uploader's URL-based
 * upload with a TinyUploadListener attached. If the channel can't provide a URL, it reports the
 * error and retries the whole upload through HttpUploader with the caller's original config.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogPb.ITinylogCallback;
import com.tencent.tinylogPb.PbTinylog;
import com.tencent.tinylogPb.TinylogPb;
import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.Tlog;

import java.io.File;

class TinyPresignCallback implements ITinylogCallback {

    final Uploader uploader;
    final String key;
    final Uploader.TinyUploadConfig config;
    final TinylogPb pb;
    final File file;

    TinyPresignCallback(Uploader uploader, String key, Uploader.TinyUploadConfig config, TinylogPb pb, File file) {
        this.uploader = uploader;
        this.key = key;
        this.config = config;
        this.pb = pb;
        this.file = file;
    }

    @Override
    public void onSuccess(PbTinylog.PresignUrlRsp rsp) {
        Tlog.i("uploader", "onSuccess: method:" + rsp.getHttpMethod() + ",url:" + rsp.getUrl());
        // The object key becomes the config's file name, and the tags are the same map already
        // marked with path tiny.
        Uploader.UploadConfig uploadConfig = new Uploader.UploadConfig(rsp.getUrl(), rsp.getHttpMethod(), key, config.tags, new TinyUploadListener(this));
        uploader.upload(file, uploadConfig);
    }

    @Override
    public void onError(int code, String msg) {
        Tlog.i("uploader", "onError，code = " + code + ",msg = " + msg);
        TinyLog.report(code, new Exception("reqUploadUrl error，" + msg));
        // The fallback reuses the same tags map, so HttpUploader overwrites its path tag from tiny
        // to http.
        uploader.httpUploader.upload(file, config.subPath, config.fileName, config.tags, config.listener);
    }
}
