package com.tencent.k12.module.audiovideo.introduce;

/**
 * Tips view listener for IntroduceTipsCenter: invite calls the center's
 * inviteListener.onShowInvite when set and reports "invite", while close only reports "delete";
 * both reports carry the center's course and lesson ids and "live".
 */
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
        // The report is sent even with no invite listener.
        IntroduceReport.clickTeacherInvite(center.courseId, center.lessonId, "invite", "live");
    }

    @Override
    public void onClose() {
        IntroduceReport.clickTeacherInvite(center.courseId, center.lessonId, "delete", "live");

    }
}
