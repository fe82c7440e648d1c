/*
 * A process-wide singleton, created lazily with double-checked locking on a volatile field, that
 * forwards every image call to one GlideLoader held as ILoaderProxy. Callers build a request
 * starting from load(uri), and the package-private display and loadImageSync methods hand requests
 * to the proxy.
 */
package com.tencent.k12.module.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.k12.module.imageloader.glideloader.GlideLoader;

/**
 * 图片加载入口：load(uri) 返回请求的 Builder，请求交给 ILoaderProxy（Glide）执行
 */
public class EduImageLoader {
    private static volatile EduImageLoader sInstance;

    private final ILoaderProxy loaderProxy = new GlideLoader();
    /**
     * Becomes true only after init; the other methods do not check it.
     */
    private boolean inited = false;

    private EduImageLoader() {
    }

    public static EduImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (EduImageLoader.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new EduImageLoader();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        loaderProxy.init(context);
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public LoaderRequest.Builder load(String uri) {
        // Returns a builder only, and no loading starts here.
        return new LoaderRequest.Builder().uri(uri);
    }

    void display(LoaderRequest request) {
        loaderProxy.loadImage(request);
    }

    void displayHeadView(LoaderRequest request) {
        // Makes the same proxy call as display; head images get no separate handling in this
        // class.
        loaderProxy.loadImage(request);
    }

    Bitmap loadImageSync(LoaderRequest request) {
        return loaderProxy.loadImageSync(request);
    }

    public void pause() {
        loaderProxy.pause();
    }

    public void resume() {
        loaderProxy.resume();
    }

    public void clearMemoryCache() {
        loaderProxy.clearMemoryCache();
    }
}
