/*
 * Uses the same entry search as the multi-annex controller, but runs directly on the progress
 * caller's thread with no segment check and no finish check.
 */
package com.tencent.k12.module.txvideoplayer.classlive.introduce;

import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

import java.util.List;

public class IntroduceSingleAnnexController extends IntroduceAnnexController {

    public IntroduceSingleAnnexController(AnnexProvider annexProvider) {
        super(annexProvider);
    }

    @Override
    protected void checkIntroduce(long timeStampMs, boolean finish) {
        if (annexProvider == null) {
            return;
        }
        List<PlaybackInfoMgr.PlaybackInfo> infos = annexProvider.getIntroduceInfoList(timeStampMs);
        if (infos == null || infos.isEmpty()) {
            return;
        }
        PlaybackInfoMgr.PlaybackInfo info = null;
        // Picks the last entry at or before timeStampMs. If the first entry is already later,
        // nothing is shown.
        for (int i = 0; i < infos.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo tmp = infos.get(i);
            if (tmp.relativeTimestamp <= timeStampMs) {
                info = tmp;
                continue;
            }
            if (i != 0) {
                info = infos.get(i - 1);
            }
            break;
        }
        if (info == null) {
            return;
        }
        // For position 1000 and entry 950 the gap is 50, so the tip shows. At 1100 the gap is 150,
        // so it does not.
        if (timeStampMs - info.relativeTimestamp > 60) {
            return;
        }
        showIntroduce();
    }
}
