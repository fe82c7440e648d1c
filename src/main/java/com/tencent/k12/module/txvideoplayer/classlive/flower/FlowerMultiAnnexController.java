/*
 * Multi-provider flower controller. It ignores progress updates flagged as seeks; otherwise it
 * posts a FlowerMultiPushTask to the annex sub thread, so the lookup runs off the caller's thread.
 */
package com.tencent.k12.module.txvideoplayer.classlive.flower;

import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexSubThreadMgr;

public class FlowerMultiAnnexController extends FlowerAnnexController {
    protected FlowerMultiAnnexController(AnnexProvider provider) {
        super(provider);
    }

    @Override
    protected void pushDataByTimeStamp(long timeStamp, boolean isSeek) {
        if (provider != null && !isSeek) {
            AnnexSubThreadMgr.post(new FlowerMultiPushTask(this, timeStamp));
        }
    }
}
