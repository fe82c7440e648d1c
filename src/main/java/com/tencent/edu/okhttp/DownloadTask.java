/*
 * Runs a file download on a task-manager thread. It executes the OkHttp call synchronously, and an
 * IOException is logged and sent to onFailure with nothing written. A response of any status is
 * handed to OkHttpClient.saveResponse, which writes the body into the file and reports progress
 * and the final success or failure.
 */
package com.tencent.edu.okhttp;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.ProgressCallback;
import com.tencent.edu.http.log.HttpLog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class DownloadTask implements Runnable {
	final OkHttpClient owner;
	final Call call;
	final Callback callback;
	final File file;
	final ProgressCallback progessCallback;

	DownloadTask(OkHttpClient owner, Call call, Callback callback, File file, ProgressCallback progessCallback) {
		this.owner = owner;
		this.call = call;
		this.callback = callback;
		this.file = file;
		this.progessCallback = progessCallback;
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

		// Only the IOException path leaves response null; returning here keeps saveResponse from
		// running after onFailure has already fired.
		if (response == null) {
			return;
		}

		owner.saveResponse(response, file, progessCallback, callback);

	}
}
