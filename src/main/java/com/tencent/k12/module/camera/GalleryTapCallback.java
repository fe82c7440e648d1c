/*
 * Tap callback for gallery pages that finishes the activity owning the pager adapter, so any onTap
 * from a page closes the gallery.
 */
package com.tencent.k12.module.camera;

class GalleryTapCallback implements GalleryPhotoView.GalleryPhotoViewLoadImageCallback {

    final GalleryActivity.PhotoPagerAdapter holder;

    GalleryTapCallback(GalleryActivity.PhotoPagerAdapter holder)
    {
        this.holder = holder;
    }

    @Override
    public void onTap() {
        this.holder.activity.finish();
    }
}
