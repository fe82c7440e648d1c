/*
 * Performs a single HTTP request on a new background thread and reports the result through
 * AsyncHttpEvents. send starts the thread and returns at once. sendSync opens the connection,
 * writes the body only for POST, reads the whole reply as UTF-8 text and disconnects in its
 * finally block.
 */
package com.tencent.k12.module.audiovideo.qwebrtc.player;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Sends one HTTP request to the signaling server on its own thread and hands the reply body or
 * the error to the callback, on that thread.
 */
class AsyncHttpURLConnection {
    /**
     * Used for both connecting and reading, in milliseconds, so a stalled server ends in
     * onHttpError after about 8 seconds.
     */
    private static final int TIMEOUT_MS = 8000;

    interface AsyncHttpEvents {
        void onHttpError(String errorMessage);

        void onHttpComplete(String response);
    }

    private final String method;
    private final String url;
    private final String message;
    private final String origin;
    private final String contentType;
    private final AsyncHttpEvents events;

    AsyncHttpURLConnection(String method, String url, String message, String origin, String contentType, AsyncHttpEvents events) {
        this.method = method;
        this.url = url;
        this.message = message;
        this.origin = origin;
        this.contentType = contentType;
        this.events = events;
    }

    void send() {
        // Each call starts a new thread, so calling send twice issues two requests.
        new Thread(this::sendSync, "AsyncHttpURLConnection").start();
    }

    private void sendSync() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A null message becomes an empty body; the bytes are built for every method but
            // written only for POST.
            byte[] body = message == null ? new byte[0] : message.getBytes(Charset.forName("UTF-8"));
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("origin", origin);
            connection.setRequestProperty("Content-Type", contentType);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                // Fixed-length streaming sends the exact byte count as Content-Length without
                // buffering the body in the connection.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is reported as an error with
            // the code in the text.
            if (code != HttpURLConnection.HTTP_OK) {
                events.onHttpError("Non-200 response to " + method + " to URL: " + url + " : " + code);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Collects the body in 4 KB chunks until the stream ends.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            events.onHttpComplete(new String(buffer.toByteArray(), Charset.forName("UTF-8")));
        } catch (Exception e) {
            // Exceptions from any step, such as a malformed URL or a timeout, are reported through
            // onHttpError with the method and URL.
            events.onHttpError("HTTP " + method + " to " + url + " error: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
