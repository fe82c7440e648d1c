/*
 * Relays an HTTP request from an activity through a WNS proxy protobuf call. doHttpTransfer
 * validates its arguments and fills an HttpReq with the method, url, body bytes and the headers
 * from buildHeaders. executeRequest then sends the request with an HttpTransferResultCallback,
 * which decodes the HttpRsp and calls the caller's IHttpTransferCallback. The headers are the
 * caller's params, followed by Referer, Host, Cookie and Accept-Encoding entries.
 */
package com.tencent.k12.kernel.httptransfer;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbhttptransfer.pbhttptransfer.HttpHeader;
import com.tencent.pbhttptransfer.pbhttptransfer.HttpReq;
import com.tencent.pbhttptransfer.pbhttptransfer.HttpRsp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HttpTransferMgr {


    private static final String TAG = "HttpTransfer";

    private static final String TAG_ALT = "HttpTransfer";


    /**
     * The method ends in one of three ways. A null context returns with no callback. A null
     * argument reports -101 synchronously. Otherwise the request is sent and the callback fires
     * later with the result code, message, HTTP status, response headers and body text.
     */
    public static void doHttpTransfer(Activity context, final String method, final String url,
                                      HashMap<String, String> params, String data, final IHttpTransferCallback callback) {
        if (context == null) {
            LogUtils.i(TAG, "context is null");
            return;
        }

        // callback is called directly here, so it must not be null. An empty data string is
        // allowed and sends an empty body.
        if (method == null || url == null || data == null || params == null) {
            LogUtils.i(TAG, "param is null");
            callback.returnHttpRsp(-101, "some message is wrong", -101, new HashMap<String, String>(), "");
            return;
        }
        WnsProxyPBMsgHelper<HttpReq, HttpRsp> helper = new WnsProxyPBMsgHelper<HttpReq, HttpRsp>();
        HttpReq req = new HttpReq();
        req.method.set(method);
        req.url.set(url);

        List<HttpHeader> httpHeaders = buildHeaders(context, params);
        req.headers.set(httpHeaders);
        // The body is encoded with the platform default charset.
        req.body.set(ByteStringMicro.copyFrom(data.getBytes()));
        executeRequest(helper, req, callback);

    }

    private static void executeRequest(WnsProxyPBMsgHelper<HttpReq, HttpRsp> helper, HttpReq req, final IHttpTransferCallback callback) {


        // The request is sent on the authenticated path under the "HttpTransfer" command.
        helper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "HttpTransfer", 0L, req, HttpRsp.class,
                new HttpTransferResultCallback(callback));
    }

    /**
     * 构建头部消息 包括cookie与refer
     */
    private static List<HttpHeader> buildHeaders(Activity context, HashMap<String, String> params) {
        // Caller params come first, in HashMap iteration order, so their relative order is not
        // fixed.
        List<HttpHeader> httpHeaders = new ArrayList<>();
        //遍历params
        for (String key : params.keySet()) {
            HttpHeader header = new HttpHeader();
            header.key.set(key);
            header.value.set(params.get(key));
            httpHeaders.add(header);
        }

        //referer
        HttpHeader referer = new HttpHeader();
        // Referer takes the current web view URL only for WebOpenUrlActivity. For other activities
        // the referer header is added with nothing set on it.
        if (context instanceof WebOpenUrlActivity) {
            referer.key.set("Referer");
            referer.value.set(((WebOpenUrlActivity) context).getWebView().getUrl());
        }
        httpHeaders.add(referer);

        HttpHeader host = new HttpHeader();

        host.key.set("Host");
        try {
            // Host is the host part of the Referer value. A value that does not parse as a URL
            // falls back to the fixed host below.
            URL url = new URL(referer.value.get());
            host.value.set(url.getHost());
        } catch (MalformedURLException e) {
            host.value.set("classroom.example");
            LogUtils.i(TAG, "referer is wrong");
        }
        httpHeaders.add(host);
        // 设置cookie
        HttpHeader cookieHeader = new HttpHeader();
        cookieHeader.key.set("Cookie");
        // The Cookie header carries every web view cookie, and that string is then checked for
        // duplicate keys.
        String cookie = EduWebView.getAllCookie();
        cookieHeader.value.set(cookie);
        httpHeaders.add(cookieHeader);
        checkDuplicateCookies(cookie);

        HttpHeader contentEncodeHeader = new HttpHeader();
        contentEncodeHeader.key.set("Accept-Encoding");
        // gzip is always requested, which is why HttpTransferResultCallback checks
        // Content-Encoding and unzips.
        contentEncodeHeader.value.set("gzip");
        httpHeaders.add(contentEncodeHeader);

        return httpHeaders;
    }


    // in debug builds, toast any cookie whose key appears more than once
    private static void checkDuplicateCookies(String cookies) {
        if (BuildDef.debug) {
            HashMap<String, String> cookiesMap = new HashMap<String, String>();
            String[] cookiesArry = null;

            if (!TextUtils.isEmpty(cookies)) {
                // Example: "a=1; b=2;a=3" splits into "a=1", " b=2" and "a=3". Keys keep any
                // leading space, so " b" differs from "b". Because a appears twice, the toast
                // shows "key: a, value:3". A pair whose value contains "=" splits into more than
                // two parts and is ignored.
                cookiesArry = cookies.split(";");
                for (String s : cookiesArry) {

                    if (!TextUtils.isEmpty(s)) {
                        String[] temp = s.split("=");
                        if (temp.length == 2 && temp[0] != null && temp[1] != null) {
                            if (cookiesMap.containsKey(temp[0])) {
                                MiscUtils.showToast("key: " + temp[0] + ", value:" + temp[1]);
                            } else {
                                cookiesMap.put(temp[0], temp[1]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * resultCode is the proxy error code, or -101 or -102 set locally. statusCode is the HTTP
     * status, or 0 when the status is not numeric.
     */
    public interface IHttpTransferCallback {
        public void returnHttpRsp(int resultCode, String returnMsg, int statusCode, HashMap<String, String> headers, String httpData);
    }


}
