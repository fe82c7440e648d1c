/*
 * Drives quick login through the wtlogin SDK. wtLogin opens the external quick-login screen and
 * stores the helper and auth callback; the result then returns through onActivityResult, which
 * hands the data to the helper with a LoginListener attached, or handleActivityResult, which
 * checks the returned code and asks the WNS client to authenticate. Both result methods read what
 * wtLogin stored, so wtLogin must run first on the same instance. Failures are broadcast as
 * "ev_Login" events, CheckFastLogin tests whether the installed quick-login app is new enough, and
 * requestUserInfo fetches the profile afterward.
 */
package com.tencent.k12.kernel.login.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.misc.LoginAuthCallback;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.helper.MobileUserInfoRequester;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;
import java.util.Map;

import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class FastLogin {
	private static final String TAG = "fastlogin";
	/**
	 * Set by wtLogin and passed to authFastLogin in handleActivityResult; stays null if wtLogin
	 * was never called.
	 */
	private LoginAuthCallback authCallback = null;
	private WtloginHelper wtLoginHelper;
	public static final long APP_ID = 1600000712L;
	private final static String RET_KEY = "quicklogin_ret";
	private final static String ERR_MSG_KEY = "ERRMSG";
	/**
	 * Created on the first requestUserInfo call and reused afterward.
	 */
	private MobileUserInfoRequester userInfoRequester;

	@SuppressWarnings("unused")
	public void wtLogin(Activity activity, LoginAuthCallback authcallback) {
		if (activity == null) {
			LogUtils.e(TAG, "wtLogin, activity is null");
			return;
		}
		authCallback = authcallback;
		try {
			WtloginHelper.QuickLoginParam quickLoginParam = new WtloginHelper.QuickLoginParam();
			quickLoginParam.subAppid = 1;
			// getHelpInstance can return null; the call below would then throw and land in the
			// catch, which reports a failed login.
			wtLoginHelper = WTLoginHelpSingle.getHelpInstance(activity.getApplicationContext());
			int startIntent = wtLoginHelper.quickLogin(activity,
					APP_ID, 1, VersionUtils.getVersionName(), quickLoginParam);
			// A nonzero code is only logged; no login event is sent here.
			if (startIntent != 0) {
				LogUtils.e(TAG, "wtLogin fail, retcode:" + startIntent);
				return;
			}
			LogUtils.i(TAG, "wtLogin success");
		} catch (Exception e) {
			LogUtils.e(TAG, "wtLogin fail, activity not found", e);
			LoginNotify.notify(LoginDef.ResultCode.FAIL, -1, null, "ev_Login");
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1201 || requestCode == 1202) {
			if (Activity.RESULT_OK == resultCode) {
				if (wtLoginHelper == null) {
					LogUtils.i(TAG, "onActivityResult, WtloginHelper is null");
					return;
				}
				String uin = wtLoginHelper.getUserAccountFromQuickLoginResultData(data);
				LogUtils.i(TAG, "onActivityResult, uin:" + uin);
				// The listener is set before the result data is handed over, so the SDK can report
				// the outcome to it.
				LoginListener loginListener = new LoginListener(
						AppRunTime.getInstance().getApplication());
				wtLoginHelper.SetListener(loginListener);
				WtloginHelper.QuickLoginParam quickLoginParam = WTLoginHelpSingle.getQuickLoginParam();
				int retCode = wtLoginHelper.onQuickLoginActivityResultData(quickLoginParam, data);
				// Only -1001 skips this branch; any other code is logged, reported as
				// "wtlogin_error" and followed by dumps of the returned intent extras.
				if (-1001 != retCode) {
					LogUtils.e(TAG, "onActivityResult fail, retcode:" + retCode);
					Map<String, String> params = new HashMap<>();
					params.put("code", String.valueOf(retCode));
					Report.reportCustomData("wtlogin_error", true, 0, params, true);

					LogUtils.i(TAG, "onActivityResult, intent_isRetFromWeb=" + IntentUtils.safeGetBooleanFromIntent("isRetFromWeb", false, data));
					LogUtils.i(TAG, "onActivityResult, intent_ret=" + IntentUtils.safeGetIntFromIntent("quicklogin_ret", -123456, data));
					LogUtils.i(TAG, "onActivityResult, intent_errorMsg=" + IntentUtils.safeGetStringFromIntent("quicklogin_errmsg", data));
					LogUtils.i(TAG, "onActivityResult, intent_uin=" + IntentUtils.safeGetStringFromIntent("quicklogin_uin", data));
					if (IntentUtils.isSafeIntent(data) && data.getByteArrayExtra("quicklogin_buff") != null) {
						LogUtils.i(TAG, "onActivityResult, intent_buff=" + data.getByteArrayExtra("quicklogin_buff").length);
					}
				}
			}
		}
	}

	/**
	 * True only if the package is installed and its versionName is at least "4.6.0" by string
	 * order, or its leading number is 10 or more. For example "4.7.1" passes on string order;
	 * "10.2" sorts before "4.6.0" but parses to 10 and passes; "3.9" parses to 3 and fails; a name
	 * with no dot or a non-numeric head fails.
	 */
	public static boolean CheckFastLogin(Context ctx) {
		if (ctx != null) {
			PackageManager pk = ctx.getPackageManager();
			PackageInfo info = null;
			try {
				synchronized (ctx) {
					info = pk.getPackageInfo("com.tencent.mobileqq", 0);
				}
			} catch (Exception e) {
				return false;
			}

			if (null == info) {
				return false;
			}

			String qqVersion = info.versionName;
			if (qqVersion.compareTo("4.6.0") >= 0) {
				return true;
			}

			int pos = qqVersion.indexOf(".");
			if (pos >= 0) {
				String headNum = qqVersion.substring(0, pos);
				int iMainVersion = 0;
				try {
					iMainVersion = Integer.parseInt(headNum);
				} catch (Exception e) {
					return false;
				}

				if (iMainVersion >= 10) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads the result code and error straight from the intent extras and authenticates through
	 * WNS, instead of going through the SDK helper.
	 */
	public void handleActivityResult(int requestCode, Intent data) {
		if (requestCode == 1201 || requestCode == 1202) {
			try {
				if (data == null || data.getExtras() == null) {
					LogUtils.e(TAG, "login data is null");
					LoginNotify.notify(LoginDef.ResultCode.FAIL, -1, null, "ev_Login");
					Report.reportCustomData("fastlogin_report", false, -1, null, false);
					return;
				}
				final ErrMsg errMsg = data.getExtras().getParcelable(ERR_MSG_KEY);
				final int retCode = data.getExtras().getInt(RET_KEY);
				// A nonzero code ends the flow with a FAIL event carrying that code and the SDK
				// message, or "null" when there is none.
				if (retCode != 0) {
					String msg = errMsg == null ? "null" : errMsg.getMessage();
					LogUtils.i(TAG, "login fail " + msg);
					LoginNotify.notify(LoginDef.ResultCode.FAIL, retCode, msg, "ev_Login");
					return;
				}
				WnsClientWrapper.getInstance().authFastLogin(data, authCallback);
			} catch (Exception e) {
				util.printException(e);
				LogUtils.e(TAG, "exception " + e.getMessage());
				// Broadcasts through EventMgr on the calling thread, not posted to the UI thread
				// as LoginNotify does.
				LoginDef.LoginParam param = new LoginDef.LoginParam();
				param.resultCode = LoginDef.ResultCode.FAIL;
				param.message = e.getMessage();
				EventMgr.getInstance().notify("ev_Login", param);
			}
		}
	}

	public void requestUserInfo(MobileLoginManager.OnUserInfoListener listener) {
		if (userInfoRequester == null) {
			userInfoRequester = new MobileUserInfoRequester();
		}
		userInfoRequester.request(new FastLoginResponseListener(this, listener));
	}

}
