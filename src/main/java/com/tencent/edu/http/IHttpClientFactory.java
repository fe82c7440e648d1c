/*
 * Gives HTTP clients, either with default settings or built for given HttpConfigs.
 */
package com.tencent.edu.http;

public interface IHttpClientFactory {
    HttpClient getHttpClient();

    HttpClient getHttpClient(HttpConfigs configs);
}
