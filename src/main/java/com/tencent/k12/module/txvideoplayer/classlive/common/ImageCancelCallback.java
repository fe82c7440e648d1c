/*
 * Handles cancellation of a thumbnail load. It marks the thumbnail state Error, puts the state
 * back into the helper's map under its id, and then starts the full-picture load with the same
 * listener, so a cancelled thumbnail still leads on to the original image.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingCancelled;

class ImageCancelCallback implements ILoadingCancelled {
    final AnnexPicUrlHelper helper;
    final AnnexPicUrlHelper.PicUrlData.PicState state;
    final String picMd5;
    final AnnexPicUrlHelper.ILoadSinglePicListener listener;

    ImageCancelCallback(AnnexPicUrlHelper helper, AnnexPicUrlHelper.PicUrlData.PicState state, String picMd5, AnnexPicUrlHelper.ILoadSinglePicListener listener) {
        this.helper = helper;
        this.state = state;
        this.picMd5 = picMd5;
        this.listener = listener;
    }
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Error rather than Invalid, so isAllPicLoadFinish no longer counts the thumbnail as
        // pending.
        state.thumbpicState = AnnexPicUrlHelper.PicUrlData.PicState.Error;
        helper.picUrlData.getPicDataMap().put(picMd5,state);
        helper.loadOriginal(picMd5, state, listener);
    }
}
