/*
 * Application interceptor that re-sends a request while the response is not 2xx, up to maxRetries
 * extra attempts. Each intercepted request keeps its own local counter.
 */
package com.tencent.edu.okhttp;

import com.tencent.edu.http.log.HttpLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

	private static final String TAG = "RetryInterceptor";
	private int maxRetries;

	public RetryInterceptor(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		// 每个请求单独计数重试次数
		int retryCount = 0;
		Response response = chain.proceed(request);
		// With maxRetries 2, proceed is called at most three times, and the last response is
		// returned whatever its status.
		while (!response.isSuccessful() && retryCount < maxRetries) {
			// retryCount is logged before it is incremented, so the first retry logs 0.
			HttpLog.e(TAG, "okhttp retry again, retryTime:%d/maxRetryTime:%d", retryCount, maxRetries);
			retryCount++;
			// Closing the failed response before proceeding again releases its body and
			// connection.
			response.close();
			response = chain.proceed(request);
		}
		return response;
	}
}
