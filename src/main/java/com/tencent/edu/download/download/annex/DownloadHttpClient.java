/*
 * Wraps one OkHttp client for annex downloads. It either writes a response body straight to a file
 * or hands the raw response to the caller to stream. The constructor sets 60-second timeouts,
 * follows redirects, allows only HTTP/1.1 and adds an interceptor that rethrows any failure as
 * IOException. It also sets an HTTP proxy when both the http.proxyHost and http.proxyPort system
 * properties are set. Both request paths share buildRequest, which skips empty headers.
 */
package com.tencent.edu.download.download.annex;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadHttpClient {

    private OkHttpClient client;

    public DownloadHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.followRedirects(true);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

        builder.addNetworkInterceptor(new ExceptionWrappingInterceptor());
        if (isProxyConfigured()) {
            // createUnresolved leaves the proxy host name unresolved until connect time. A port
            // property that is not a number makes parseInt throw from this constructor.
            Proxy proxy = new Proxy(java.net.Proxy.Type.HTTP, InetSocketAddress.createUnresolved(getProxyHost(), getProxyPort()));
            builder.proxy(proxy);
        }
        client = builder.build();
    }

    /**
     * The body is written whatever the status code, and the same file object is returned,
     * including null when null was passed.
     */
    public File downloadFile(String url, Map<String, String> headers, File file) throws Exception {
        Request request = buildRequest(url, headers);
        Response response = client.newCall(request).execute();

        saveResponseToFile(response, file);

        return file;
    }

    /**
     * The caller owns the returned response and reads and closes its body.
     */
    public Response executeRequest(String url, Map<String, String> headers) throws IOException {
        Request request = buildRequest(url, headers);
        return client.newCall(request).execute();
    }

    /**
     * Headers with an empty key or value are skipped, so a null cookie simply sends no Cookie
     * header.
     */
    private Request buildRequest(String url, Map<String, String> headers) {

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers == null) {
            return builder.build();
        }
        Set<String> keys = headers.keySet();
        for (String key : keys) {
            String value = headers.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            assert value != null;
            builder.addHeader(key, value);
        }
        return builder.build();
    }


    private boolean isProxyConfigured() {
        String proxyHost = getProxyHost();
        String proxyPort = System.getProperty("http.proxyPort");
        // A missing port property counts as -1, which turns the proxy off just as a missing host
        // does.
        proxyPort = proxyPort == null ? "-1" : proxyPort;
        final int port = Integer.parseInt(proxyPort);
        return !TextUtils.isEmpty(proxyHost) && port != -1;
    }

    private String getProxyHost() {
        return System.getProperty("http.proxyHost");
    }

    private int getProxyPort() {
        String proxyPort = System.getProperty("http.proxyPort");
        proxyPort = proxyPort == null ? "-1" : proxyPort;
        return Integer.parseInt(proxyPort);
    }

    /**
     * Does nothing when the file is null or does not exist, so callers must create it first; read
     * and write errors propagate after both streams are closed.
     */
    private void saveResponseToFile(Response response, File file) throws Exception {
        if (file == null || !file.exists()) {
            return;
        }

        byte[] chunk = new byte[2048];
        if (response.body() != null) {
            InputStream inputStream = null;
            FileOutputStream accessFile = null;
            try {
                inputStream = response.body().byteStream();
                accessFile = new FileOutputStream(file);
                int bytesRead = -1;
                while ((bytesRead = inputStream.read(chunk)) != -1) {
                    accessFile.write(chunk, 0, bytesRead);
                }
                accessFile.flush();
            } finally {
                closeQuietly(accessFile);
                closeQuietly(inputStream);
            }
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * As a network interceptor it wraps each network attempt, including redirect hops. Any
     * exception, runtime ones included, becomes an IOException carrying only the message, without
     * the cause, so callers catching IOException see it.
     */
    private static class ExceptionWrappingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                return chain.proceed(chain.request());
            } catch (Exception e) {
                throw new IOException(e.getMessage());
            }
        }
    }
}
