/*
 * Service-provider hook that exposes an OkHttp-backed client factory through a shared static
 * instance. The factory is created only by initialize(), so getHttpClientFactory returns null
 * until initialize has run.
 */
package com.tencent.edu.okhttp.spi;

import com.tencent.edu.http.IHttpClientFactory;
import com.tencent.edu.http.spi.HttpClientServiceProvider;
import com.tencent.edu.okhttp.OkHttpClientFactory;

public class OkHttpClientServiceProvider implements HttpClientServiceProvider {
    private static OkHttpClientServiceProvider mProvider = new OkHttpClientServiceProvider();

    private OkHttpClientFactory mOkHttpClientFactory;

    @Override
    public IHttpClientFactory getHttpClientFactory() {
        return mOkHttpClientFactory;
    }

    @Override
    public void initialize() {
        // Each call replaces any earlier factory with a new one.
        mOkHttpClientFactory = new OkHttpClientFactory();
    }

    public static OkHttpClientServiceProvider getProvider() {
        return mProvider;
    }
}
