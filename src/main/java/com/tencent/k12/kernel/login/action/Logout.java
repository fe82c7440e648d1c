/*
 * Static logout entry points through the shared WNS client, one for all accounts and one for a
 * single account id; logoutInternal posts the result task to the UI thread one second later.
 */
package com.tencent.k12.kernel.login.action;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;

public class Logout {
	private static final String TAG = "loginout";

	private Logout() {
	}

	public static void logout() {
		WnsClientWrapper.getInstance().logoutAll(false, new DefaultLogoutCallback());
	}

	public static void logout(String accountId) {
		WnsClientWrapper.getInstance().logout(accountId, true, new AccountLogoutCallback(accountId));
	}

	static void logoutInternal(int resultCode, String accountId) {
		// An empty or null accountId is logged as "all".
		LogUtils.i(TAG, "logoutInternal, accountId: " + (TextUtils.isEmpty(accountId) ? "all" : accountId) + "resultCode " + resultCode);
		// With the 1000 ms delay, listeners hear the result about a second after this call.
		ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new LogoutResultTask(resultCode), 1000);
	}
}
