/*
 * Holds one image load: a URI, display and cache options, an optional target view and optional
 * progress and result callbacks. The fields are filled by a fluent Builder in this package. Each
 * terminal Builder method (display, displayHeadView, getImage, getImageSync) builds a new
 * LoaderRequest from the builder's current state and passes it to the EduImageLoader singleton.
 * The builder can therefore be reused, and each later request sees all earlier settings.
 */
package com.tencent.k12.module.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.tencent.k12.module.imageloader.callback.ILoadingCancelled;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;
import com.tencent.k12.module.imageloader.callback.ILoadingProgress;
import com.tencent.k12.module.imageloader.callback.ILoadingStarted;

/**
 * Every field is final and only has a getter, so a request does not change after it is built. Any
 * field other than options may be null.
 */
public class LoaderRequest {
    private final String uri;
    private final LoaderOption options;
    private final ImageView targetView;
    private final ILoadingStarted loadingStarted;
    private final ILoadingFailed loadingFailed;
    private final ILoadingComplete loadingComplete;
    private final ILoadingCancelled loadingCancelled;
    private final ILoadingProgress loadingProgress;

    LoaderRequest(Builder builder) {
        this.uri = builder.uri;
        // Options are built once here, so option setters called on the builder afterwards do not
        // reach this request.
        this.options = builder.optionBuilder.build();
        this.targetView = builder.targetView;
        this.loadingStarted = builder.loadingStarted;
        this.loadingComplete = builder.loadingComplete;
        this.loadingFailed = builder.loadingFailed;
        this.loadingCancelled = builder.loadingCancelled;
        this.loadingProgress = builder.loadingProgress;
    }

    public String getUri() {
        return uri;
    }

    public LoaderOption getOptions() {
        return options;
    }

    public ImageView getTargetView() {
        return targetView;
    }

    public ILoadingComplete getLoadingComplete() {
        return loadingComplete;
    }

    public ILoadingFailed getLoadingFailed() {
        return loadingFailed;
    }

    public ILoadingStarted getLoadingStarted() {
        return loadingStarted;
    }

    public ILoadingCancelled getLoadingCancelled() {
        return loadingCancelled;
    }

    public ILoadingProgress getLoadingProgress() {
        return loadingProgress;
    }

    /**
     * All fields start as null, and options start from a fresh LoaderOption builder.
     */
    public static class Builder {
        private String uri = null;
        private LoaderOption.Builder optionBuilder = LoaderOption.builder();
        private ImageView targetView = null;
        private ILoadingStarted loadingStarted = null;
        private ILoadingFailed loadingFailed = null;
        private ILoadingComplete loadingComplete = null;
        private ILoadingCancelled loadingCancelled = null;
        private ILoadingProgress loadingProgress = null;

        /**
         * Package-private, so callers outside this package get a builder from a factory in this
         * package rather than by construction.
         */
        Builder() {

        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder loadingComplete(ILoadingComplete loadingComplete) {
            this.loadingComplete = loadingComplete;
            return this;
        }

        public Builder loadingStarted(ILoadingStarted loadingStarted) {
            this.loadingStarted = loadingStarted;
            return this;
        }

        public Builder loadingFailed(ILoadingFailed loadingFailed) {
            this.loadingFailed = loadingFailed;
            return this;
        }

        public Builder loadingCancelled(ILoadingCancelled loadingCancelled) {
            this.loadingCancelled = loadingCancelled;
            return this;
        }

        public Builder loadingProgress(ILoadingProgress loadingProgress) {
            this.loadingProgress = loadingProgress;
            return this;
        }

        /**
         * Replaces the option builder with one made from the given options. Any showImage, cache
         * or crossFade call made earlier is lost, while later calls change the applied copy. For
         * example, cacheOnDisk(true) followed by apply(o) keeps only o's disk setting.
         */
        public Builder apply(LoaderOption options) {
            this.optionBuilder = options.newBuilder();
            return this;
        }

        /**
         * Terminal call: the target is stored on the builder, so a later getImageSync from the
         * same builder still carries this view.
         */
        public void display(ImageView targetView) {
            this.targetView = targetView;
            LoaderRequest loadRequest = new LoaderRequest(this);
            EduImageLoader.getInstance().display(loadRequest);
        }

        public void displayHeadView(ImageView targetView) {
            this.targetView = targetView;
            // Forces memory caching on, even if cacheInMemory(false) was set before. This change
            // stays on the builder for later requests.
            cacheInMemory(true);
            LoaderRequest loadRequest = new LoaderRequest(this);
            EduImageLoader.getInstance().displayHeadView(loadRequest);
        }


        public void getImage() {
            // A load with no target view, so the result is only delivered through the callbacks
            // that were set.
            this.display(null);
        }

        public Bitmap getImageSync() {
            // The target view is whatever an earlier display call left, which is null on a fresh
            // builder, and the loader returns the bitmap directly.
            LoaderRequest request = new LoaderRequest(this);
            return EduImageLoader.getInstance().loadImageSync(request);
        }

        /**
         * This and the setters below forward to the current option builder, so calling apply after
         * them discards their effect.
         */
        public Builder showImageForEmptyUri(@DrawableRes int imageRes) {
            optionBuilder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageOnLoading(@DrawableRes int imageRes) {
            optionBuilder.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageOnFail(@DrawableRes int imageRes) {
            optionBuilder.showImageOnFail(imageRes);
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            optionBuilder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            optionBuilder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder crossFade(int duration) {
            optionBuilder.crossFade(duration);
            return this;
        }

    }
}
