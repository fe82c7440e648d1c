package com.tencent.k12.module.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Loads inputPath into the clip view at a reduced size and upright orientation. It stores the
 * rotation, the raw decoded size and the sample factor in the activity.
 */
class ClipImageBitmapLoader implements Runnable
{
	final ClipImageActivity activity;

	ClipImageBitmapLoader(ClipImageActivity clipImageActivity)
	{
		activity = clipImageActivity;
	}

	@Override
	public void run()
	{
		activity.clipImageView.setMaxOutputWidth(activity.maxWidth);

		// 获取图片角度
		activity.rotationDegrees = ClipImageActivity.readPictureDegree(activity.inputPath);
		boolean needSwap = false; // 是否需要交换图片长宽
		if (activity.rotationDegrees == 90 || activity.rotationDegrees == 270)
		{
			// 需要旋转90度 则交换宽高
			needSwap = true;
		}

		// 计算图片缩放比例
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode allocates no pixels and fills only outWidth and outHeight, which
		// BitmapFactory sets to -1 when the file cannot be decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(activity.inputPath, options);
		activity.imageWidth = options.outWidth;
		activity.imageHeight = options.outHeight;
		// After a 90 or 270 degree turn the raw height becomes the shown width, so a 3000x4000
		// file at 90 degrees compares 4000 with the clip border width.
		int outSize = needSwap ? activity.imageHeight : activity.imageWidth;
		activity.scaleFactor = ClipImageActivity.calculateInSampleSize(outSize, activity.clipImageView.getClipBorder().width());

		// 加载图片
		options.inJustDecodeBounds = false;
		options.inSampleSize = activity.scaleFactor;
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bmpToCut = BitmapFactory.decodeFile(activity.inputPath, options);

		// 旋转图片到 正确的方向
		if (bmpToCut != null && activity.rotationDegrees != 0)
		{
			Matrix matrix = new Matrix();
			matrix.postRotate(activity.rotationDegrees);
			Bitmap oldBmp = bmpToCut;
			// createBitmap may return the source itself, so the old bitmap is recycled only when a
			// different object came back.
			bmpToCut = Bitmap.createBitmap(oldBmp, 0, 0, oldBmp.getWidth(), oldBmp.getHeight(), matrix, false);
			if (oldBmp != bmpToCut && !oldBmp.isRecycled())
			{
				oldBmp.recycle();
			}
		}
		// When decoding failed, bmpToCut is null and the view receives null.
		activity.clipImageView.setImageBitmap(bmpToCut);
	}
}
