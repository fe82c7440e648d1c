/*
 * Handles a cancelled image load the same way as a failed one: it sets the shared PicState to 1,
 * stores it back in the helper's pic map under its key, and reports onFailed with that key and
 * URL.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingCancelled;

class PicLoadCancelledListener implements ILoadingCancelled {
    final AnnexPicUrlHelper.PicUrlData.PicState picState;
    final AnnexPicUrlHelper.ILoadSinglePicListener listener;
    final String picKey;
    final AnnexPicUrlHelper helper;

    PicLoadCancelledListener(AnnexPicUrlHelper h, AnnexPicUrlHelper.PicUrlData.PicState s, String key,
                             AnnexPicUrlHelper.ILoadSinglePicListener l) {
        helper = h;
        picState = s;
        picKey = key;
        listener = l;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        picState.picState = 1;
        helper.picUrlData.getPicDataMap().put(picKey, picState);
        // The listener is optional; without one only the map entry is updated.
        if (listener != null) {
            listener.onFailed(picKey, picState.picUrl);
        }
    }
}
