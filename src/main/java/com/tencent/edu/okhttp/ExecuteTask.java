/*
 * Runs a GET, form post or file post synchronously on a task-manager thread. Every response,
 * including non-2xx statuses, goes to onSuccess wrapped by the owner. Only an IOException from
 * execute reaches onFailure.
 */
package com.tencent.edu.okhttp;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.log.HttpLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class ExecuteTask implements Runnable {
	final OkHttpClient owner;
	final Call call;
	final String url;
	final Callback callback;

	ExecuteTask(OkHttpClient owner, Call call, String url, Callback callback) {
		this.owner = owner;
		this.call = call;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			Response response = call.execute();
			// Logged only after execute returns, so failed calls produce the error log below
			// instead.
			HttpLog.d("OkHttpClient", "executeRequest call, url:%s", url);
			if (callback != null) {
				callback.onSuccess(owner.wrapResponse(response));
			}
		} catch (IOException e) {
			HttpLog.e("OkHttpClient", e.getMessage());
			if (callback != null) {
				callback.onFailure(e);
			}
		}
	}
}
