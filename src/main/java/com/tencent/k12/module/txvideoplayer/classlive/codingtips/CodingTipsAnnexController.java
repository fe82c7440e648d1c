/*
 * Decides when a coding-task tips view is shown over the video player as playback moves on.
 * Callers pick a subclass through Builder by the provider's runtime type, attach the view with
 * setTipsViewContainer, then feed progress through updatePlayVideoProgress, which hands it to the
 * subclass's refreshTipsAt. Subclasses toggle the view only through showTips and hideTips, which
 * share the tipsShown flag.
 */
package com.tencent.k12.module.txvideoplayer.classlive.codingtips;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.tencent.k12.module.audiovideo.coding.CodingTipsView;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;

/**
 * 处理类直播或回看代码任务
 */
public abstract class CodingTipsAnnexController implements IAnnexController{

    protected final String logTag = "CodingTipsController";

    protected AnnexProvider annexProvider;
    /**
     * Read once from the provider when the controller is built. The multi subclass adds it to
     * progress when it loads push events.
     */
    protected int timeOffset;

    public CodingTipsAnnexController(AnnexProvider annexProvider) {
        this.annexProvider = annexProvider;
        // The provider must be non-null here, because getTimeOffset is called on it during
        // construction.
        timeOffset = this.annexProvider.getTimeOffset();
    }

    protected CodingTipsView tipsView;
    protected FrameLayout container;
    protected boolean tipsShown = false;

    /**
     * Until this is called, tipsView stays null and showTips and hideTips do nothing, so no tips
     * can appear.
     */
    public void setTipsViewContainer(FrameLayout container) {
        this.container = container;
        tipsView = new CodingTipsView(this.container.getContext());
        // The view fills the whole container, and the gravity below places it at the bottom start
        // corner.
        FrameLayout.LayoutParams mPsv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mPsv.gravity = Gravity.START | Gravity.BOTTOM;
        this.container.addView(tipsView, mPsv);
    }

    @Override
    public void updatePlayVideoProgress(int play_progress, boolean isPlaying) {
        refreshTipsAt(play_progress, isPlaying);
    }

    protected abstract void refreshTipsAt(long progress, boolean isPlaying);

    protected void showTips() {
        // The tipsShown flag means repeated progress ticks in the same state do not call show or
        // hide on the view again.
        if (tipsView == null || tipsShown) {
            return;
        }
        tipsShown = true;
        tipsView.show(false);
    }

    protected void hideTips() {
        if (tipsView == null || !tipsShown) {
            return;
        }
        tipsShown = false;
        tipsView.hide();
    }

    public static class Builder {
        /**
         * The SingleAnnexProvider check runs first. Any other provider type gives null, so callers
         * must handle a missing controller.
         */
        public static CodingTipsAnnexController build(AnnexProvider annexProvider) {
            if (annexProvider instanceof SingleAnnexProvider) {
                return new CodingTipsSingleAnnexController(annexProvider);
            } else if (annexProvider instanceof MultiAnnexProvider) {
                return new CodingTipsMultiAnnexController(annexProvider);
            }
            return null;
        }
    }
}
