/*
 * Loads one image on a worker thread and posts the bitmap, which may be null, to handler. When
 * width and height are both nonzero, it makes a square thumbnail and reads or writes a PNG file in
 * the helper's disk cache. Otherwise it decodes the full image, downsampled toward the screen
 * width. A decoded bitmap is also stored in the helper's memory cache under the key
 * path_width_height.
 */
package com.tencent.k12.module.album.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.tencent.k12.common.utils.MiscUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapLoadTask implements Runnable {

    final AlbumCacheHelper helper;
    final String path;
    final int width;
    final int height;
    final Handler handler;

    BitmapLoadTask(AlbumCacheHelper helper, String path, int width, int height, Handler handler) {
        this.helper = helper;
        this.path = path;
        this.width = width;
        this.height = height;
        this.handler = handler;
    }

    public void run() {
        // Returns without sending any message when the path is no longer in helper.imagePaths or
        // the memory cache is gone. In that case the handler callback never runs for this request.
        if (!helper.imagePaths.contains(path)) {
            return;
        }
        if (helper.memoryCache == null) {
            return;
        }
        Bitmap bitmap = null;
        if (width != 0 && height != 0) {
            // The disk file name is the MD5 of the same path_width_height key the memory cache
            // uses, plus .temp. For example, "/a.jpg_200_200" maps to one fixed file for that path
            // and size.
            String cacheFilePath = MiscUtils.getFormattedMD5((new StringBuilder(String.valueOf(path))).append("_").append(width).append("_").append(height).toString().getBytes());
            File cacheFolder = new File(helper.getDiskCacheDir());
            if (!cacheFolder.exists()) {
                cacheFolder.mkdirs();
            }
            cacheFilePath = helper.getDiskCacheDir() + cacheFilePath + ".temp";
            File file = new File(path);
            File file1 = new File(cacheFilePath);
            // reuse the cached thumbnail if it is not older than the source
            if (file1.exists() && file.lastModified() <= file1.lastModified()) {
                bitmap = BitmapFactory.decodeFile(cacheFilePath);
            }
            if (bitmap == null) {
                // Two-pass decode: the first pass reads only the bounds, and the second decodes
                // with the sample size the helper derives from them for the requested size.
                android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = helper.calculateInSampleSize(options, width, height);
                options.inJustDecodeBounds = false;
                try {
                    bitmap = BitmapFactory.decodeFile(path, options);
                } catch (OutOfMemoryError oomerror) {
                    bitmap = null;
                }
                if (bitmap != null && helper.memoryCache != null) {
                    // Crops to a centered square whose edge is the shorter side; for example, a
                    // 300x400 bitmap gives an edge of 300.
                    bitmap = AlbumCacheHelper.centerSquareScaleBitmap(bitmap, bitmap.getWidth() <= bitmap.getHeight() ? bitmap.getWidth() :bitmap.getHeight());
                }
                // Only bitmaps decoded at a sample size of 4 or more are written to disk; smaller
                // ones are decoded again on the next request.
                if (options.inSampleSize >= 4 && bitmap != null) {
                    try {
                        file1 = new File(cacheFilePath);
                        if (!file1.exists()) {
                            file1.createNewFile();
                        } else {
                            file1.delete();
                            file1.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(file1);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect.
                        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, baos);
                        fos.write(baos.toByteArray());
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A reused disk file gets the same square crop as a fresh decode.
                if (bitmap != null && helper.memoryCache != null) {
                    bitmap = AlbumCacheHelper.centerSquareScaleBitmap(bitmap, bitmap.getWidth() <= bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight());
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // The screen width is the target for both dimensions.
            options.inSampleSize = helper.calculateInSampleSize(options, MiscUtils.getScreenWidth(), MiscUtils.getScreenWidth());
            options.inJustDecodeBounds = false;
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError oomerror) {
                // Frees every cached size and retries once; a second OutOfMemoryError is not
                // caught.
                helper.releaseAllSizeCache();
                bitmap = BitmapFactory.decodeFile(path, options);
            }
        }
        if (bitmap != null && helper.memoryCache != null) {
            helper.memoryCache.put((new StringBuilder(String.valueOf(path))).append("_").append(width).append("_").append(height).toString(), bitmap);
        }
        android.os.Message message = Message.obtain();
        message.obj = bitmap;
        handler.sendMessage(message);
    }
}
