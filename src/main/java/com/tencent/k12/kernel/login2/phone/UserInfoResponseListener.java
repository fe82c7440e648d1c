/*
 * Adapts a MobileUserInfoRequester response to a MobileLoginManager.OnUserInfoListener. It
 * forwards success values and error code and message unchanged. A null listener makes both calls
 * do nothing.
 */
package com.tencent.k12.kernel.login2.phone;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.helper.MobileUserInfoRequester;

class UserInfoResponseListener implements MobileUserInfoRequester.OnResponseListener {
	final PhoneWnsLogin login;
	final MobileLoginManager.OnUserInfoListener listener;

	UserInfoResponseListener(PhoneWnsLogin login, MobileLoginManager.OnUserInfoListener listener) {
		this.login = login;
		this.listener = listener;
	}

	@Override
	public void onSuccess(long uin, String nickName, String faceUrl) {
		if (listener != null) {
			listener.onSuccess(uin, nickName, faceUrl);
		}
	}

	@Override
	public void onError(int code, String msg) {
		if (listener != null) {
			listener.onError(code, msg);
		}
	}
}
