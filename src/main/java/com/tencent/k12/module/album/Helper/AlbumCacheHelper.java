/*
 * Singleton that serves thumbnails. getBitmap answers from the in-memory LRU keyed by path, width
 * and height. Otherwise it posts a BitmapLoadTask to a sub thread, paired with a LoadImageHandler
 * that carries the caller's callback, path and extra args. clearCache drops the LRU, and the next
 * getBitmap builds a new one.
 */
package com.tencent.k12.module.album.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.AppRunTime;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 相册缩略图缓存：内存中按 "path_w_h" 缓存解码后的图片，较大的缩略图另存到磁盘缓存目录。
 * 只有仍在显示列表里的路径才会解码，滑出屏幕的格子不再加载。
 */
public class AlbumCacheHelper {
    private static AlbumCacheHelper sInstance;

    // 当前显示中的图片路径
    final Set<String> imagePaths = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Null after clearCache until getBitmap recreates it.
     */
    BitmapLruCache memoryCache;
    /**
     * Ends with a separator, so a file name can be appended directly.
     */
    private final String diskCacheDir;

    public interface ILoadImageCallback {
        void onLoadImageCallBack(Bitmap bitmap, String path, Object... args);
    }

    private AlbumCacheHelper() {
        diskCacheDir = AppRunTime.getInstance().getApplication().getCacheDir().getAbsolutePath()
                + File.separator + "album" + File.separator;
        memoryCache = createMemoryCache();
    }

    public static synchronized AlbumCacheHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumCacheHelper();
        }
        return sInstance;
    }

    /**
     * 最多用可用内存的八分之一（KB）
     */
    private BitmapLruCache createMemoryCache() {
        // A 256 MB heap limit gives 268435456 / 1024 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        return new BitmapLruCache(this, maxKb);
    }

    public void addPathToShowlist(String path) {
        imagePaths.add(path);
    }

    public void removePathFromShowlist(String path) {
        imagePaths.remove(path);
    }

    /**
     * 命中内存缓存时直接返回；否则返回 null，在子线程解码后通过 callback 回到调用线程
     */
    public Bitmap getBitmap(String path, int width, int height, ILoadImageCallback callback, Object... args) {
        if (memoryCache == null) {
            memoryCache = createMemoryCache();
        }
        // A key looks like "/sdcard/a.jpg_96_96", so each requested size is cached separately.
        Bitmap bitmap = (Bitmap) memoryCache.get(path + "_" + width + "_" + height);
        if (bitmap != null) {
            return bitmap;
        }
        LoadImageHandler handler = new LoadImageHandler(this, callback, path, args);
        // The method returns null straight away. The decoded bitmap arrives later through the
        // handler.
        ThreadMgr.postToSubThread(new BitmapLoadTask(this, path, width, height, handler));
        return null;
    }

    String getDiskCacheDir() {
        return diskCacheDir;
    }

    /**
     * 取不超过目标尺寸一半的最大 2 的幂采样率，例如 4000x3000 缩到 96x96 得到 16
     */
    int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image no larger than the request in either dimension keeps 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // For 1000x800 to 200x200: halves are 500x400, the size doubles to 2 and then 4, and
            // at 8 the 125 < 200 check stops it, giving 4.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 从图片中间裁出边长为 edgeLength 的正方形
     */
    static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == edgeLength && height == edgeLength) {
            return bitmap;
        }
        // Only crops and never scales. A 300x200 bitmap with edge 150 gives a 150 square at x 75,
        // y 25, and a smaller image gives a smaller square.
        int side = Math.min(edgeLength, Math.min(width, height));
        int x = (width - side) / 2;
        int y = (height - side) / 2;
        return Bitmap.createBitmap(bitmap, x, y, side, side);
    }

    /**
     * Empties the LRU but keeps the cache object and the show list.
     */
    void releaseAllSizeCache() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    /**
     * 离开相册时调用：清空显示列表并释放内存缓存，进行中的解码任务随后不再回调
     */
    public void clearCache() {
        // Clearing the show list first lets pending decodes see that their paths are no longer
        // shown.
        imagePaths.clear();
        if (memoryCache != null) {
            memoryCache.evictAll();
            // Set to null so getBitmap builds a new cache on the next request.
            memoryCache = null;
        }
    }
}
