/*
 * Checks coding-tip visibility on each progress update. refreshTipsAt stores the progress and play
 * state in volatile fields and posts a CodingTipsCheckTask to the annex worker thread. That task
 * fills codingTipsMap through pushEventCheck, and the result returns through postTipsVisibility
 * onto the UI thread.
 */
package com.tencent.k12.module.txvideoplayer.classlive.codingtips;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexSubThreadMgr;

import java.util.HashMap;

/**
 *  跟随播放器状态轮询处理类直播或回看代码任务
 */
public class CodingTipsMultiAnnexController extends CodingTipsAnnexController {

    @Override
    protected void refreshTipsAt(long progress, boolean isPlaying) {
        progressMs = progress;
        active = isPlaying;
        AnnexSubThreadMgr.post(new CodingTipsCheckTask(this));
    }

    /**
     * These fields are volatile because refreshTipsAt writes them and the check task reads them on
     * the thread that AnnexSubThreadMgr posts to.
     */
    volatile long progressMs;
    volatile boolean active;
    protected HashMap<Long, CodingTipsPushEventCheck.CodingTipPair> codingTipsMap =
            new HashMap<Long, CodingTipsPushEventCheck.CodingTipPair>();

    CodingTipsPushEventCheck pushEventCheck;

    public CodingTipsMultiAnnexController(AnnexProvider annexProvider) {
        super(annexProvider);
        // pushEventCheck gets this same map instance, so the events it adds are what the check
        // task scans.
        pushEventCheck = new CodingTipsPushEventCheck(this.annexProvider, codingTipsMap);
    }

    final void postTipsVisibility(boolean isVisible) {
        // View changes are always made on the UI thread, never on the worker that computed them.
        ThreadMgr.postToUIThread(new CodingTipsVisibilityTask(this, isVisible));
    }
}
