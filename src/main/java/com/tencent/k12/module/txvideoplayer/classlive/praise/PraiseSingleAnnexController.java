/*
 * Single-annex praise controller that queues a SinglePraisePushTask on the shared sub-thread for
 * every progress update.
 */
package com.tencent.k12.module.txvideoplayer.classlive.praise;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;

/**
 *  点赞 控制器, 单课件
 */
public class PraiseSingleAnnexController extends PraiseAnnexController {

    public PraiseSingleAnnexController(AnnexProvider dataProvider) {
        super(dataProvider);
    }

    @Override
    protected void pushDataByTimeStamp(final long progressTime, final boolean isSeeking) {
        if (provider == null) {
            return;
        }
        // Posts even while seeking, because isSeeking is not checked here, unlike the multi-annex
        // controller.
        ThreadMgr.postToSubThread(new SinglePraisePushTask(this, progressTime));
    }

}
