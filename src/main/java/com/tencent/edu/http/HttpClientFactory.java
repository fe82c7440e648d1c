package com.tencent.edu.http;

import com.tencent.edu.http.nop.NopHttpClientFactory;
import com.tencent.edu.http.spi.HttpClientServiceProvider;

/**
 * Entry to the HTTP implementation set by setHttpClient. Until one is set, requests go to the
 * no-op client, which only logs them.
 */
public class HttpClientFactory {
    private static final IHttpClientFactory NOP = new NopHttpClientFactory();

    private static HttpClientServiceProvider provider;

    /**
     * Setting the provider already in use keeps its factory and clients.
     */
    public static synchronized void setHttpClient(HttpClientServiceProvider serviceProvider) {
        if (serviceProvider == provider) {
            return;
        }
        provider = serviceProvider;
        if (provider != null) {
            provider.initialize();
        }
    }

    public static HttpClient getHttpClient() {
        return getFactory().getHttpClient();
    }

    public static HttpClient getHttpClient(HttpConfigs configs) {
        return getFactory().getHttpClient(configs);
    }

    private static synchronized IHttpClientFactory getFactory() {
        IHttpClientFactory factory = provider == null ? null : provider.getHttpClientFactory();
        return factory == null ? NOP : factory;
    }
}
