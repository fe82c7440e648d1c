/*
 * Adapts the client's HttpConfigs logger to OkHttp's logging interceptor by passing each log
 * message straight to configs.logger.
 */
package com.tencent.edu.okhttp;

import com.tencent.edu.http.HttpConfigs;

class ConfigLogger extends OkHttpClient.AbstractLogger {
	final OkHttpClient owner;

	final HttpConfigs configs;

	ConfigLogger(OkHttpClient owner, HttpConfigs configs) {
		// AbstractLogger is a non-static inner class of OkHttpClient, so constructing a subclass
		// needs an enclosing instance; owner.super() supplies it.
		owner.super();
		this.owner = owner;
		this.configs = configs;
	}

	@Override
	public void log(String message) {
		configs.logger.log(message);
	}
}
