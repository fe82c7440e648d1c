/*
 * Keeps at most one MsgSession per course id and ties push-observer registration to whether any
 * session exists: the first createSession registers it with CSPush, and a deleteSession that
 * leaves the map empty unregisters it.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.push.CSPush;

import java.util.HashMap;
import java.util.Map;

public class MsgSessionMgr extends AppMgrBase {
	private final String logTag = "MsgSessionMgr";
	public static final String PUSH_SERVICE_ID = "187";
	public static final String PUSH_ROUTE_KEY = "4";

	public static MsgSessionMgr getInstance() {
		return getAppCore().getAppMgr(MsgSessionMgr.class);
	}

	@Override
	protected void onTerminate() {
		sessions.clear();
	}

	private Map<Integer, MsgSession> sessions = new HashMap<Integer, MsgSession>();
	private final String serviceId = "187";

	private S2CPassThroughPushObserver pushObserver = new MsgPushObserver(this, null, serviceId);

	// 创建课程的消息session
	public void createSession(int nCourseID) {
		if (sessions.isEmpty()) {
			// Registration depends on the map being empty, so only the first session triggers it.
			CSPush.register("5", pushObserver);
		}
		if (!sessions.containsKey(nCourseID)) {
			sessions.put(nCourseID, new MsgSession(nCourseID));
		}
	}

	// 获取课程的消息session
	public MsgSession getSession(int nCourseId) {
		return sessions.get(nCourseId);
	}

	// 释放课程的消息session
	public void deleteSession(int nCourseId) {
		// Stops the removed session's UI tasks; an unknown id only reaches the empty check below.
		MsgSession msgSession = sessions.remove(nCourseId);
		if (msgSession != null) {
			msgSession.stop();
		}
		if (sessions.isEmpty()) {
			CSPush.unregister("5", pushObserver);
		}
	}

}
