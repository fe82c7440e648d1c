/*
 * Clears the clip view's image by setting it to null, so the view stops holding the loaded bitmap.
 */
package com.tencent.k12.module.album;

class ClipImageBitmapClearer implements Runnable
{
	final ClipImageActivity activity;

	ClipImageBitmapClearer(ClipImageActivity clipImageActivity)
	{
		activity = clipImageActivity;
	}

	@Override
	public void run()
	{
		activity.clipImageView.setImageBitmap(null);
	}
}
