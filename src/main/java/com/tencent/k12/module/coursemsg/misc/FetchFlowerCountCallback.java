/*
 * Receives the result of fetching a student's flower count, stores it on the session and refreshes
 * the display for both success and failure.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.utils.LogUtils;

class FetchFlowerCountCallback implements SendFlowerHandlerMrg.IFetchStudentFlowerCountCallback {
	ClassroomMsgSession session;

	public FetchFlowerCountCallback(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onFetchStudentFlowerCountSuccess(int studentFlowerCount) {
		LogUtils.i("ClassroomMsgSession", "studentFlowerCount" + studentFlowerCount);
		if (studentFlowerCount >= 100000) {
			session.studentFlowerCount = 1000;
		}

		// The fetched value is written unchanged and then pushed to the view by
		// refreshStudentFlowerCount.
		session.studentFlowerCount = studentFlowerCount;
		LogUtils.i("ClassroomMsgSession", "1 success mStudentFlowerCount = " + session.studentFlowerCount);
		session.refreshStudentFlowerCount();
	}

	@Override
	public void onFetchStudentFlowerCountFailed() {
		LogUtils.i("ClassroomMsgSession", "2 thread:" + Thread.currentThread().getName());
		LogUtils.i("ClassroomMsgSession", "2 failed mStudentFlowerCount = " + session.studentFlowerCount);
		// On failure the count is reset to 0 before the refresh, so the view shows zero instead of
		// the previous value.
		session.studentFlowerCount = 0;
		LogUtils.i("ClassroomMsgSession", "2 failed mStudentFlowerCount = " + session.studentFlowerCount);
		session.refreshStudentFlowerCount();
	}
}
