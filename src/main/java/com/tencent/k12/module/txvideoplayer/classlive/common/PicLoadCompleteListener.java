/*
 * Marks a finished full-size image load: the PicState held since the request gets 0, is written
 * back into the helper's pic map under the same key, and the optional listener gets onCompleted
 * with the key and the state's URL.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class PicLoadCompleteListener implements ILoadingComplete {
    final AnnexPicUrlHelper.PicUrlData.PicState picState;
    final AnnexPicUrlHelper.ILoadSinglePicListener listener;
    final String picKey;
    final AnnexPicUrlHelper helper;

    PicLoadCompleteListener(AnnexPicUrlHelper h, AnnexPicUrlHelper.PicUrlData.PicState s, String key,
                            AnnexPicUrlHelper.ILoadSinglePicListener l) {
        helper = h;
        picState = s;
        picKey = key;
        listener = l;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 0 is the value the complete path sets; the failed and cancelled paths set 1.
        picState.picState = 0;
        helper.picUrlData.getPicDataMap().put(picKey, picState);
        if (listener != null) {
            listener.onCompleted(picKey, picState.picUrl);
        }
    }
}
