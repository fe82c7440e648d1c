/*
 * Applies an asynchronously loaded bitmap to the tile whose content view is tagged with the loaded
 * path, found through the listener's GridView. A null bitmap or no matching view leaves everything
 * unchanged, so a tile already rebound to another path keeps its new image.
 */
package com.tencent.k12.module.album.Adapt;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.tencent.k12.module.album.Helper.AlbumCacheHelper;

class ImageLoadCallback implements AlbumCacheHelper.ILoadImageCallback {
    final AlbumGridViewAdapt adapter;

    ImageLoadCallback(AlbumGridViewAdapt albumGridViewAdapt) {
        adapter = albumGridViewAdapt;
    }

    @Override
    public void onLoadImageCallBack(Bitmap bitmap, String path, Object... args) {
        if (bitmap == null) {
            return;
        }

        BitmapDrawable ld = new BitmapDrawable(adapter.context.getResources(), bitmap);
        View currentView = adapter.listener.getImageContainer().findViewWithTag(path);
        if (currentView != null) {
            currentView.setBackgroundDrawable(ld);
        }
    }
}
