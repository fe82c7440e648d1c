package com.tencent.k12.module.audiovideo.introduce;

class TipsInviteListener implements IntroduceTipsView.onInviteListener {
    final IntroduceTipsCenter center;

    TipsInviteListener(IntroduceTipsCenter introduceTipsCenter) {
        center = introduceTipsCenter;
    }

    @Override
    public void onInvite() {

        if (center.inviteListener != null) {
            center.inviteListener.onShowInvite();
        }
        // parseInt of the lessonId text throws NumberFormatException when the value is outside int
        // range. The report is sent even with no invite listener.
        IntroduceReport.clickTeacherInvite(center.courseId, Integer.parseInt(String.valueOf(center.lessonId)), "invite", "live");
    }

    @Override
    public void onClose() {
        IntroduceReport.clickTeacherInvite(center.courseId, Integer.parseInt(String.valueOf(center.lessonId)), "delete", "live");

    }
}
