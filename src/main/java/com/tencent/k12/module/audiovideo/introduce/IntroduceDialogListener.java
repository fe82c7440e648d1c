/*
 * Handles the two choices in the IntroduceDialog. Leaving calls backListener.onBack, and inviting
 * closes the dialog and shows the poster. Both choices report the click with courseId, lessonId
 * and a "leave" or "invite" label.
 */
package com.tencent.k12.module.audiovideo.introduce;

/**
 * 引导邀请弹框点击监听器
 */
class IntroduceDialogListener implements IntroduceDialog.OnClickListener {
    IntroduceDialogListener(LiveIntroduceMgr mgr, IntroduceDialog dlg) {
        this.liveMgr = mgr;
        this.dialog = dlg;
    }

    @Override
    public void onKeepLeaving() {
        if (null != liveMgr.backListener) {
            liveMgr.backListener.onBack();
        }
        IntroduceReport.clickAutoInvite(liveMgr.courseId, liveMgr.lessonId, "leave");
    }

    @Override
    public void onInviting() {
        // Without an introduceView the dialog stays open, but the invite click is still reported.
        if (null != liveMgr.introduceView) {
            dialog.dismiss();
            liveMgr.introduceView.showPoster(true); // 显示海报
        }
        IntroduceReport.clickAutoInvite(liveMgr.courseId, liveMgr.lessonId, "invite");
    }

    final LiveIntroduceMgr liveMgr;
    final IntroduceDialog dialog;
}
