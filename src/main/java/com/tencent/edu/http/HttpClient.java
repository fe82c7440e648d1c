/*
 * Declares nineteen request shapes, each in two overloads: one without priority and one with a
 * trailing priority argument. get and getFile download, getFile into a File; post sends a string
 * body with an optional media type, postForm sends a key-value form, and postFile uploads a File
 * with optional form fields. Headers, forms and a ProgressCallback are added by picking the
 * overload that lists them, and every call returns the Request handle.
 */
package com.tencent.edu.http;

import java.io.File;
import java.util.Map;

/**
 * Asynchronous HTTP: every call queues the request and returns a handle to cancel it; the result
 * goes to the callback on a worker thread. priority 0 runs at once on a high-priority pool, other
 * values on the shared low-priority pool.
 */
public interface HttpClient {
    Request get(String url, Callback callback);
    Request get(String url, Callback callback, int priority);
    Request get(String url, Map<String, String> headers, Callback callback);
    Request get(String url, Map<String, String> headers, Callback callback, int priority);
    Request post(String url, String content, Callback callback);
    Request post(String url, String content, Callback callback, int priority);
    Request post(String url, String content, Map<String, String> headers, Callback callback);
    Request post(String url, String content, Map<String, String> headers, Callback callback, int priority);
    /**
     * mediaType is a plain String like content, so transposing the two arguments still compiles.
     */
    Request post(String url, String content, String mediaType, Callback callback);
    Request post(String url, String content, String mediaType, Callback callback, int priority);
    Request post(String url, String content, String mediaType, Map<String, String> headers, Callback callback);
    Request post(String url, String content, String mediaType, Map<String, String> headers, Callback callback, int priority);
    Request postForm(String url, Map<String, String> form, Callback callback);
    Request postForm(String url, Map<String, String> form, Callback callback, int priority);
    /**
     * Here headers come before form; both are Map<String, String>, so swapping them still compiles
     * and sends headers as form fields.
     */
    Request postForm(String url, Map<String, String> headers, Map<String, String> form, Callback callback);
    Request postForm(String url, Map<String, String> headers, Map<String, String> form, Callback callback, int priority);
    Request postFile(String url, File file, String mediaType, Callback callback);
    Request postFile(String url, File file, String mediaType, Callback callback, int priority);
    Request postFile(String url, Map<String, String> headers, File file, String mediaType, Callback callback);
    Request postFile(String url, Map<String, String> headers, File file, String mediaType, Callback callback, int priority);
    /**
     * In these overloads the only Map is form, placed after mediaType; in postFile, headers, when
     * present, always come right after url.
     */
    Request postFile(String url, File file, String mediaType, Map<String, String> form, Callback callback);
    Request postFile(String url, File file, String mediaType, Map<String, String> form, Callback callback, int priority);
    /**
     * progessCallback comes right before callback in every overload that takes it.
     */
    Request postFile(String url, File file, String mediaType, ProgressCallback progessCallback, Callback callback);
    Request postFile(String url, File file, String mediaType, ProgressCallback progessCallback, Callback callback, int priority);
    Request postFile(String url, File file, String mediaType, Map<String, String> form, ProgressCallback progessCallback, Callback callback);
    Request postFile(String url, File file, String mediaType, Map<String, String> form, ProgressCallback progessCallback, Callback callback, int priority);
    Request postFile(String url, Map<String, String> headers, File file, String mediaType, ProgressCallback progessCallback, Callback callback);
    Request postFile(String url, Map<String, String> headers, File file, String mediaType, ProgressCallback progessCallback, Callback callback, int priority);
    Request postFile(String url, Map<String, String> headers, File file, String mediaType, Map<String, String> form, Callback callback);
    Request postFile(String url, Map<String, String> headers, File file, String mediaType, Map<String, String> form, Callback callback, int priority);
    Request postFile(String url, Map<String, String> headers, File file, String mediaType, Map<String, String> form, ProgressCallback progessCallback, Callback callback);
    Request postFile(String url, Map<String, String> headers, File file, String mediaType, Map<String, String> form, ProgressCallback progessCallback, Callback callback, int priority);
    /**
     * getFile takes the destination File and is never combined with a form or body.
     */
    Request getFile(String url, File file, Callback callback);
    Request getFile(String url, File file, Callback callback, int priority);
    Request getFile(String url, Map<String, String> headers, File file, Callback callback);
    Request getFile(String url, Map<String, String> headers, File file, Callback callback, int priority);
    /**
     * Download progress is offered only together with headers; no getFile overload takes a
     * ProgressCallback without them.
     */
    Request getFile(String url, Map<String, String> headers, File file, ProgressCallback progessCallback, Callback callback);
    Request getFile(String url, Map<String, String> headers, File file, ProgressCallback progessCallback, Callback callback, int priority);
}
