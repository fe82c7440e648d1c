package com.tencent.k12.module.album;

import android.os.AsyncTask;

class ClipImageAsyncTask extends AsyncTask<Void, Void, Void>
{
	final ClipImageActivity activity;

	ClipImageAsyncTask(ClipImageActivity clipImageActivity)
	{
		activity = clipImageActivity;
	}

	/**
	 * saveClippedAvatar runs off the main thread, and nothing is done after it completes.
	 */
	@Override
	protected Void doInBackground(Void... params)
	{
		activity.saveClippedAvatar();
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
	}
}
