/*
 * Contract for the image loading engine behind this module. It covers setup, loads that run
 * asynchronously, off the main thread or synchronously from a LoaderRequest, cancelling by view,
 * pausing and resuming, and clearing the memory and disk caches.
 */
package com.tencent.k12.module.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ILoaderProxy {
    void init(Context context);

    void loadImage(LoaderRequest request);

    void cancelDisplayTask(ImageView view);

    void resume();

    void pause();

    void clearMemoryCache();

    void clearDiskCache();

    void loadImageNotInMainThread(LoaderRequest request);

    Bitmap loadImageSync(LoaderRequest request);
}
