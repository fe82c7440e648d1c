/*
 * Routes Glide's outcome for one LoaderRequest first to that request's failure or completion
 * callback and then to the loader's monitor. GlideLoader attaches one instance to each bitmap
 * request it builds.
 */
package com.tencent.k12.module.imageloader.glideloader;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.k12.module.imageloader.LoaderRequest;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

/**
 * 把 Glide 的加载结果转发给请求的回调和监控
 */
class ImageLoadListener implements RequestListener<Bitmap> {

    final GlideLoader loader;
    final LoaderRequest request;

    ImageLoadListener(GlideLoader loader, LoaderRequest request) {
        this.loader = loader;
        this.request = request;
    }

    /**
     * Glide may pass a null exception; it is forwarded unchanged to both the request callback and
     * the monitor.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ILoadingFailed failed = request.getLoadingFailed();
        if (failed != null) {
            failed.onLoadingFailed(request.getUri(), request.getTargetView(), e);
        }
        if (loader.monitorListener != null) {
            loader.monitorListener.onLoadingFailed(request.getUri(), e);
        }
        // 返回false, 由 Glide 继续更新 target
        return false;
    }

    /**
     * Hands the decoded bitmap to the request's completion callback using the request's own uri
     * and view rather than Glide's model and target, then tells the monitor the load succeeded.
     */
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        ILoadingComplete complete = request.getLoadingComplete();
        if (complete != null) {
            complete.onLoadingComplete(request.getUri(), request.getTargetView(), resource);
        }
        if (loader.monitorListener != null) {
            loader.monitorListener.onLoadingSuccess(request.getUri());
        }
        // 返回false, 由 Glide 继续更新 target
        return false;
    }
}
