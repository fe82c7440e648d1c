/*
 * Runs the no-code phone-number lookup as a chain of network calls, each passing its result to the
 * next through a request callback. verifyMobile checks its arguments and mobile connectivity, then
 * starts a thread running UplinkUrlTask. That response reaches handleUplinkUrlResponse, which
 * builds query parameters and calls requestTokenByNet. TokenRequestCallback then calls
 * requestLoginInfo, whose LoginInfoCallback ends in handleLoginInfoResponse. Failures at any step
 * reach the caller as an OEDMobileInfo through handleOEDMobileBizFailInfo.
 */
package com.tencent.oedmobileverifyexample;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.oedmobileverifyexample.log.IMVLogPrinter;
import com.tencent.oedmobileverifyexample.log.MVLog;
import com.tencent.oedmobileverifyexample.net.HttpDNS;
import com.tencent.oedmobileverifyexample.net.OEDMVHttpClient;
import com.tencent.oedmobileverifyexample.net.OEDMVHttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OEDMobileVerify {
	private static final String TAG = "OEDMobileVerify";
	private static final String UPLINK_URL = "https://tmapp.qq.com/cgi-proxy/common_phone/get_uplink_url?device_type=android_app&format=json";
	private static final String TOKEN_URL = "https://tmapp.qq.com/cgi-proxy/common_phone/get_login_token";

	/**
	 * 取号回调
	 */
	public interface GetLocalPhoneNumberCallback {
		/**
		 * 取号回调
		 * 取号成功后，通过回调返回给接入商，errorCode 为 0
		 */
		void onVerifyLocalPhoneNumber(OEDMobileInfo oedMobileInfo);
	}

	/**
	 * 取号回调
	 */
	public interface IMobileVerifyCallback {
		void onResult(int resultCode, String resultMessage);
	}

	/**
	 * 取号结果
	 */
	public static class OEDMobileBaseRsp {
		//错误码。0 通过，其他为错误。
		public int resultCode;
		//0 通过 其他为错误信息。
		public String resultMessage = "";
		
		//取号结果。0 取号成功，其他为取号失败。
		public int errorCode;
		//0 取号成功 其他为取号失败信息。
		public String errorMessage = "";
	}
	
	/**
	 * Filled by handleLoginInfoResponse on success. On failure only the code and message fields
	 * are set, so phoneNumber and tokenInfo stay empty and carrierType, vType and channel stay 0.
	 */
	public static class OEDMobileInfo extends OEDMobileBaseRsp {
		public int carrierType;
		public String phoneNumber = "";
		public String tokenInfo = "";
		public int vType;
		public int channel;
	}

	/**
	 * Static state shared by all lookups: written by verifyMobile and read by LoginInfoCallback
	 * when data_type 3 redirects the token request.
	 */
	static Context appContext;

	// 设置自定义的日志输出
    public static void setMVLog(IMVLogPrinter printer){MVLog.setLogPrinter(printer);}
	
    /**
     * HttpDns 接口
     * @param context
     * @param bizId
     * @param accountId
     * @param secretKey
     * @param enableExpiredIp
     * @param netTimeoutMills
     */
	public static void initHttpDns(Context context, String bizId, String accountId, String secretKey, boolean enableExpiredIp, int netTimeoutMills) {
		HttpDNS.getInstance().init(context,bizId, accountId, secretKey, enableExpiredIp, netTimeoutMills);
		MVLog.i(TAG,"initHttpDns");
	}

	/**
	 * bizId
	 * 接入商的业务识别号，不能为 0
	 *
	 * deviceNo
	 * 设备号，作为 device_no 上报
	 *
	 * additional
	 * 非必传字段
	 * 透传非空字符串，为空时不上传。
	 *
	 * 读取设备号需要配置工程权限
	 * AndroidManifest.xml
	 * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
	 *
	 */
	public static void verifyMobile(final Context context, int bizId, String deviceNo, String additional, GetLocalPhoneNumberCallback callback) {
		// Stored before validation, so even a null context is kept, and each call replaces the
		// context seen by any lookup still running.
		appContext = context;
		// Argument errors report -1 and a missing mobile network reports -2, both synchronously on
		// the caller's thread.
		if (context == null || bizId == 0) {
			handleOEDMobileBizFailInfo(-1, "参数错误", callback);
			return;
		}

		if (!OEDMVHttpUtil.isMobileConnected(context)) {
			Log.e(TAG, "no mobile network");
			handleOEDMobileBizFailInfo(-2, "没有检测到移动网络", callback);
			return;
		}
		
		// The network chain continues on a new thread, so verifyMobile returns before any later
		// result is delivered.
		new Thread(new UplinkUrlTask(context, bizId, deviceNo, additional, callback)).start();;
	}

	/**
	 * A code of 200 or 0 counts as success; any other code is passed to the callback together with
	 * its message.
	 */
	static void handleUplinkUrlResponse(Context context, int code, String message, int bizId, String deviceNo, String additional, GetLocalPhoneNumberCallback callback) {
		// 请求url失败
		if (code != 200 && code != 0) {
			Log.i(TAG, String.format("getUpperUrl failed, code is %d, msg is %s", code, message));
			handleOEDMobileBizFailInfo(code, message, callback);
			return;
		}
				
		// 请求url成功
		try {
			JSONObject jsonData = new JSONObject(message);
			// getJSONObject("result") and getInt("v_type") throw when absent, which the catch
			// reports as -10002. The opt reads instead default to 0 or an empty string.
			JSONObject rspData = jsonData.getJSONObject("result");
			int channel = rspData.optInt("channel");
			int versionType = rspData.getInt("v_type");
			
			// msg_id 可为空
			String msgId = rspData.optString("msg_id");
			Log.i(TAG,"msg_id:"+ msgId);
			
			String upperUrl = rspData.optString("url");
			// The decoded url is both the next request target and the up_link_url parameter.
			upperUrl = URLDecodeUtils.decode(upperUrl);
			Log.i(TAG,"upper_url:"+ upperUrl);
			String celluarNetworkIp = rspData.optString("cellular_network_iP");
			Log.i(TAG,"celluarNetworkIp:"+ celluarNetworkIp);
			String userIp = rspData.optString("user_iP");
			Log.i(TAG,"userIp:"+ userIp);
			HashMap<String, String> queryParams = new HashMap<String, String>();
			queryParams.put("channel", String.valueOf(channel));
			queryParams.put("business_id", String.valueOf(bizId));
			queryParams.put("device_no", deviceNo);
			queryParams.put("msg_id", msgId);
			// additional is sent only when non-empty, but the other keys are always put, even when
			// empty; device_no may be null.
			if(!TextUtils.isEmpty(additional)) {
				queryParams.put("additional",additional);
			}
			queryParams.put("cellular_network_ip", celluarNetworkIp);
			queryParams.put("user_ip", userIp);
			queryParams.put("up_link_url", upperUrl);

			// An empty url stops in requestTokenByNet with -1.
			requestTokenByNet(context, upperUrl, versionType, queryParams, callback);
		} catch (Exception e) {
			handleOEDMobileBizFailInfo(-10002, String.format("parse gate way result error: %s", e.getMessage()), callback);
		}
	}
	

	/**
	 * Also reached from LoginInfoCallback on data_type 3, reusing the same queryParams map, which
	 * TokenRequestCallback adds keys to.
	 */
	static void requestTokenByNet(Context context, String url, int versionType, HashMap<String, String> queryParams, GetLocalPhoneNumberCallback callback) {
		if (context == null || TextUtils.isEmpty(url)) {
			handleOEDMobileBizFailInfo(-1, "request mobile token error: parameter error", callback);
			return;
		}
		
		Log.i("HttpUtils","requestTokenByNet");
		//返回的数据在 TokenRequestCallback onResult 回调中获取
		OEDMVHttpUtil.requestByNet(context, url, new TokenRequestCallback(callback, queryParams, context, versionType));
	}

	/**
	 * Reached from TokenRequestCallback after it has added callback_data, the optional device ID
	 * and redirect_format to queryParams.
	 */
	static void requestLoginInfo(String upperUrl, int versionType, HashMap<String, String> queryParams, GetLocalPhoneNumberCallback callback) {
		if (TextUtils.isEmpty(upperUrl)) {
			if (callback != null) {
				handleOEDMobileBizFailInfo(-1, "request login info error: parameter is null", callback);
			}
			
			return;
		}

		// 返回的数据在 LoginInfoCallback onResult 回调中获取
        OEDMVHttpClient.getInstance().doSyncPost(upperUrl, queryParams, new LoginInfoCallback(callback, versionType, queryParams));
 	}
	
	/**
	 * The code and message go in resultCode and resultMessage too, as the OEDMobileVerifyMgr
	 * failure path sets them. A null callback drops the failure.
	 */
	public static void handleOEDMobileBizFailInfo(int errorCode, String errorMessage, GetLocalPhoneNumberCallback callback) {
		if (callback == null) return;
		OEDMobileInfo oedMobileInfo = new OEDMobileInfo();
		oedMobileInfo.errorCode = errorCode;
		oedMobileInfo.errorMessage = errorMessage;
		oedMobileInfo.resultCode = errorCode;
		oedMobileInfo.resultMessage = errorMessage;
		callback.onVerifyLocalPhoneNumber(oedMobileInfo);
	}

	/**
	 * On success errorCode is set to resCode, which is 0 here, and resultCode keeps its default 0.
	 * Missing fields default through opt reads, so only malformed JSON reaches the -30002 path.
	 */
	static void handleLoginInfoResponse(int resCode, String jsonStr, GetLocalPhoneNumberCallback callback) {
		if (callback == null) return;
		if (resCode != 0) {
			MVLog.e(TAG, "get phone num error: code is %d, msg is %s", resCode, jsonStr);
			handleOEDMobileBizFailInfo(resCode, jsonStr, callback);
			return;
		}
		
		try {
			OEDMobileInfo oedMobileInfo = new OEDMobileInfo();
			oedMobileInfo.errorCode = resCode;
			JSONObject jsonObject = new JSONObject(jsonStr);
			String mobile = jsonObject.optString("phone_number");
			String token = jsonObject.optString("token_info");
			int carType = jsonObject.optInt("carrier_type");
			int vType = jsonObject.optInt("v_type");
			int channel = jsonObject.optInt("channel");
			MVLog.i(TAG, "mobile" + mobile + ", carType " + carType + ", vType" + vType + ", channel" + channel);
			oedMobileInfo.carrierType = carType;
			oedMobileInfo.phoneNumber = mobile;
			oedMobileInfo.tokenInfo = token;
			oedMobileInfo.vType = vType;
			oedMobileInfo.channel = channel;
			callback.onVerifyLocalPhoneNumber(oedMobileInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			handleOEDMobileBizFailInfo(-30002, String.format("parse login info result error: %s", e.getMessage()), callback);
		}
	}
}
