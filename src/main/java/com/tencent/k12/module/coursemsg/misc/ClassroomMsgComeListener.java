/*
 * Routes each incoming message pack to the classroom session, handling it at once unless
 * session.isChatInited is set, in which case delivery is deferred on the UI thread.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;

import java.util.List;

class ClassroomMsgComeListener extends MsgSession.MsgComeEventListener {
	ClassroomMsgSession session;

	public ClassroomMsgComeListener(final ClassroomMsgSession session, EventObserverHost host) {
		super(host);
		this.session = session;
	}

	@Override
	public void onRecvMsgCome(final int iMsgNum, final MsgItemDef.MsgPack msgPack, final List<Integer> msgtype) {
		// isChatInited is set by the copy long-click listener and cleared when the copy popup is
		// dismissed, so it gates immediate delivery; the final false argument is passed through to
		// handleMsgCome.
		if (!session.isChatInited) {
			session.handleMsgCome(iMsgNum, msgPack, msgtype, false);
		} else {
			// 复制弹窗显示期间, 新消息延迟5秒再处理
			ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new PendingMsgDispatchTask(ClassroomMsgComeListener.this, iMsgNum, msgPack, msgtype), 5000);
		}
	}
}
