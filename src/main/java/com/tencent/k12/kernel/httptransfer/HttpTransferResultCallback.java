/*
 * Turns the proxy's HttpRsp into a single IHttpTransferCallback call. On success it flattens the
 * response headers into a map, decodes the body (unzipping it when Content-Encoding is gzip) and
 * parses the status code. On error it passes the error code as both result and status, with empty
 * headers and an empty body.
 */
package com.tencent.k12.kernel.httptransfer;

import android.text.TextUtils;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.GZipUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbhttptransfer.pbhttptransfer.HttpHeader;
import com.tencent.pbhttptransfer.pbhttptransfer.HttpRsp;

import java.util.HashMap;

final class HttpTransferResultCallback implements Callback<HttpRsp> {

    final HttpTransferMgr.IHttpTransferCallback callback;

    HttpTransferResultCallback(HttpTransferMgr.IHttpTransferCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSucc(HttpRsp httpRsp) {
        handleResponse(httpRsp, callback);
    }

    @Override
    public void onError(int i, String s) {

        HashMap<String, String> map = new HashMap<String, String>();
        // The error code is reused as statusCode because no HTTP status exists on this path.
        callback.returnHttpRsp(i, s, i, map, "");

        LogUtils.i("HttpTransfer", "fail to transfer http request, errorCode: " + i + ", errorMsg: " + s);
    }

    private void handleResponse(HttpRsp httpRsp, HttpTransferMgr.IHttpTransferCallback callback) {

        int errorCode = httpRsp.errcode.get();
        String errorMsg = httpRsp.errmsg.get();

        // 将Headers转换为HashMap
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < httpRsp.headers.size(); i++) {
            HttpHeader item = httpRsp.headers.get(i);
            // When a header key repeats, the last value wins.
            map.put(item.key.get(), item.value.get());
        }

        String httpDataString;
        // The match is exact and case-sensitive on both the header name and the value.
        if (TextUtils.equals(map.get("Content-Encoding"), "gzip")) {
            httpDataString = GZipUtils.unGzipToString(httpRsp.body.get().toByteArray());
        } else {
            // The body is decoded with the platform default charset.
            httpDataString = new String(httpRsp.body.get().toByteArray());
        }

        // A status that does not parse as an int leaves 0.
        int statusCode = 0;
        try {
            statusCode = Integer.parseInt(httpRsp.status_code.get());
        } catch (Exception e) {
            LogUtils.i("HttpTransfer", "statusCode: " + httpRsp.status_code.get() + ", is not int");
        }

        // Empty decoded text is reported as -102 with an empty body, although the status code and
        // headers are still passed. This covers both an empty body and an unzip that yields
        // nothing.
        if (!TextUtils.isEmpty(httpDataString)) {

            callback.returnHttpRsp(errorCode, errorMsg, statusCode, map, httpDataString);
        } else {
            callback.returnHttpRsp(-102, "fail to unzip body", statusCode, map, "");
        }
    }

}
