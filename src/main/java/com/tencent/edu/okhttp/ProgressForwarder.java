/*
 * Passes upload percentages from ProgressRequestBody to the caller's ProgressCallback. It forwards
 * a value only when it exceeds lastProgress, which the constructor sets to 0.
 */
package com.tencent.edu.okhttp;

import com.tencent.edu.http.ProgressCallback;

class ProgressForwarder implements ProgressRequestBody.Listener {
	final OkHttpClient owner;

	final ProgressCallback callback;
	private int lastProgress;

	ProgressForwarder(OkHttpClient owner, ProgressCallback callback) {
		this.owner = owner;
		this.callback = callback;
		this.lastProgress = 0;
	}

	@Override
	public void onProgress(int progress) {
		if (progress > lastProgress) {
			callback.onProgress(progress);
		}
	}
}
