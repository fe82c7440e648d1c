/*
 * Collects per-picture results for one preLoadPic call and fires the caller's completion once no
 * picture is pending. Both callbacks look up the state by id, mark the picture and thumbnail Error
 * when the URL argument is empty, and then check isAllPicLoadFinish. On completion it notifies the
 * caller, merges the helper's picUrlData into the shared store under videoFileId plus termId, and
 * saves the store asynchronously.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;

class PreLoadListener implements AnnexPicUrlHelper.ILoadSinglePicListener {
    final AnnexPicUrlHelper helper;
    final AnnexPicUrlHelper.ILoadPicListener listener;

    PreLoadListener(AnnexPicUrlHelper helper, AnnexPicUrlHelper.ILoadPicListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onCompleted(String md5, String md5Url) {
        if (TextUtils.isEmpty(md5)) {
            LogUtils.e("preLoadPic","md5 is not exist! why?");
            return;
        }
        AnnexPicUrlHelper.PicUrlData.PicState picState = helper.picUrlData.getPicDataMap().get(md5);
        if (picState == null) {
            LogUtils.e("preLoadPic","md5 is not exist! why?");
            return;
        }

        // A non-empty URL leaves the states as the load callbacks set them.
        if (TextUtils.isEmpty(md5Url)) {
            picState.picState = AnnexPicUrlHelper.PicUrlData.PicState.Error;
            picState.thumbpicState = AnnexPicUrlHelper.PicUrlData.PicState.Error;
        }
        // Runs after every result, so the last picture to leave Invalid is the one that triggers
        // completion.
        if (helper.isAllPicLoadFinish()) {
            // Merge and save happen only when a listener is present; with a null listener nothing
            // is written to the store.
            if (listener != null) {
                listener.onCompleted();
                // Key example: videoFileId "v1" and termId 7 give "v17".
                AnnexPicUrlHelper.mergeStoreData(helper.videoFileId+helper.termId,helper.picUrlData);
                AnnexPicUrlHelper.saveStoreData();
            }
        }
    }

    @Override
    public void onFailed(String md5, String md5Url) {
        if (TextUtils.isEmpty(md5)) {
            LogUtils.e("preLoadPic","md5 is not exist! why?");
            return;
        }
        AnnexPicUrlHelper.PicUrlData.PicState picState = helper.picUrlData.getPicDataMap().get(md5);
        if (picState == null) {
            LogUtils.e("preLoadPic","md5 is not exist! why?");
            return;
        }
        // A failure that carries a non-empty URL does not change the states here.
        if (TextUtils.isEmpty(md5Url)) {
            picState.picState = AnnexPicUrlHelper.PicUrlData.PicState.Error;
            picState.thumbpicState = AnnexPicUrlHelper.PicUrlData.PicState.Error;
        }
        if (helper.isAllPicLoadFinish()) {
            if (listener != null) {
                listener.onCompleted();
                AnnexPicUrlHelper.mergeStoreData(helper.videoFileId + helper.termId,helper.picUrlData);
                AnnexPicUrlHelper.saveStoreData();
            }
        }
    }
}
