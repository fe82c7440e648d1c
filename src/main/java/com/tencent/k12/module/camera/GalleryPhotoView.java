/*
 * One gallery page: a FrameLayout inflated with a zoomable PhotoView, a progress bar and a hint
 * text. showLoading, showPhoto and showHint each make one of the three visible and hide the other
 * two. loadImage does not fetch directly; it posts a GalleryImageLoadRunnable to the PhotoView and
 * hands it this view and the path. The tap callback is only stored here and passed on with the
 * view.
 */
package com.tencent.k12.module.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.module.imageloader.LoaderOption;

import uk.co.senab.photoview.PhotoView;

public class GalleryPhotoView extends FrameLayout {

    PhotoView photoView;
    GalleryPhotoViewLoadImageCallback callback;
    private ProgressBar progressBar;
    private TextView hintText;

    private static final String TAG = "GalleryPhotoView";

    public GalleryPhotoView(Context context) {
        super(context);
        initViews(context);
    }

    public GalleryPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GalleryPhotoView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated layout as a child of this FrameLayout, so a lookup
        // on this view and one on the returned view search the same tree.
        View view = inflater.inflate(R.layout.layout_gallery_photo, this, true);
        photoView = (PhotoView)view.findViewById(R.id.photoview);
        hintText = (TextView)view.findViewById(R.id.hinttext);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
    }

    public void setCallback(GalleryPhotoViewLoadImageCallback callback) {
        this.callback = callback;
    }

    public void loadImage(String path) {
        // A null path or a missing PhotoView returns silently, and the page keeps the visibility
        // its layout started with.
        if (photoView == null || path == null) {
            return;
        }
        // Posting defers the load to a later turn of the UI thread. In the gallery adapter, that
        // is after the page has been added to its container.
        photoView.post(new GalleryImageLoadRunnable(this, path));
    }

    final void showLoading() {
        showView(progressBar);
        hideView(hintText);
        hideView(photoView);
    }

    final void showPhoto() {
        showView(photoView);
        hideView(hintText);
        hideView(progressBar);
    }

    final void showHint() {
        hideView(photoView);
        hideView(progressBar);
        showView(hintText);
    }

    private void showView(View v) {
        if (v != null)
            v.setVisibility(VISIBLE);
    }

    private void hideView(View v) {
        if (v != null)
            v.setVisibility(GONE);
    }

    /**
     * The loader options show the default picture for an empty or failed URI, cache in memory and
     * cross-fade with a value of 300.
     */
    final LoaderOption getPicOpt() {
        return LoaderOption.builder()
                .showImageForEmptyUri(R.drawable.default_msg_pic)
                .showImageOnFail(R.drawable.default_msg_pic)
                .cacheInMemory(true)
                .crossFade(300)
                .build();
    }

    public interface GalleryPhotoViewLoadImageCallback {
        void onTap();
    }

}
