/*
 * Marks a failed full-size image load: the PicState gets 1, is put back into the helper's pic map
 * under its key, and the optional listener gets onFailed with the key and URL.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class PicLoadFailedListener implements ILoadingFailed {
    final AnnexPicUrlHelper.PicUrlData.PicState picState;
    final AnnexPicUrlHelper.ILoadSinglePicListener listener;
    final String picKey;
    final AnnexPicUrlHelper helper;

    PicLoadFailedListener(AnnexPicUrlHelper h, AnnexPicUrlHelper.PicUrlData.PicState s, String key,
                          AnnexPicUrlHelper.ILoadSinglePicListener l) {
        helper = h;
        picState = s;
        picKey = key;
        listener = l;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception e) {
        // Same value as the cancelled path, so the stored state does not tell a failure from a
        // cancel.
        picState.picState = 1;
        helper.picUrlData.getPicDataMap().put(picKey, picState);
        if (listener != null) {
            listener.onFailed(picKey, picState.picUrl);
        }
    }
}
