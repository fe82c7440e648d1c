/*
 * Writes bitmaps as JPEG files into a k12 folder under the public Pictures directory, then
 * broadcasts a media scan so the gallery lists them. The Bitmap overload of save2PhotoAlbums goes
 * through save2PhotoAlbumsPath and shows a toast based on the result, where an empty path means
 * failure. The URL overload only hands the work to a background task. The other helpers download a
 * bitmap, create an empty camera target file in the same folder and map a file or content Uri to a
 * path.
 */
package com.tencent.k12.common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.k12.common.core.ThreadMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片保存到系统相册（Pictures/k12），并通知媒体库扫描
 */
public class PhotoSaveTool {
    private static final String TAG = "PhotoSaveTool";
    private static final String ALBUM_DIR = "k12";

    private static File getAlbumDir() {
        // The directory is created on demand, but the File is returned even if it still does not
        // exist; a missing folder then shows up as an exception inside the try blocks of
        // save2PhotoAlbumsPath or createImageFile.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 保存到相册并提示结果
     */
    public static void save2PhotoAlbums(Context context, Bitmap bitmap) {
        // An empty path is the failure signal from save2PhotoAlbumsPath, which returns an empty
        // string rather than null.
        String path = save2PhotoAlbumsPath(context, bitmap);
        MiscUtils.showShortToast(path.isEmpty() ? "保存失败" : "已保存到相册");
    }

    /**
     * 在子线程下载图片后保存到相册
     */
    public static void save2PhotoAlbums(Context context, String url) {
        ThreadMgr.postToSubThread(new SavePhotoTask(url, context));
    }

    /**
     * 保存到相册，返回文件路径；bitmap为空或写入失败（如没有存储权限）时返回空串
     */
    public static String save2PhotoAlbumsPath(Context context, Bitmap bitmap) {
        // A recycled bitmap cannot be compressed, so it is rejected up front in the same way as
        // null.
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        // Names follow the pattern IMG_<millis>.jpg, so two saves in the same millisecond would
        // target the same file.
        File file = new File(getAlbumDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the JPEG maximum; only an exception from compress, flush or the
            // stream leads to the empty result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            LogUtils.e(TAG, "save photo failed: %s", e.toString());
            return "";
        } finally {
            // Closing runs in finally on both paths, and a close error is swallowed so it cannot
            // turn an already written file into a failure.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // The scan is requested only after the stream is closed, so the media store sees the
        // complete file.
        addImageGallery(context, file);
        return file.getAbsolutePath();
    }

    /**
     * 下载图片，失败时返回null
     */
    public static Bitmap getBitmapFromURL(String url) {
        HttpURLConnection connection = null;
        try {
            // Both timeouts are 10 seconds, and a timeout surfaces as an exception that yields
            // null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data that is not a decodable image, so null covers
                // both network and format failures.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "download %s failed: %s", url, e.toString());
            return null;
        } finally {
            // disconnect runs on every path, including after a successful decode.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 拍照用的空图片文件，创建失败时返回null
     */
    public static File createImageFile() {
        // The name has one-second resolution, so two calls within the same second resolve to the
        // same file.
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(getAlbumDir(), name);
        try {
            // createNewFile returns false when the file already exists; the exists check turns
            // that case into success and hands back the existing file.
            return file.createNewFile() || file.exists() ? file : null;
        } catch (Exception e) {
            LogUtils.e(TAG, "createImageFile failed: %s", e.toString());
            return null;
        }
    }

    /**
     * content:// 地址对应的文件路径；file:// 地址直接取路径
     */
    public static String getFilePathByContentResolver(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only the DATA column is requested, which is why the value is read at index 0.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result yields null, just as a null cursor does above.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 通知媒体库扫描新图片，使其出现在相册中
     */
    public static void addImageGallery(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
