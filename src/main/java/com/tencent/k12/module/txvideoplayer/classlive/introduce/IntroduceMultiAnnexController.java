/*
 * For providers made of several annex segments, checks on a background thread for a nearby
 * introduce entry and then shows the tip on the UI thread.
 */
package com.tencent.k12.module.txvideoplayer.classlive.introduce;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexSubThreadMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

import java.util.List;

public class IntroduceMultiAnnexController extends IntroduceAnnexController {
    private static final String TAG = "IntroduceMultiAnnexCont";

    public IntroduceMultiAnnexController(AnnexProvider annexProvider) {
        super(annexProvider);
    }

    private volatile long playPosition;
    private volatile boolean isSeeking;

    @Override
    protected void checkIntroduce(long timeStampMs, boolean finish) {
        // These are written by the progress caller and read on the AnnexSubThreadMgr thread, hence
        // volatile. A newer update may overwrite them before an older posted check runs.
        playPosition = timeStampMs;
        isSeeking = finish;
        AnnexSubThreadMgr.post(new Runnable() {
            @Override
            public void run() {
                checkIntroduceInfo();
            }
        });
    }

    final void checkIntroduceInfo() {
        // When the finish flag from the progress call is true, no check is made.
        if (annexProvider == null || isSeeking) {
            return;
        }
        List<PlaybackInfoMgr.PlaybackInfo> infos = annexProvider.getIntroduceInfoList(playPosition);
        if (infos == null || infos.isEmpty()) {
            return;
        }
        if (!((MultiAnnexProvider) annexProvider).inSameAnnexBody(playPosition)) {
            // 不在同一片段内
            return;
        }
        PlaybackInfoMgr.PlaybackInfo info = null;
        long tmpPosition = playPosition;
        // Keeps the last entry whose relativeTimestamp is at or before the position. With entries
        // 100, 500, 900 and position 520 it picks 500. With position 50 the first entry is already
        // later, so info stays null.
        for (int i = 0; i < infos.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo tmp = infos.get(i);
            if (tmp.relativeTimestamp <= tmpPosition) {
                info = tmp;
                continue;
            }
            if (i != 0) {
                info = infos.get(i - 1);
            }
            LogUtils.i(TAG, "found info %s", info);
            break;
        }
        if (info == null) {
            return;
        }
        // Shows only within 60 after the entry: 520 - 500 = 20 passes, but 580 - 500 = 80 returns.
        if (tmpPosition - info.relativeTimestamp > 60) {
            return;
        }
        setIntroduceVisible(true);
    }

    private void setIntroduceVisible(final boolean flag) {
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                if (flag) {
                    showIntroduce();
                } else {
                    hideIntroduce();
                }
            }
        });
    }
}
