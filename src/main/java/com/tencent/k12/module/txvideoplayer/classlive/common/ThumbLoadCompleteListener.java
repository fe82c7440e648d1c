/*
 * Records a finished thumbnail load by setting thumbpicState to 0 and storing the PicState back in
 * the helper's map, then asks the helper to load the original image with the same key, state and
 * listener.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class ThumbLoadCompleteListener implements ILoadingComplete {
    final AnnexPicUrlHelper.PicUrlData.PicState picState;
    final AnnexPicUrlHelper.ILoadSinglePicListener listener;
    final String picKey;
    final AnnexPicUrlHelper helper;

    ThumbLoadCompleteListener(AnnexPicUrlHelper h, AnnexPicUrlHelper.PicUrlData.PicState s, String key,
                              AnnexPicUrlHelper.ILoadSinglePicListener l) {
        helper = h;
        picState = s;
        picKey = key;
        listener = l;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        picState.thumbpicState = 0;
        helper.picUrlData.getPicDataMap().put(picKey, picState);
        // The listener is not called here; it is handed on to the original load.
        helper.loadOriginal(picKey, picState, listener);
    }
}
