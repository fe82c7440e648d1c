/*
 * LRU bitmap cache for AlbumCacheHelper that weighs each entry in kilobytes, so maxSize is a
 * kilobyte budget.
 */
package com.tencent.k12.module.album.Helper;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

class BitmapLruCache extends LruCache {
    final AlbumCacheHelper helper;

    BitmapLruCache(AlbumCacheHelper cacheHelper, int maxSize) {
        super(maxSize);
        helper =  cacheHelper;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

    // size in KB
    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // For example, a 100x100 ARGB_8888 bitmap has 400 bytes per row times 100 rows, which is
        // 40000 bytes, divided by 1024 gives 39.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }
}
