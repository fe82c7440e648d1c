/*
 * Turns wtlogin SDK results into app login state. A quick-login result is exchanged for a WNS
 * OAuth session through QuickLoginAuthCallback. A silent ticket refresh either stores the new
 * tickets as cookies or, when the SDK says the session must end, clears the stored login and
 * broadcasts an invalid-login event. saveAccountInfo and setLoginCookies are package-level helpers
 * for recording the account and its cookies.
 */
package com.tencent.k12.kernel.login.action;

import android.content.Context;
import android.util.Log;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.ConfigEventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.k12.kernel.login2.cookie.WnsLoginCookie;
import com.tencent.k12.kernel.login2.info.Wns2K12Account;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.k12.kernel.report.Report;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.ipc.RemoteData;

import java.util.Map;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class LoginListener extends WtloginListener {
	static String TAG = "loginlistener";
	private Context context;
	private WtloginHelper helper;

	/**
	 * Set only by the second constructor; told whether a silent refresh succeeded.
	 */
	private ILoginListenerCallback callback = null;

	public LoginListener(Context context) {
		this.context = context;
		this.helper = WTLoginHelpSingle.getHelpInstance(context.getApplicationContext());
	}

	public LoginListener(Context context, ILoginListenerCallback callback) {
		this.context = context;
		this.helper = WTLoginHelpSingle.getHelpInstance(context.getApplicationContext());
		this.callback = callback;
	}

	@Override
	public void onQuickLogin(String uin, WtloginHelper.QuickLoginParam param, int iOpRet, ErrMsg errMsg) {
		LogUtils.verboseLocal(TAG, "quickLogin result:ret is %d, msg is %s", iOpRet, errMsg);
		// A nonzero code that does not require a kick still goes on to the OAuth step below.
		if (iOpRet != 0) {
			if (util.shouldKick(iOpRet)) {
				onLoginInvalid(uin);
				return;
			}
		}

		byte[] bySkey = WtloginHelper.GetTicketSig(param.userSigInfo, 0x40);
		WnsClientWrapper.getInstance().oAuthPassword(uin, util.buf_to_string(bySkey), 7
		, new QuickLoginAuthCallback(this, uin, param));
	}

	@Override
	public void OnGetStWithoutPasswd(String uin, long appId, long subAppId, int clientVer, long msgCookie, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
		LogUtils.verboseLocal(TAG, "OnGetStWithoutPasswd result:ret is %d, msg is %s", ret, errMsg);
		// Outcomes: ret 0 stores cookies and reports true; a kick code with neither isWXLogin nor
		// isMobileLogin true invalidates the session; a non-kick error reports false; a kick code
		// with either flag true falls through and stores cookies but reports nothing.
		if (ret != 0) {
			if (util.shouldKick(ret) && !KernelUtil.isWXLogin() && !KernelUtil.isMobileLogin()) {//微信登录、手机号登录，票据在本地确认是qq登出也不需要重新登录
				onLoginInvalid(uin);
				return;
			} else if (!util.shouldKick(ret)) {//非登出状态
				if (callback != null) {
					callback.OnGetStWithoutPasswdFinishCallBack(false);
				}
				return;
			}
			//其余错误码情况会继续走到下一步
		}
		setLoginCookies(uin, userSigInfo);
		// The ret check keeps the fall-through kick case from being reported as a successful
		// refresh.
		if (callback != null && ret == 0) {//票据刷新成功
			callback.OnGetStWithoutPasswdFinishCallBack(true);
		}
	}

	@Override
	public void OnException(ErrMsg errMsg, int appId, WUserSigInfo wUserSigInfo) {
	}

	/**
	 * Overrides the OAuth result's nickname and gender with the SDK's locally stored basic info
	 * for uin, then makes it the current account and saves its name and id. A null result is
	 * ignored; missing account info starts from an empty AccountInfo.
	 */
	void saveAccountInfo(final String uin, final RemoteData.OAuthResult result) {
		if (result == null) {
			return;
		}

		WloginSimpleInfo info = new WloginSimpleInfo();
		helper.GetBasicUserInfo(uin, info);

		AccountInfo accountInfo = result.getAccountInfo();
		if (accountInfo == null) {
			accountInfo = new AccountInfo();
		}

		// Decoded with the platform default charset; gender takes only the first byte.
		accountInfo.setNickName(new String(info._nick));
		accountInfo.setGender(info._gender[0]);
		AccountMgr.getInstance().setCurrentAccountData(Wns2K12Account.transferWns2TinyAccount(accountInfo), 0);
		// Runs after setNickName, so the saved name is the SDK nickname.
		AccountMgr.getInstance().saveLatestAccountName(accountInfo.getNickName());
		AccountMgr.getInstance().saveLatestLoginAccountId(accountInfo.getNameAccount());
		AccountMgr.getInstance().setShowDefaultPassword(true);
	}

	@SuppressWarnings("unused")
	void setLoginCookies(String uin, WUserSigInfo userSigInfo) {
		byte[] a2Array = WtloginHelper.GetTicketSig(userSigInfo, 64);
		byte[] skeyArray = WtloginHelper.GetTicketSig(userSigInfo, 4096);
		WnsLoginCookie.setSkey(skeyArray);
		WnsLoginCookie.setA2(a2Array);
		Ticket ticket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 1048576);
		// only key length and presence are logged, never the key itself
		Log.i("scopetestLogin", String.format("skey1 length=%d | skey2 set=%b", skeyArray.length, WnsLoginCookie.getSKey() != null));
		String qu = "fudao.qq.com";
		if (ticket != null && ticket._pskey_map.get(qu) != null) {
			Map<String, byte[]> pskeyMap = ticket._pskey_map;
			byte[] checkSkey = pskeyMap.get(qu);
			WnsLoginCookie.setPSKeyMap(pskeyMap);

			EduWebView.setUserInfo(uin, K12CookieMgr.getInstance().getEduWebCookie());
			EduWebView.plantCookie(AppRunTime.getInstance().getApplication().getApplicationContext());

		} else {
			EduWebView.setUserInfo(uin, K12CookieMgr.getInstance().getEduWebCookie());
			EduWebView.plantCookie(AppRunTime.getInstance().getApplication().getApplicationContext());

		}

		ThreadMgr.postToUIThread(new RefreshTicketTask(this));
	}

	/**
	 * Clears the SDK's saved login data for uin, shows a toast, sends "ev_Login_Invalid" to the
	 * "login_config" registrants and submits a real-time report with the uid.
	 */
	private void onLoginInvalid(String uin) {
		WTLoginHelpSingle.getHelpInstance(context).ClearUserLoginData(uin, 1600000712L);
		MiscUtils.showToast("您的登录态已失效,请重新登录");
		ConfigEventMgr.getInstance().notifyRegisterClass("login_config", "ev_Login_Invalid");
		Report.customDataBulider().addParam("uid", uin).
				setIsRealTime(true).submit("login_invalid");
	}

	public interface ILoginListenerCallback {
		void OnGetStWithoutPasswdFinishCallBack(boolean result);
	}
}
