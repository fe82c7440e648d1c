/*
 * Handles the result of the oAuth login step. A code 0 result with account info sets the WNS login
 * flag and hands control to requestUserInfo through a UserInfoCallback that reads this object's
 * fields. Any other outcome clears the flag and calls retryOAuthLogin, and it reports failure to
 * the listener, LoginNotify and statistics only when that call returns false.
 */
package com.tencent.k12.kernel.login2.phone;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

class OAuthLoginCallback extends RemoteCallback.LoginCallback {

	/**
	 * The fields are kept so a retry can be given the same account, type, auto-login flag and
	 * listener, and so UserInfoCallback can reach the listener, login type and auto-login flag.
	 */
	final PhoneWnsLogin login;
	final int loginType;
	final MobileLoginManager.OnLoginListener listener;
	final boolean autoLogin;
	final String account;

	OAuthLoginCallback(PhoneWnsLogin login, int loginType, MobileLoginManager.OnLoginListener listener, boolean autoLogin, String account) {
		this.login = login;
		this.loginType = loginType;
		this.listener = listener;
		this.autoLogin = autoLogin;
		this.account = account;
	}

	@Override
	public void onLoginFinished(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult loginResult) {
		// A non-null result without account info also goes to the else branch and is reported as a
		// null result, with code -1 to the listener.
		if (loginResult != null && loginResult.getAccountInfo() != null) {

			if (loginResult.getResultCode() == 0 && loginResult.getAccountInfo() != null) {
				PhoneWnsLogin.setWnsLoginSuccess(true);

				LogUtils.i("K12ChannelPhoneWnsLogin", "requestUserInfo begin");
				login.requestUserInfo(new UserInfoCallback(this));
			} else {

				PhoneWnsLogin.setWnsLoginSuccess(false);
				LogUtils.e("K12ChannelPhoneWnsLogin", "oAuthLogin error Code : " + loginResult.getResultCode() + " msg : " + loginResult
						.getErrMsg());

				// On true this callback does nothing more; only a false return leads to the
				// failure reports below.
				if (!login.retryOAuthLogin(account, loginType, autoLogin, listener)) {
					if (listener != null) {
						listener.onError(loginResult.getResultCode(), loginResult.getErrMsg());
					}

					// 通知登录完成
					LoginNotify.notify(LoginDef.ResultCode.FAIL, loginResult.getResultCode(), loginResult.getErrMsg(), "ev_Login");
					PhoneWnsLogin.statistics("oAuthLogin", false, "auto_login", "code : " + loginResult.getResultCode() + " message : " +
							loginResult
							.getErrMsg());
				}
			}
		} else {

			PhoneWnsLogin.setWnsLoginSuccess(false);
			LogUtils.e("K12ChannelPhoneWnsLogin", "oAuthLogin Result is null");

			if (!login.retryOAuthLogin(account, loginType, autoLogin, listener)) {
				if (listener != null) {
					listener.onError(-1, "oAuthLogin Result is null");
				}
				// 通知登录完成
				LoginNotify.notify(LoginDef.ResultCode.FAIL, 0, "oAuthLogin Result is null", "ev_Login");
				PhoneWnsLogin.statistics("oAuthLogin", false, "auto_login", "loginResult is null");
			}
		}
	}
}
