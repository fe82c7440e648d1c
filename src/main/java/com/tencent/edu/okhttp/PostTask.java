/*
 * Runs a string-body POST synchronously on a task-manager thread. An IOException goes to
 * onFailure, and any response, whatever its status, goes to onSuccess wrapped by the owner.
 */
package com.tencent.edu.okhttp;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.log.HttpLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class PostTask implements Runnable {
	final OkHttpClient owner;
	final Call call;
	final Callback callback;

	PostTask(OkHttpClient owner, Call call, Callback callback) {
		this.owner = owner;
		this.call = call;
		this.callback = callback;
	}

	@Override
	public void run() {
		Response response = null;
		try {
			response = call.execute();

		} catch (IOException e) {
			HttpLog.e("OkHttpClient", e.getMessage());
			if (callback != null) {
				callback.onFailure(e);
			}
		}

		// A null response means the failure path already ran, so returning here keeps onSuccess
		// from firing as well.
		if (response == null) {
			return;
		}

		if (callback != null) {
			callback.onSuccess(owner.wrapResponse(response));
		}
	}
}
