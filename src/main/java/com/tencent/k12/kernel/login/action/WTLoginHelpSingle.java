/*
 * Keeps one process-wide wtlogin helper and builds the shared quick-login parameters and a text
 * dump of a user's tickets. getHelpInstance creates the helper lazily under the class lock, so the
 * first caller's context is the one used to build it.
 */
package com.tencent.k12.kernel.login.action;

import android.content.Context;

import com.tencent.k12.common.utils.LogUtils;

import java.util.Map;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.tools.util;

public class WTLoginHelpSingle {
	public static final String TAG = "WTloginHelpSingle";

	private static WtloginHelper helpInstance;

	private WTLoginHelpSingle() {
	}

	/**
	 * Returns null when setup throws. The field is assigned before the setup calls, so a throw
	 * from the constructor leaves it null for a retry, while a later throw leaves the helper
	 * stored for later calls.
	 */
	public synchronized static WtloginHelper getHelpInstance(Context context) {
		if (helpInstance == null) {
			try {
				helpInstance = new WtloginHelper(context);
				helpInstance.SetImgType(4);
				util.LOGCAT_OUT = false;
				helpInstance.SetTestHost(0, ""); //用于 wtlogin接口 测试
			} catch (Exception e) {
				LogUtils.e(TAG, "WtloginHelper instance error", e);
				return null;
			}
		}

		return helpInstance;
	}

	/**
	 * Builds a fresh param on each call; the domain list is cleared first so it holds only the one
	 * fixed domain.
	 */
	public static WtloginHelper.QuickLoginParam getQuickLoginParam() {
		WtloginHelper.QuickLoginParam quickLoginParam = new WtloginHelper.QuickLoginParam();
		quickLoginParam.appid = 1600000712L;
		quickLoginParam.sigMap = 1085664;
		quickLoginParam.userSigInfo._domains.clear();
		quickLoginParam.userSigInfo._domains.add("fudao.qq.com");
		quickLoginParam.subAppid = 1;
		return quickLoginParam;
	}

	/**
	 * Returns null when the ticket has no pskey map. With a non-empty skey the dump lists A2, ST,
	 * SKEY, PSKEY and STWEB; otherwise A2, ST, OPENID and access token.
	 */
	public static String getTicketSig(WUserSigInfo userSigInfo, String key) {
		StringBuilder sb = new StringBuilder();
		byte[] a2Array = WtloginHelper.GetTicketSig(userSigInfo, 64);
		byte[] stWebArray = WtloginHelper.GetTicketSig(userSigInfo, 32);
		byte[] stArray = WtloginHelper.GetTicketSig(userSigInfo, 128);
		byte[] skeyArray = WtloginHelper.GetTicketSig(userSigInfo, 4096);
		Ticket t = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 1048576);
		Map<String, byte[]> pskeyMap = t._pskey_map;
		if (pskeyMap == null) {
			LogUtils.e(TAG, "pskeyMap is null, sig:%s", userSigInfo);
			return null;
		}

		byte[] checkSkey = pskeyMap.get("fudao.qq.com");
		byte[] openidArray = WtloginHelper.GetTicketSigKey(userSigInfo, 32768);
		byte[] accessTokenArray = WtloginHelper.GetTicketSig(userSigInfo, 32768);
		if (skeyArray != null && skeyArray.length > 0) {
			sb.append("A2:").append(util.buf_to_string(a2Array));
			sb.append("\nST:").append(util.buf_to_string(stArray));
			// skey and pskey are decoded as text with the default charset; the other tickets go
			// through util.buf_to_string.
			sb.append("\nSKEY:").append(new String(skeyArray));
			sb.append("\nPSKEY:").append(new String(checkSkey));
			sb.append("\nSTWEB:").append(util.buf_to_string(stWebArray));
		} else {
			sb.append("A2:").append(util.buf_to_string(a2Array));
			sb.append("\nST:").append(util.buf_to_string(stArray));
			sb.append("\nOPENID:").append(util.buf_to_string(openidArray));
			sb.append("\nACESSTOEKN:").append(util.buf_to_string(accessTokenArray));
		}
		return sb.toString();
	}
}
