/*
 * An immutable set of image loading options that can only be made through Builder. builder()
 * starts from all defaults: no placeholders, no caching, no fade and a null config. newBuilder()
 * copies the current values, so one option set can be varied without touching the original. Each
 * shouldShow method tests its resource id against 0.
 */
package com.tencent.k12.module.imageloader;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

/**
 * 图片加载选项：占位图、缓存、渐显动画和解码格式。资源为 0 表示不显示对应的占位图。
 */
public class LoaderOption {
    private final int imageResForEmptyUri;
    private final int imageResOnLoading;
    private final int imageResOnFail;
    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;
    private final int crossFade;
    private final Bitmap.Config bitmapConfig;

    /**
     * Private, so build() is the only way to create one. All values are copied here, so later
     * builder changes never reach this object.
     */
    private LoaderOption(Builder builder) {
        this.imageResForEmptyUri = builder.imageResForEmptyUri;
        this.imageResOnLoading = builder.imageResOnLoading;
        this.imageResOnFail = builder.imageResOnFail;
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.crossFade = builder.crossFade;
        this.bitmapConfig = builder.bitmapConfig;
    }

    /**
     * A fresh builder holding every default listed below.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 以当前选项为起点的新 Builder，修改它不影响本对象
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.imageResForEmptyUri = imageResForEmptyUri;
        builder.imageResOnLoading = imageResOnLoading;
        builder.imageResOnFail = imageResOnFail;
        builder.cacheInMemory = cacheInMemory;
        builder.cacheOnDisk = cacheOnDisk;
        builder.crossFade = crossFade;
        // Bitmap.Config is an enum, so sharing the reference ties nothing between the two objects.
        builder.bitmapConfig = bitmapConfig;
        return builder;
    }

    /**
     * For example, a builder that never called showImageForEmptyUri leaves 0 here, so this returns
     * false.
     */
    public boolean shouldShowImageForEmptyUri() {
        return imageResForEmptyUri != 0;
    }

    public int getImageResForEmptyUri() {
        return imageResForEmptyUri;
    }

    public boolean shouldShowImageOnLoading() {
        return imageResOnLoading != 0;
    }

    public int getImageResOnLoading() {
        return imageResOnLoading;
    }

    public boolean shouldShowImageOnFail() {
        return imageResOnFail != 0;
    }

    public int getImageResOnFail() {
        return imageResOnFail;
    }

    /**
     * False unless the builder turned it on.
     */
    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    /**
     * 渐显动画时长（毫秒），0 表示不渐显
     */
    public int getCrossFade() {
        return crossFade;
    }

    /**
     * 为 null 时使用加载库的默认格式
     */
    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    /**
     * Each setter returns this for chaining; setting a value twice keeps the last one.
     */
    public static class Builder {
        private int imageResForEmptyUri = 0;
        private int imageResOnLoading = 0;
        private int imageResOnFail = 0;
        private boolean cacheInMemory = false;
        private boolean cacheOnDisk = false;
        private int crossFade = 0;
        private Bitmap.Config bitmapConfig = null;

        /**
         * Package-private, so outside code gets a builder from builder() or newBuilder().
         */
        Builder() {

        }

        /**
         * Passing 0 switches the placeholder off again.
         */
        public Builder showImageForEmptyUri(@DrawableRes int imageRes) {
            this.imageResForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageOnLoading(@DrawableRes int imageRes) {
            this.imageResOnLoading = imageRes;
            return this;
        }

        public Builder showImageOnFail(@DrawableRes int imageRes) {
            this.imageResOnFail = imageRes;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /**
         * No range check is made; any int is stored as given.
         */
        public Builder crossFade(int duration) {
            this.crossFade = duration;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        /**
         * Each call makes a new LoaderOption, so the builder can be reused afterwards.
         */
        public LoaderOption build() {
            return new LoaderOption(this);
        }
    }
}
