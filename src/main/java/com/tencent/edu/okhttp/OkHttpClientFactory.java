/*
 * Caches one HttpClient per HttpConfigs key. getHttpClient returns the cached client when present,
 * and otherwise builds, stores and returns a new OkHttpClient. The no-argument overload uses
 * HttpConfigs.DEFAULT, and removeClient drops an entry so that the next request with those configs
 * builds a fresh client.
 */
package com.tencent.edu.okhttp;

import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.IHttpClientFactory;
import com.tencent.edu.http.log.HttpLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * OkHttpClient的工厂类。
 */
public class OkHttpClientFactory implements IHttpClientFactory {

	private static final String TAG = "OkHttpClientFactory";

	private ConcurrentMap<HttpConfigs, HttpClient> clients;

	public OkHttpClientFactory() {
		clients = new ConcurrentHashMap<>();
	}

	@Override
	public HttpClient getHttpClient() {
		return getHttpClient(HttpConfigs.DEFAULT);
	}

	@Override
	public HttpClient getHttpClient(HttpConfigs configs) {
		// Lookup goes through the map's key comparison, so two configs objects that compare equal
		// share one client.
		HttpClient client = clients.get(configs);
		if (client != null) {
			return client;
		}

		client = new OkHttpClient(configs);
		clients.put(configs, client);
		HttpLog.d(TAG, "new OkHttpClient, configs:%s", configs);
		return client;
	}

	public void removeClient(HttpConfigs configs) {
		clients.remove(configs);
	}

}
