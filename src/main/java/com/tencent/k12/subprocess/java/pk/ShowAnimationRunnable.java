/*
 * Defers a call to the delegate's animation manager with visibleFlag first and animateFlag second,
 * the same order the constructor takes them in.
 */
package com.tencent.k12.subprocess.java.pk;

class ShowAnimationRunnable implements Runnable {
    final PkHeadViewDelegate delegate;
    final boolean animateFlag;
    final boolean visibleFlag;

    ShowAnimationRunnable(PkHeadViewDelegate delegate, boolean visibleFlag, boolean animateFlag) {
        this.delegate = delegate;
        this.visibleFlag = visibleFlag;
        this.animateFlag = animateFlag;
    }

    @Override
    public void run() {
        // animationMgr is read when the runnable runs, not when it is built, so a manager set in
        // between is still used, and a null one makes this a no-op.
        if (delegate.animationMgr != null) {
            delegate.animationMgr.showAnimation(visibleFlag, animateFlag);
        }
    }
}
