/*
 * Runnable that GlideLoader.loadImage posts to the UI thread; it runs the non-blocking load path
 * for one request.
 */
package com.tencent.k12.module.imageloader.glideloader;

import com.tencent.k12.module.imageloader.LoaderRequest;

/**
 * 异步加载图片的 task
 */
class LoadImageTask implements Runnable {

    final GlideLoader loader;
    final LoaderRequest request;

    LoadImageTask(GlideLoader loader, LoaderRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        loader.loadRequest(request, false);
    }
}
