/*
 * Shows a tip view over playback when the play position comes near an introduce entry, then hides
 * it after a delay. Progress comes in through updatePlayVideoProgress and goes to checkIntroduce,
 * which each subclass implements against its AnnexProvider and which calls showIntroduce when an
 * entry is close enough. showIntroduce restarts a one-shot Timer whose task posts hideIntroduce to
 * the UI thread. tipsView exists only after setIntroduceContainer has run, and Builder picks the
 * subclass from the provider's type.
 */
package com.tencent.k12.module.txvideoplayer.classlive.introduce;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.audiovideo.introduce.IntroduceReport;
import com.tencent.k12.module.audiovideo.introduce.IntroduceTipsView;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;

import java.util.Timer;
import java.util.TimerTask;

public abstract class IntroduceAnnexController implements IAnnexController {
    protected boolean tipsShowing = false;
    protected IntroduceTipsView tipsView;
    protected AnnexProvider annexProvider;
    protected int courseId;
    protected long lessonId;
    protected FrameLayout introduceContainer;
    protected int timeOffset;

    protected IntroduceAnnexController(AnnexProvider annexProvider) {
        this.annexProvider = annexProvider;
        timeOffset = this.annexProvider.getTimeOffset();
    }

    /**
     * Given to the tip view in setIntroduceContainer. Both callbacks send a report tagged with
     * courseId and lessonId, so those are still the default 0 unless setCourseInfo ran first.
     */
    private IntroduceTipsView.onInviteListener inviteListener = new IntroduceTipsView.onInviteListener() {
        @Override
        public void onInvite() {
            if (playBackListener != null) {
                playBackListener.onIntroduceShow();
            }
            IntroduceReport.clickTeacherInvite(courseId, lessonId, "invite",
                    "replay");
        }

        @Override
        public void onClose() {
            IntroduceReport.clickTeacherInvite(courseId, lessonId, "delete",
                    "replay");
        }
    };

    public void setIntroduceContainer(FrameLayout introduceContainer) {
        this.introduceContainer = introduceContainer;
        // Until this runs tipsView is null, so showIntroduce and hideIntroduce only manage the
        // timer.
        tipsView = new IntroduceTipsView(introduceContainer.getContext());
        tipsView.setListener(inviteListener);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        introduceContainer.addView(tipsView, layoutParams);
    }

    @Override
    public void updatePlayVideoProgress(int timeStampMs, boolean finish) {
        // Runs on the caller's thread. The multi-annex subclass moves its check to a background
        // thread, but the single-annex one does not.
        checkIntroduce(timeStampMs, finish);
    }

    protected abstract void checkIntroduce(long timeStampMs, boolean finish);

    protected void showIntroduce() {
        if (tipsView != null && !tipsShowing) {
            tipsView.setVisibility(View.VISIBLE);
            tipsShowing = true;
        }
        // A TimerTask cannot be scheduled twice, so the old timer and task are cancelled and
        // nulled first, which lets ensureCloseTimer build fresh ones. As a result, each show
        // restarts the full delay.
        cancelCloseTimer();
        ensureCloseTimer();
        // The delay is 60 * 1000 = 60000 ms, so the tip hides one minute after the latest show.
        closeTimer.schedule(closeTimerTask, 60 * 1000);
    }

    protected void hideIntroduce() {
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
            tipsShowing = false;
        }
        cancelCloseTimer();
    }

    private void ensureCloseTimer() {
        if (closeTimer == null || closeTimerTask == null) {
            closeTimer = new Timer();
            closeTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs its tasks on its own thread, so the hide is posted to the UI
                    // thread before the view is touched.
                    ThreadMgr.postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            hideIntroduce();
                        }
                    });

                }
            };
        }
    }

    private Timer closeTimer;
    private TimerTask closeTimerTask;

    public void cancelCloseTimer() {
        if (closeTimer != null || closeTimerTask != null) {
            closeTimerTask.cancel();
            closeTimer.cancel();
            closeTimerTask = null;
            closeTimer = null;
        }
    }

    IntroducePlayBakListener playBackListener;

    public void setIntroducePlayBakListener(IntroducePlayBakListener listener) {
        this.playBackListener = listener;
    }

    public static class Builder {
        /**
         * Returns null for a provider that is neither single nor multi, so callers must check the
         * result.
         */
        public static IntroduceAnnexController build(AnnexProvider annexProvider) {
            if (annexProvider instanceof SingleAnnexProvider) {
                return new IntroduceSingleAnnexController(annexProvider);
            }
            if (annexProvider instanceof MultiAnnexProvider) {
                return new IntroduceMultiAnnexController(annexProvider);
            }
            return null;
        }

    }

    public interface IntroducePlayBakListener {
        void onIntroduceShow();
    }

    public void setCourseInfo(int mCourseId, long mLessonId) {
        this.courseId = mCourseId;
        this.lessonId = mLessonId;
    }
}
