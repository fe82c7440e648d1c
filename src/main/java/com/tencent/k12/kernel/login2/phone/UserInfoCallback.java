/*
 * Final step of the phone login, created by OAuthLoginCallback, whose listener, login type and
 * auto-login flag it reads. On success it saves the face URL and nickname, sets the login type,
 * tells the listener and broadcasts success.
 */
package com.tencent.k12.kernel.login2.phone;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class UserInfoCallback implements MobileLoginManager.OnUserInfoListener {

	final OAuthLoginCallback loginCallback;

	UserInfoCallback(OAuthLoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void onSuccess(long uin, String nickName, String faceUrl) {

		AccountMgr.getInstance().saveMobileAccountExtData("", faceUrl, nickName);// 获取好用户信息后再保存账号信息

		LoginStatus.setLoginType(loginCallback.loginType);

		// 回调客户端登录成功
		if (loginCallback.listener != null) {
			loginCallback.listener.onLogin(loginCallback.autoLogin);
		}

		// 通知登录完成
		LoginNotify.notify(LoginDef.ResultCode.SUCCESS, 0, null, "ev_Login");
		PhoneWnsLogin.statistics("GetUserInfo", true, "auto_login", "login_success");
	}

	@Override
	public void onError(int code, String msg) {
		LogUtils.e("K12ChannelPhoneWnsLogin", "GetUserInfo error code : " + code + " message : " + msg);
		// Passing this lets a retry report back to the same callback; the listener and LoginNotify
		// learn of the failure only when retryUserInfo returns false.
		if (!loginCallback.login.retryUserInfo(this)) {
			if (loginCallback.listener != null) {
				loginCallback.listener.onError(code, msg);
			}

			// 通知登录完成
			LoginNotify.notify(LoginDef.ResultCode.FAIL, 0, msg, "ev_Login");
			PhoneWnsLogin.statistics("GetUserInfo", false, "auto_login", "code : " + code + " message : " + msg);
		}
	}
}
