/*
 * Click handler set on a page whose load failed. It reaches the gallery page through two owner
 * hops and calls its tap callback, doing nothing when no callback is set.
 */
package com.tencent.k12.module.camera;

import android.view.View;

class GalleryRetryClickListener implements View.OnClickListener {

        final GalleryLoadFailCallback owner;

        GalleryRetryClickListener(GalleryLoadFailCallback owner)
        {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            if (this.owner.owner.photoView.callback != null) {
                this.owner.owner.photoView.callback.onTap();
            }
        }
}
