/*
 * Camera tile click handler: it passes a null path to the listener, which is how the camera is
 * told apart from an image.
 */
package com.tencent.k12.module.album.Adapt;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final AlbumGridViewAdapt adapter;

    CameraClickListener(AlbumGridViewAdapt albumGridViewAdapt) {
        adapter = albumGridViewAdapt;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(null);
    }
}
