/*
 * Provides an HttpClient that never touches the network. Each request method writes one
 * error-level log line naming the URL through HttpLog and returns null instead of a Request. A
 * single shared instance is exposed, and NopHttpClientFactory hands it out for every
 * configuration.
 */
package com.tencent.edu.http.nop;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.ProgressCallback;
import com.tencent.edu.http.Request;
import com.tencent.edu.http.log.HttpLog;

import java.io.File;
import java.util.Map;

public class NopHttpClient implements HttpClient {
    /**
     * This is the only instance, since the constructor is private. The class holds no fields, so
     * every caller sees the same behaviour.
     */
    public static final NopHttpClient INSTANCE = new NopHttpClient();
    private static final String TAG = "NopHttpClient";

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private NopHttpClient() {
    }

    /**
     * Uses the varargs HttpLog.e, so the URL is inserted with String.format, and a null URL is
     * logged as "get null". The callback is never invoked, so a caller waiting for success or
     * failure gets neither, and the returned Request is null.
     */
    @Override
    public Request get(String url, Callback callback) {
        HttpLog.e(TAG, "get %s", url);
        return null;
    }

    /**
     * cacheMode is not read, so the outcome is identical to the overload without it. The same
     * holds for every cacheMode overload here.
     */
    @Override
    public Request get(String url, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "get %s", url);
        return null;
    }

    /**
     * The headers are ignored and not logged.
     */
    @Override
    public Request get(String url, Map<String, String> headers, Callback callback) {
        HttpLog.e(TAG, "get %s", url);
        return null;
    }

    @Override
    public Request get(String url, Map<String, String> headers, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "get %s", url);
        return null;
    }

    /**
     * The body is neither sent nor logged. Only the URL reaches the log, so the log cannot show
     * what would have been posted.
     */
    @Override
    public Request post(String url, String body, Callback callback) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String body, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String body, Map<String, String> headers, Callback callback) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String body, Map<String, String> headers, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    /**
     * mediaType is ignored as well. All eight post overloads log the same "post url:" text, so the
     * log does not tell them apart.
     */
    @Override
    public Request post(String url, String mediaType, String body, Callback callback) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String mediaType, String body, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String mediaType, String body, Map<String, String> headers, Callback callback) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    @Override
    public Request post(String url, String mediaType, String body, Map<String, String> headers, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "post url:%s", url);
        return null;
    }

    /**
     * formData is not read, so its entries never appear in the log. The four postForm overloads
     * behave alike.
     */
    @Override
    public Request postForm(String url, Map<String, String> formData, Callback callback) {
        HttpLog.e(TAG, "postForm url:%s", url);
        return null;
    }

    @Override
    public Request postForm(String url, Map<String, String> formData, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "postForm url:%s", url);
        return null;
    }

    @Override
    public Request postForm(String url, Map<String, String> formData, Map<String, String> headers, Callback callback) {
        HttpLog.e(TAG, "postForm url:%s", url);
        return null;
    }

    @Override
    public Request postForm(String url, Map<String, String> formData, Map<String, String> headers, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "postForm url:%s", url);
        return null;
    }

    /**
     * The file is never opened or checked, so a missing or unreadable file produces no error, and
     * field is not read either.
     */
    @Override
    public Request postFile(String url, File file, String field, Callback callback) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File file, String field, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> formData, File file, String filename, Callback callback) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> formData, File file, String filename, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File file, String field, Map<String, String> headers, Callback callback) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File file, String field, Map<String, String> headers, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    /**
     * progressCallback receives no calls, so no progress is ever reported.
     */
    @Override
    public Request postFile(String url, File file, String field, ProgressCallback progressCallback, Callback callback) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File file, String field, ProgressCallback progressCallback, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File file, String field, Map<String, String> headers, ProgressCallback progressCallback, Callback callback) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, File file, String field, Map<String, String> headers, ProgressCallback progressCallback, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    /**
     * filename and formData are dropped like the other arguments. Every one of the sixteen
     * postFile overloads reads only url.
     */
    @Override
    public Request postFile(String url, Map<String, String> formData, File file, String filename, ProgressCallback progressCallback, Callback callback) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> formData, File file, String filename, ProgressCallback progressCallback, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> formData, File file, String filename, Map<String, String> headers, Callback callback) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> formData, File file, String filename, Map<String, String> headers, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    @Override
    public Request postFile(String url, Map<String, String> formData, File file, String filename, Map<String, String> headers, ProgressCallback progressCallback, Callback callback) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    /**
     * The widest postFile overload, taking every argument type used above, still does nothing
     * beyond the log line.
     */
    @Override
    public Request postFile(String url, Map<String, String> formData, File file, String filename, Map<String, String> headers, ProgressCallback progressCallback, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "postFile url:%s", url);
        return null;
    }

    /**
     * Nothing is downloaded or written. The target file is neither created nor modified, and an
     * existing file keeps its content.
     */
    @Override
    public Request getFile(String url, File file, Callback callback) {
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }

    @Override
    public Request getFile(String url, File file, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }

    @Override
    public Request getFile(String url, Map<String, String> headers, File file, Callback callback) {
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }

    @Override
    public Request getFile(String url, Map<String, String> headers, File file, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }

    /**
     * With a ProgressCallback added, download progress is still never reported.
     */
    @Override
    public Request getFile(String url, Map<String, String> headers, File file, ProgressCallback progressCallback, Callback callback) {
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }

    /**
     * This is the last of the six getFile overloads. Like every method of this class it returns
     * null, so callers must handle a null Request.
     */
    @Override
    public Request getFile(String url, Map<String, String> headers, File file, ProgressCallback progressCallback, Callback callback, int cacheMode) {
        HttpLog.e(TAG, "getFile url:%s", url);
        return null;
    }
}
