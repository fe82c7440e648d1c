/*
 * Single-provider flower controller. Every progress update, seeks included, posts a
 * FlowerSinglePushTask to a sub thread, and nothing happens without a provider.
 */
package com.tencent.k12.module.txvideoplayer.classlive.flower;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;

public class FlowerSingleAnnexController extends FlowerAnnexController {
    protected FlowerSingleAnnexController(AnnexProvider provider) {
        super(provider);
    }

    @Override
    protected void pushDataByTimeStamp(long timeStamp, boolean isSeek) {
        if (provider == null) {
            return;
        }
        ThreadMgr.postToSubThread(new FlowerSinglePushTask(this, timeStamp));
    }
}
