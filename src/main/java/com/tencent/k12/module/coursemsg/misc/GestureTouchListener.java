/*
 * Touch listener that feeds every event to the session's gestureDetector and returns false, so the
 * event is not consumed and the view's own touch handling still runs.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸滑动监听器
 */
class GestureTouchListener implements View.OnTouchListener {

	final ClassroomMsgSession session;

	GestureTouchListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		session.gestureDetector.onTouchEvent(event);// 处理手势动作
		return false;
	}

}
