/*
 * Multi-annex praise controller that ignores progress updates while seeking. Otherwise it queues a
 * MultiPraisePushTask on the annex sub-thread for each update.
 */
package com.tencent.k12.module.txvideoplayer.classlive.praise;

import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexSubThreadMgr;

/**
 *  点赞 控制器, 多课件
 */
public class PraiseMultiAnnexController extends PraiseAnnexController {

    public PraiseMultiAnnexController(AnnexProvider dataProvider) {
        super(dataProvider);
    }

    @Override
    protected void pushDataByTimeStamp(long progressTime, final boolean isSeeking) {
        if (provider == null || isSeeking) {
            return;
        }

        // Each update posts its own task carrying that update's timestamp.
        AnnexSubThreadMgr.post(new MultiPraisePushTask(this, progressTime));
    }
}
