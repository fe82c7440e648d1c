/*
 * Handles the result of uploading the clipped avatar. With error code 0 it shows a toast and
 * recycles both bitmaps. It then returns the URL under the "avatarUrl" extra with RESULT_OK,
 * dismisses the loading dialog and finishes the activity. Any other code passes the saved file
 * path to onAvatarUploadFailed and leaves the bitmaps untouched.
 */
package com.tencent.k12.module.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.album.Helper.AvatarSaveMgr;

class AvatarUploadCallback implements AvatarSaveMgr.IUploadAvatarCallback
{
	final ClipImageActivity activity;
	final Bitmap bitmap;
	final Bitmap clipBitmap;
	final String path;

	AvatarUploadCallback(ClipImageActivity clipImageActivity, Bitmap source, Bitmap avatar, String filePath)
	{
		activity = clipImageActivity;
		bitmap = source;
		clipBitmap = avatar;
		path = filePath;
	}

	@Override
	public void onUploadFinished(int errorCode, String avatarUrl)
	{
		LogUtils.i("ClipActivity", "finish upload avatar, code: " + errorCode);
		if (errorCode == 0)
		{
			MiscUtils.showToast("上传成功");
			if (!bitmap.isRecycled())
				bitmap.recycle();
			if (!clipBitmap.isRecycled())
				clipBitmap.recycle();
			Intent i = new Intent();
			i.putExtra("avatarUrl", avatarUrl);
			activity.setResult(Activity.RESULT_OK, i);
			activity.loadingDialog.dismiss();
			activity.finish();
		}
		else
		{
			activity.onAvatarUploadFailed(path);
		}
	}
}
