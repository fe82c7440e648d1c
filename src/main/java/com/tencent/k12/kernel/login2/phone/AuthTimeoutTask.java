/*
 * Runs when the password auth step times out: clears the WNS login-success flag, logs, broadcasts
 * a failed ev_Login result with a timeout message, and records a failed oAuthLogin statistic.
 */
package com.tencent.k12.kernel.login2.phone;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;

class AuthTimeoutTask implements Runnable {

	final PhoneWnsLogin login;

	AuthTimeoutTask(PhoneWnsLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		PhoneWnsLogin.setWnsLoginSuccess(false);
		LogUtils.e("K12ChannelPhoneWnsLogin", "auth password time out");
		LoginNotify.notify(LoginDef.ResultCode.FAIL, 0, "登录超时，请稍后重试", "ev_Login");
		PhoneWnsLogin.statistics("oAuthLogin", false, "auto_login", "auth password time out");
	}
}
