/*
 * Records a failed thumbnail load by setting thumbpicState to 1 and writing the PicState back into
 * the helper's map, then starts the original image load with the same key, state and listener.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class ThumbLoadFailedListener implements ILoadingFailed {
    final AnnexPicUrlHelper.PicUrlData.PicState picState;
    final AnnexPicUrlHelper.ILoadSinglePicListener listener;
    final String picKey;
    final AnnexPicUrlHelper helper;

    ThumbLoadFailedListener(AnnexPicUrlHelper h, AnnexPicUrlHelper.PicUrlData.PicState s, String key,
                            AnnexPicUrlHelper.ILoadSinglePicListener l) {
        helper = h;
        picState = s;
        picKey = key;
        listener = l;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception e) {
        picState.thumbpicState = 1;
        helper.picUrlData.getPicDataMap().put(picKey, picState);
        // A failed thumbnail does not stop the chain: the original still loads, as on the complete
        // path.
        helper.loadOriginal(picKey, picState, listener);
    }
}
