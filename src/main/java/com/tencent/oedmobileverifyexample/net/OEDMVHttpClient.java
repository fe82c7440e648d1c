/*
 * Runs blocking GET and form POST requests over one shared OkHttpClient. Each outcome is returned
 * as a string and also sent as a code/message pair to an optional IRequestCallback, with 0 meaning
 * success. executeRequest keeps a RequestRecord per in-flight request. On UnknownHostException it
 * doubles the record's attempts, clears the host's HttpDNS cache entry and retries. On success it
 * persists the resolved addresses unless attempts is still 1. updateRecordFor lets the package
 * write resolved addresses and a flag into a record. When a helper is set through setOedTdeHelper,
 * URLs are rewritten and extra headers are added before sending.
 */
package com.tencent.oedmobileverifyexample.net;

import android.net.Network;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.oedmobileverifyexample.log.MVLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OEDMVHttpClient {
    private static final String TAG = "OEDMVHttpClient";

    private static volatile OEDMVHttpClient instance;
    private OkHttpClient httpClient;
    /**
     * Accessed only inside synchronized methods of this instance; entries are matched by their
     * Request object.
     */
    private List<RequestRecord> records;
    private static final int CONNECT_TIMEOUT_MS = 60 * 1000;
    private static final int READ_TIMEOUT_MS = 60 * 1000;
    /**
     * Static, so one helper applies to every request from the singleton; null leaves URLs and
     * headers unchanged.
     */
    private static OEDTdeHelper tdeHelper_;

    // 供DNS解析器回写hostname的解析结果
    static void updateRecordFor(OEDMVHttpClient client, String host, List<InetAddress> resolvedIps, int flag) {
        // Only the first record whose host matches is changed, even if several requests to that
        // host are pending.
        client.updateRecord(host, resolvedIps, flag);
    }

    public static void setOedTdeHelper(OEDTdeHelper tdeHelper) {
        tdeHelper_ = tdeHelper;
    }

    public static OEDMVHttpClient getInstance() {
        if (instance == null) {
            synchronized (OEDMVHttpClient.class) {
                if (instance == null) {
                    instance = new OEDMVHttpClient();
                }
            }
        }
        return instance;
    }

    private OEDMVHttpClient() {
        // callTimeout caps the whole call, DNS, connect and body included, at 60 s, and single
        // writes and reads each time out after 60 s too. Only HTTP/1.1 is offered.
        httpClient = new OkHttpClient.Builder()
                .callTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .followRedirects(true)
                .dns(new CachingDns(this))
                .build();
        records = new LinkedList<>();
    }

    public String doSyncPost(String urlStr, HashMap<String, String> postParam, IRequestCallback callback) {
        MVLog.i(TAG, "doSyncPost: ");
        if (TextUtils.isEmpty(urlStr)) {
            String normalMsg = "parameter is null";
            notifyCallback(callback, -1, normalMsg);
            return normalMsg;
        }

        FormBody.Builder builder = new FormBody.Builder();
        if (postParam != null) {
            // Null or empty values are left out of the form, so a key mapped to "" is not sent at
            // all.
            for (String key : postParam.keySet()) {
                String value = postParam.get(key);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                builder.add(key, value);
            }
        }
        FormBody formBody = builder.build();
        // The request targets the rewritten URL, while buildRequest derives its headers from the
        // original urlStr.
        Request.Builder requestBuilder = new Request.Builder()
                .url(resolveUrl(urlStr))
                .post(formBody);

        // -30001 is the callback code for transport failures of a POST; HTTP status errors report
        // the status itself.
        return executeRequest(buildRequest(urlStr, requestBuilder), -30001, callback);
    }

    public String doSyncGet(String urlStr, int requestErrorCode, IRequestCallback callback) {
        MVLog.i(TAG, "doSyncGet: urlStr = " + urlStr);
        if (TextUtils.isEmpty(urlStr)) {
            String normalMsg = "parameter is null";
            notifyCallback(callback, -1, normalMsg);
            return normalMsg;
        }
        Request.Builder requestBuilder = new Request.Builder()
                .url(resolveUrl(urlStr));

        return executeRequest(buildRequest(urlStr, requestBuilder), requestErrorCode, callback);
    }

    public String doSyncGet(String urlStr, Network okHttpNetwork, IRequestCallback callback) {
        MVLog.i(TAG, "doSyncGet:network urlStr = " + urlStr);
        if (okHttpNetwork == null) {
            String normalMsg = "parameter is null";
            notifyCallback(callback, -1, normalMsg);
            return normalMsg;
        }

        // Replacing the shared client keeps this network's socket factory in force for every later
        // request from the singleton, not just this GET. Below Lollipop the call runs on the
        // default network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SocketFactory socketFactory = okHttpNetwork.getSocketFactory();
            if (socketFactory != null) {
                httpClient = httpClient.newBuilder()
                        .socketFactory(socketFactory)
                        .build();
            }
        }
        return doSyncGet(urlStr, -20001, callback);
    }


    private String executeRequest(Request request, int codeOnException, IRequestCallback callback) {
        MVLog.i(TAG, "executeRequest: ");
        String responseStr = null;
        // addRecord does nothing when a record for this request exists, so the retry below reuses
        // the same record and its doubled attempts.
        addRecord(request);
        Response response = null;
        try {
            response = (httpClient.newCall(request).execute());
        } catch (UnknownHostException e) {
            // Only host lookup failures are retried; every other IOException goes straight to the
            // callback with codeOnException.
            boolean overSystemTag = isOverRetryLimit(request);
            if (!overSystemTag) {
                // The retry reports to the same callback on its own. This call still returns the
                // exception message, whatever the retry returned.
                executeRequest(request, codeOnException, callback);
                responseStr = e.getMessage();
                Log.d(TAG, "!overSystemTag:" + responseStr);
                return responseStr;
            }
            // Once over the limit the callback gets -40001 and the record is removed, so a later
            // send of the same Request starts counting again.
            notifyCallback(callback, -40001, e.getMessage());
            removeRecord(request);
            responseStr = e.getMessage();
            Log.e(TAG, "overSystemTag:" + responseStr);
            return responseStr;
        } catch (IOException e) {
            notifyCallback(callback, codeOnException, e.getMessage());
            MVLog.i(TAG, "executeRequest: " + e.getMessage());
            removeRecord(request);
            return e.getMessage();
        }

        // response为null, 无返回
        if (response == null) {
            String normalMsg = "response == null";
            notifyCallback(callback, codeOnException, normalMsg);
            removeRecord(request);
            MVLog.i(TAG, "executeRequest: " + normalMsg);
            return normalMsg;
        }

        // 服务端错误
        if (response.code() != HttpURLConnection.HTTP_OK) {
            String msg = String.format("http error: %d", response.code());
            removeRecord(request);
            notifyCallback(callback, response.code(), msg);
            MVLog.i(TAG, "executeRequest http error: " + msg);
            response.close();
            return msg;
        }

        // 服务端虽然返回OK, 但是response为空
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            removeRecord(request);
            String normalMsg = "responseBody == null";
            notifyCallback(callback, codeOnException, normalMsg);
            MVLog.i(TAG, "executeRequest: " + normalMsg);
            return normalMsg;
        }

        try {
            // string() reads and closes the body; if it fails, the record is dropped without
            // persisting addresses.
            responseStr = responseBody.string();
        } catch (IOException e) {
            removeRecord(request);
            notifyCallback(callback, codeOnException, e.getMessage());
            responseStr = e.getMessage();
            MVLog.i(TAG, "executeRequest: " + responseStr);
            return responseStr;
        }

        MVLog.i(TAG, "executeRequest: success" + responseStr);
        // 接口调用成功
        persistRecordIps(request);
        removeRecord(request);
        notifyCallback(callback, 0, responseStr);
        return responseStr;
    }

    private void notifyCallback(IRequestCallback callback, int code, String msg) {
        if (callback == null) return;
        callback.onResult(code, msg);
    }

    /**
     * Each matching record's attempts is shifted left once. If nothing overwrites it between
     * tries, a record starting at 1 goes 2, 4, 8. The first two failures clear the cached IPs and
     * retry, and the third passes 4 and stops. A record set to 4 through updateRecord reaches 8 on
     * its first failure.
     */
    private synchronized boolean isOverRetryLimit(Request request) {
        boolean overSystemTag = false;

        RequestRecord entry = null;
        Iterator<RequestRecord> itr = records.iterator();
        while (itr.hasNext()) {
            RequestRecord record = itr.next();
            if (record.request == request || record.request.equals(request)) {
                entry = record;
                entry.attempts <<= 1;
            }
        }
        if (entry != null) {
            if (entry.attempts > 1) {
                HttpDNS.getInstance().removeIP(entry.host);
            }
            if (entry.attempts > 4) {
                overSystemTag = true;
            }
        }
        return overSystemTag;
    }

    private synchronized void addRecord(Request request) {
        if (findRecord(request) == null) {
            records.add(new RequestRecord(request));
        }
    }

    private synchronized void removeRecord(Request request) {
        RequestRecord record = findRecord(request);
        if (record != null) {
            records.remove(record);
        }
    }

    private synchronized RequestRecord findRecord(Request request) {
        RequestRecord result = null;
        for (RequestRecord record : records) {
            if (record.request == request || record.request.equals(request)) {
                result = record;
                break;
            }
        }
        return result;
    }

    private synchronized void updateRecord(String host, List<InetAddress> resolvedIps, int flag) {
        for (RequestRecord record : records) {
            if (record.host.equals(host)) {
                record.resolvedIps = resolvedIps;
                record.attempts = flag;
                break;
            }
        }
    }

    /**
     * Saves only when attempts differs from 1, that is, after a flag other than FLAG_SYSTEM_DNS
     * was written back or a retry doubled it. saveIPByHostname itself skips null or empty lists.
     */
    private synchronized void persistRecordIps(Request request) {
        RequestRecord record = findRecord(request);
        if (record == null) {
            return;
        }
        if (record.attempts != 1) {
            HttpDNS.getInstance().saveIPByHostname(record.host, record.resolvedIps);
        }
    }

    static class RequestRecord {
        /**
         * The flags are powers of two, so one left shift in isOverRetryLimit moves 1 to 2 and 2 to
         * 4, and any value above 4 exceeds the retry limit.
         */
        public static final int FLAG_SYSTEM_DNS = 1;
        public static final int FLAG_HTTP_DNS = 2;
        public static final int FLAG_LOCAL = 4;

        Request request;
        String host;
        /*hostname的解析结果*/
        List<InetAddress> resolvedIps;

        /*解析状态标记, 初始为1, 由DNS解析回写, 域名解析失败重试时左移一位*/
        int attempts = 1;

        public RequestRecord(Request request) {
            this.request = request;
            // Taken from the URL actually sent, which may be the rewritten one; it is the key for
            // HttpDNS cache writes and removals.
            host = request.url().host();
        }
    }

    /**
     * tde加密URL，未设置tdeHelper时返回原始的URL
     *
     * @param url 原始的url
     * @return 经过tde加密后的URL
     */
    private String resolveUrl(String url) {
        if (tdeHelper_ == null) {
            return url;
        }

        return tdeHelper_.getTdeUrl(url);
    }

    /**
     * 生成完整的http请求，加入tde加密请求头
     *
     * @param url            原始的url
     * @param requestBuilder 请求头builder，如果需要额外的请求头，则需要先将请求头加入到requestBuilder里面
     * @return 最后生成的完整的带加密的http请求
     */
    private Request buildRequest(String url, Request.Builder requestBuilder) {
        if (tdeHelper_ == null) {
            return requestBuilder.build();
        }

        // Headers are built from the URL passed in, not the rewritten target. addHeader appends,
        // so repeated names are all kept.
        HashMap<String, String> headMap = tdeHelper_.getTdeHead(url);
        Iterator<String> iter = headMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            requestBuilder.addHeader(key, headMap.get(key));
        }

        return requestBuilder.build();
    }
}
