/*
 * OkHttp interceptor that repeats a request whose response is not successful (status outside
 * 200–299) up to maxRetries extra times, then returns the last response whatever its status.
 */
package com.tencent.edu.eduvodsdk.okhttp;

import com.tencent.edu.arm.common.log.ARMLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    private static final String LOG_TAG = "RetryInterceptor";
    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 每个请求单独计算重试次数
        int retryCount = 0;
        // With maxRetries 2 a request runs at most three times; an IOException from proceed
        // propagates at once without a retry.
        Response response = chain.proceed(request);
        while (!response.isSuccessful() && retryCount < maxRetries) {
            retryCount++;
            ARMLog.e(LOG_TAG, "retryNum=%s, url=%s", retryCount, request.url().toString());

            // The failed response is closed before proceeding again so its connection is released.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
