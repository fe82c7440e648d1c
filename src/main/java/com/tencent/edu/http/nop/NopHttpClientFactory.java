/*
 * Supplies the no-op client: both getHttpClient overloads return the shared
 * NopHttpClient.INSTANCE, and the configs are ignored.
 */
package com.tencent.edu.http.nop;

import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.IHttpClientFactory;

public class NopHttpClientFactory implements IHttpClientFactory {
    @Override
    public HttpClient getHttpClient(HttpConfigs configs) {
        return NopHttpClient.INSTANCE;
    }

    @Override
    public HttpClient getHttpClient() {
        return NopHttpClient.INSTANCE;
    }
}
