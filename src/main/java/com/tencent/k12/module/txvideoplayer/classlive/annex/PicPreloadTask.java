/*
 * A Runnable that preloads the pictures referenced by a list of messages through
 * AnnexPicUrlHelper.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

import java.util.List;

class PicPreloadTask implements Runnable {

    AnnexProvider mListener;
    AnnexPicUrlHelper mPicHelper;
    List msgInfos;

    PicPreloadTask(AnnexProvider listener, AnnexPicUrlHelper picHelper, List msgInfos) {
        mListener = listener;
        mPicHelper = picHelper;
        this.msgInfos = msgInfos;
    }

    @Override
    public void run() {
        // The raw msgInfos list is turned into message entries by PlaybackInfoMgr only when the
        // task runs. A fresh PicLoadListener bound to this task receives completion.
        mPicHelper.preLoadPic(PlaybackInfoMgr.getInstance().getMsgEntryList(msgInfos), new PicLoadListener(this));
    }
}
