/*
 * Applies a loaded slide bitmap as the DrawingView background in image mode, unless the owner's
 * pptImageUrl was reset to null or no view is attached when the load completes.
 */
package com.tencent.k12.module.signal.drawer;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class PptImageLoadCallback implements ILoadingComplete
{
    final DrawOptMgr owner;

    PptImageLoadCallback(DrawOptMgr mgr)
    {
        owner = mgr;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        if (owner.pptImageUrl == null || owner.drawView == null)
        {
            return;
        }
        owner.drawView.setType(DrawingView.MODE_IMAGE);
        owner.drawView.setBackgroundImage(bitmap);
    }
}
