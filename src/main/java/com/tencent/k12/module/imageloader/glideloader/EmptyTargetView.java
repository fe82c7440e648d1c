package com.tencent.k12.module.imageloader.glideloader;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A custom target to handle image loaded callback even if ImageView is NULL.
 */

public class EmptyTargetView extends SimpleTarget<Bitmap> {

    /**
     * Discards the bitmap. It lets a request without a view still run and fire its listener.
     */
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
    }
}
