/*
 * Calls cancelTimeout first, on every outcome, since a result has now arrived. On success it
 * writes the account, the latest name and id, the mobile number, the origin uid type as ext data
 * and the A2 ticket through AccountMgr and WnsLoginCookie, marks auth success, saves a
 * K12LoginInfo row and calls oAuth2Login with the returned uid. On failure it clears the auth flag
 * and hands every constructor value back to retryAuthPassword.
 */
package com.tencent.k12.kernel.login2.phone;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login2.cookie.WnsLoginCookie;
import com.tencent.k12.kernel.login2.info.K12LoginInfo;
import com.tencent.k12.kernel.login2.info.K12LoginInfoDB;
import com.tencent.k12.kernel.login2.info.Wns2K12Account;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

/**
 * Handles the result of the password (A2 ticket) auth step. On success it saves the account and
 * moves on to oAuth2Login; on failure it retries or reports.
 */
class OAuthPasswordCallback extends RemoteCallback.OAuthLocalCallback {

	/**
	 * All constructor values are kept because a failed attempt is passed to retryAuthPassword with
	 * exactly these arguments, and the success path stores most of them.
	 */
	final PhoneWnsLogin login;
	final int uidType;
	final String mobileNumber;
	final int originUidType;
	final long uin;
	final String a2Ticket;
	final boolean autoLogin;
	final MobileLoginManager.OnLoginListener listener;
	final int loginFlag;

	OAuthPasswordCallback(PhoneWnsLogin login, int uidType, String mobileNumber, int originUidType, long uin, String a2Ticket, boolean autoLogin,
						  MobileLoginManager.OnLoginListener listener, int loginFlag) {
		this.login = login;
		this.uidType = uidType;
		this.mobileNumber = mobileNumber;
		this.originUidType = originUidType;
		this.uin = uin;
		this.a2Ticket = a2Ticket;
		this.autoLogin = autoLogin;
		this.listener = listener;
		this.loginFlag = loginFlag;
	}

	@Override
	public void onAuthFinished(RemoteData.AuthArgs args, RemoteData.OAuthResult oAuthResult) {
		login.cancelTimeout();

		if (oAuthResult != null) {

			// Success needs both code 0 and account info, so a code 0 result without account info
			// takes the failure branch and may be retried.
			if (oAuthResult.getResultCode() == 0 && oAuthResult.getAccountInfo() != null) {

				// The uid is read here because oAuth2Login at the end of this branch needs it.
				String uid = oAuthResult.getAccountInfo().getUid();

				// 保存账号
				AccountMgr.getInstance().setCurrentAccountData(
						Wns2K12Account.transferWns2TinyAccount(oAuthResult.getAccountInfo()), uidType);

				// 保存最近登录的账号名
				AccountMgr.getInstance().saveLatestAccountName(oAuthResult.getAccountInfo().getNameAccount());

				// 也需要保存最近登录的账号id
				AccountMgr.getInstance().saveLatestLoginAccountId(oAuthResult.getAccountInfo().getUid());

				// 保存 mobile number
				AccountMgr.getInstance().saveMobileNumberData(mobileNumber);
				// 保存扩展外部信息
				AccountMgr.getInstance().saveMobileAccountExtData(String.valueOf(originUidType));

				// 保存a2
				WnsLoginCookie.saveMobileA2Tickets(a2Ticket);
				// set auth success
				PhoneWnsLogin.setWnsAuthSuccess(true);

				// 保存到k12的db中
				LogUtils.i("FastLogin", "save login info");
				// Everything above is stored before oAuth2Login runs, so the next step finds the
				// account and A2 already saved.
				K12LoginInfo loginInfo = new K12LoginInfo();
				loginInfo.setUidA2(a2Ticket);
				loginInfo.setUidType(uidType);
				loginInfo.setUidOriginUidType(originUidType);
				// uin is stored as its decimal string, so 12345L becomes "12345".
				loginInfo.setUidUin(String.valueOf(uin));
				loginInfo.setUidAppId("YOUR_APP_ID");
				K12LoginInfoDB.saveLoginInfo(loginInfo);

				login.oAuth2Login(uid, uidType, autoLogin, listener);
			} else {
				PhoneWnsLogin.setWnsAuthSuccess(false);
				LogUtils.e("K12ChannelPhoneWnsLogin", "oAuthPassword error Code : " + oAuthResult.getResultCode() + " msg : " + oAuthResult
						.getErrorMessage());

				// Both failure branches use the same retry; the listener, LoginNotify and
				// statistics hear of the failure only when retryAuthPassword returns false.
				if (!login.retryAuthPassword(uin, mobileNumber, a2Ticket, originUidType, uidType, autoLogin, loginFlag, listener)) {
					if (listener != null) {
						listener.onError(oAuthResult.getResultCode(), oAuthResult.getErrorMessage());
					}

					// 通知登录完成
					LoginNotify.notify(LoginDef.ResultCode.FAIL, oAuthResult.getResultCode(), oAuthResult.getErrorMessage(), "ev_Login");
					PhoneWnsLogin.statistics("oAuthPassword", false, "auto_login", "code : " + oAuthResult.getResultCode() +
							" message : " + oAuthResult.getErrorMessage());
				}
			}
		} else {

			// A null result is reported with code -1 to the listener but code 0 to LoginNotify.
			PhoneWnsLogin.setWnsAuthSuccess(false);
			LogUtils.e("K12ChannelPhoneWnsLogin", "oAuthPassword Result is null");

			if (!login.retryAuthPassword(uin, mobileNumber, a2Ticket, originUidType, uidType, autoLogin, loginFlag, listener)) {

				if (listener != null) {
					listener.onError(-1, "oAuthPassword Result is null");
				}

				// 通知登录完成
				LoginNotify.notify(LoginDef.ResultCode.FAIL, 0, "oAuthPassword Result is null", "ev_Login");
				PhoneWnsLogin.statistics("oAuthPassword", false, "auto_login", "oAuthResult is null");
			}

		}
	}
}
