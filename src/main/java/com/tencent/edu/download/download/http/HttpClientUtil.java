package com.tencent.edu.download.download.http;

import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.HttpClientFactory;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.okhttp.spi.OkHttpClientServiceProvider;

/**
 * 获取在DownloadSDK中使用的HttpClient。
 * <p>
 *  如果需要在DownloadSDK中使用Http/Https请求，需要使用该类获取HttpClient，该对象为okhttp实现。
 *
 */
public class HttpClientUtil {

    /**
     * 获取支持自定义config的HttpClient.
     *
     * <p>
     * DownloadSDK中网络相关的接口优先使用当前类提供的接口。
     *
     * @param config 网络定制相关的配置{@link HttpConfigs}
     * @return {@link HttpClient} 网络请求
     */
    public static HttpClient getHttpClient(HttpConfigs config) {
        HttpClientFactory.setHttpClient(OkHttpClientServiceProvider.getProvider());
        return HttpClientFactory.getHttpClient(config);
    }

    /**
     * 获取{@link HttpClient}
     *
     * <p>
     * DownloadSDK中网络相关的接口优先使用当前类提供的接口。
     *
     * @return {@link HttpClient} 网络请求
     */
    public static HttpClient getHttpClient() {
        HttpClientFactory.setHttpClient(OkHttpClientServiceProvider.getProvider());
        return HttpClientFactory.getHttpClient();
    }
}
