/*
 * Decodes image files with power-of-two subsampling, rescales bitmaps to a size or by a ratio, and
 * JPEG-compresses a bitmap toward a byte limit. decodeBitmap reads only the bounds first, lets
 * computeSampleSize choose the sample factor, then decodes for real. The limit-based zoomBitmap
 * first shrinks an oversized bitmap with the size-based zoomBitmap. It then compresses at quality
 * 100 and, if that is not under the limit, bisects the quality.
 */
package com.tencent.k12.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * 缩放操作
 */
public class BitmapUtil
{
    private static final String TAG = "BitmapUtil";

    /**
     * 采用缺省的设置进行的压缩
     */
    public static Bitmap decodeBitmapDefault(String path) {
        // Requests at least 150 by 100 pixels.
        return decodeBitmap(path, 150, 100);
    }

    /**
     * 获取位图，并且进行二次采样，进行大图的压缩，避免OOM
     *
     * @param path 图片的路径
     */
    public static Bitmap decodeBitmap(String path, int width, int height)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options); // 此时返回的bitmap为null
        options.inSampleSize = computeSampleSize(options, width, height); // 计算缩放比
        options.inJustDecodeBounds = false;
        // This second decode applies the chosen inSampleSize, so only the reduced bitmap is
        // allocated.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 计算图片缩放的大小,不会产生形变
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {

        // 获取图片的属性
        final int height = options.outHeight;
        final int width = options.outWidth;
        LogUtils.d(TAG, "origin bitmap width:%d, height:%d, request width:%d, height:%s", width, height, reqWidth, reqHeight);
        int inSampleSize = 1;
        // For example, a 4000x3000 image requested at 150x100 gives halves 2000 and 1500, and the
        // factor doubles through 2, 4, 8 and 16. At 16, 1500 / 16 = 93 is not above 100, so
        // decoding yields about 250x187, still at least the requested size.
        if (height > reqHeight || width > reqWidth)
        {
            // the picture is too large,should zoom
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Both halves must exceed the request to double again, so an image that is large on
            // only one side keeps factor 1.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 把图片变成指定的大小
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h)
    {
        if (bitmap == null || bitmap.isRecycled())
        {
            return null;
        } else
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Width and height are scaled independently, so the result is exactly w by h and the
            // aspect ratio changes unless it already matched.
            float scaleWidht = ((float) w / width);
            float scaleHeight = ((float) h / height);
            matrix.postScale(scaleWidht, scaleHeight);
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
    }


    /**
     * 按比例缩放图片
     *
     * @param origin 原图
     * @param ratio  比例
     * @return 新的bitmap
     */
    public static Bitmap zoomBitmap(Bitmap origin, float ratio)
    {
        if (origin == null)
        {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    public static ByteArrayOutputStream zoomBitmap(Bitmap bitmap, long limit, int bWidth, int bHeight) {
        ByteArrayOutputStream baos;
        int qulity = 100;
        if (bitmap == null) {
            return null;
        }
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();
        // If either side is too large, the bitmap is stretched to exactly bWidth by bHeight, which
        // does not keep its aspect ratio.
        if (currentWidth > bWidth || currentHeight > bHeight) {        // 大于定的高宽比例
            bitmap = zoomBitmap(bitmap, bWidth, bHeight);
        }
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, baos); //第二个参数quality，0-100
        int length = baos.toByteArray().length;

        // Under the limit, the quality-100 output is returned as is.
        if (length < limit) {
            LogUtils.i("camera", "if1, length" + baos.toByteArray().length);
        } else {
            baos.reset();
            // The search starts at quality 65, the midpoint of the range 30 to 100.
            qulity = 65;
            bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, baos);
            int maxqual = 100;
            int minqual = 30;
            boolean raised = false;
            // 二分查找质量，直到大小与限制相差不超过200K
            while (Math.abs(baos.toByteArray().length - limit) > 200 * 1024) {
                length = baos.toByteArray().length;
                if (length > limit) // 大到小
                {
                    // If the output is too large, max drops to the midpoint; for example, max 100
                    // and min 30 give 65 and the next quality 47. When the range collapses, min
                    // widens by 10, and the loop stops once min falls below 30.
                    maxqual = (maxqual + minqual) / 2;
                    if (maxqual == minqual) {
                        qulity = (maxqual + minqual) / 2;
                        Log.i("camera", "zooming, but minqual == maxqual, minqual-=10; Qual:" + qulity);
                        LogUtils.i("camera", "zooming, but minqual == maxqual, minqual-=10; Qual:" + qulity);
                        minqual -= 10;
                        if (minqual < 30) {
                            break;
                        }
                    }
                } else                // 小到大
                {
                    // If the output is too small, min rises to the midpoint, rounded up. The first
                    // collapse of the range widens max by 10, and a second collapse, or max above
                    // 100, ends the loop.
                    minqual = (minqual + maxqual + 1) / 2;
                    if (maxqual == minqual) {
                        if (raised) {
                            break;
                        }
                        raised = true;
                        qulity = (maxqual + minqual) / 2;
                        Log.i("camera", "zooming, but minqual == maxqual, maxqual+=10; Qual:" + qulity);
                        LogUtils.i("camera", "zooming, but minqual == maxqual, maxqual+=10; Qual:" + qulity);
                        maxqual += 10;
                        if (maxqual > 100) {
                            break;
                        }
                    }
                }
                baos.reset();
                qulity = (maxqual + minqual) / 2;
                bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, baos);
                LogUtils.i("camera", "zooming, length:" + baos.toByteArray().length + " Qual:" + qulity);
                Log.i("camera", "zooming, length:" + baos.toByteArray().length + " Qual:" + qulity);
            }
            // The loop stops once the size is within 200 KB of the limit on either side, so the
            // returned bytes can still exceed the limit by up to that much.
            qulity = (maxqual + minqual) / 2;
            LogUtils.i("camera", "zoom finish, length:" + baos.toByteArray().length + " finalQual:" + qulity);
            Log.i("camera", "zoom finish, length:" + baos.toByteArray().length + " finalQual:" + qulity);
        }
        return baos;
    }

}
