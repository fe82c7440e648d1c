package com.tencent.edu.http.spi;

import com.tencent.edu.http.IHttpClientFactory;

/**
 * An HTTP implementation; its factory is available after initialize().
 */
public interface HttpClientServiceProvider {
    void initialize();

    IHttpClientFactory getHttpClientFactory();
}
