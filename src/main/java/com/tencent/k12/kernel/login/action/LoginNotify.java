/*
 * Delivers login results asynchronously: notify wraps its arguments in a LoginParamForThread and
 * posts a LoginNotifyTask to the UI thread handler, so listeners run there after the caller
 * returns.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.kernel.login.misc.LoginDef;

public class LoginNotify {

	private static final String TAG = "loginnotify";

	private LoginNotify() {

	}

	public static void notify(LoginDef.ResultCode resultCode, int extraCode,
							  String msg, String eventName) {
		// extraCode becomes the param's retCode.
		LoginParamForThread param = new LoginParamForThread(resultCode, extraCode, msg, eventName);
		ParamRunnable<LoginParamForThread> runnable = new LoginNotifyTask();
		// Pushed before posting so the task already holds it when it runs.
		runnable.pushParam(param);
		ThreadMgr.getInstance().getUIThreadHandler().post(runnable);
	}

	public static final class LoginParamForThread {
		public int retCode;
		public LoginDef.ResultCode resultCode = LoginDef.ResultCode.UNKOWN;
		public String message = null;
		public String eventName = null;

		public LoginParamForThread(LoginDef.ResultCode resultCode, int retCode,
								   String message, String eventName) {
			this.retCode = retCode;
			this.resultCode = resultCode;
			this.message = message;
			this.eventName = eventName;
		}

	}
}
