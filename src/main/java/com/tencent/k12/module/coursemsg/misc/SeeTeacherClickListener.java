/*
 * Click handler that toggles between see mode 1 and 0, with session.isSending deciding which one
 * the click switches to. When the flag is set, the session and controller go to mode 1 and the
 * new-message button is shown; when it is clear, they go to mode 0 with a toast and the button is
 * hidden. Either way the list is refreshed, moved to its last item, and the choice is reported
 * with ids that default to 0.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class SeeTeacherClickListener implements View.OnClickListener {

	final ClassroomMsgSession session;

	SeeTeacherClickListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		if (session.isSending) {
			session.setMsgSeeMode(1);
			session.chatViewController.setSeeMode(1);
			session.chatViewController.refresh();
			session.chatViewController.setSelection(session.chatViewController.getCount() - 1);

			LiveVodViewReport.PlayerIndex.clickOnlySeeTeacher(1, false,
					(session.requestInfo == null ? 0 : session.requestInfo.courseId),
					(session.requestInfo == null ? 0 : session.requestInfo.termId),
					(session.requestInfo == null ? 0 : session.requestInfo.lessonId));

			session.chatViewController.showChatMsgNewBtn();
		} else {

			session.setMsgSeeMode(0);
			session.chatViewController.setSeeMode(0);
			session.chatViewController.refresh();
			session.chatViewController.setSelection(session.chatViewController.getCount() - 1);
			ToastUtils.showCenterToast("只看老师发言");

			LiveVodViewReport.PlayerIndex.clickOnlySeeTeacher(1, true,
					(session.requestInfo == null ? 0 : session.requestInfo.courseId),
					(session.requestInfo == null ? 0 : session.requestInfo.termId),
					(session.requestInfo == null ? 0 : session.requestInfo.lessonId));

			session.chatViewController.hideChatMsgNewBtn();
		}
		// The flag is flipped last, after the branch has read it, so the next click takes the
		// other branch.
		session.isSending = !session.isSending;
	}

}
