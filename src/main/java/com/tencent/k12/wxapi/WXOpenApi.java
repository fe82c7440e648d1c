/*
 * Wraps the WeChat Open SDK for sharing, login authorization and mini program launches. initWXApi
 * must run first: it stores the application context and a registered IWXAPI, which the share and
 * auth methods use. ensureApi re-creates the API only while a context is still stored, and
 * otherwise makes a share method return without sending. Share requests carry a thumbnail only
 * when compressThumb gets it under 32000 bytes. Both mini program methods create their own IWXAPI
 * per call, and onResp reports mini program launch results as toasts.
 */
package com.tencent.k12.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.introduce.BindCashAccountMgr;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/*
* 微信开放平台使用入口
* */
public class WXOpenApi implements IWXAPIEventHandler {
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;
	/**
	 * Holds the application context rather than the caller's, so a passed Activity is not kept
	 * referenced. unInit clears it.
	 */
	private Context context;
	// app在微信开放平台网站的唯一标识
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String SCOPE_USER_INFO = "snsapi_userinfo"; // 固定参数

	// 缩略图的边长
	private static final int THUMB_SIZE = 150;

	private static final String TAG = "WXOpenApi";

	public void initWXApi(Context context) {
		this.context = context.getApplicationContext();
		// The true flag asks the SDK to check the app signature, while WXEntryActivity creates its
		// API with false.
		api = WXAPIFactory.createWXAPI(this.context, APP_ID, true);
		api.registerApp(APP_ID);
	}

	// 注销并释放api
	public void unInit(Context context){
		// Calling this before initWXApi, or twice, throws a NullPointerException because api is
		// already null.
		api.unregisterApp();
		api.detach();
		api = null;
		this.context = null;
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// 拉起小程序的回调
		if (baseResp.getType() == 19)
		{
			//获取跳转后返回的消息
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
			// The toast uses the stored context, so this response is shown only while initWXApi's
			// context is still held.
			if (launchMiniProResp.errCode == 0)
				ToastUtil.showShortToast(context, "跳转成功");
			else if (launchMiniProResp.errCode == -2)//用户取消跳转
			{
				ToastUtil.showShortToast(context, "用户取消跳转");
				EduLog.e("jumpToWXMiniProgram", "用户取消跳转ErrorCode：" + launchMiniProResp.errCode);
			} else
			{
				ToastUtil.showShortToast(context, "跳转失败");
				EduLog.e("jumpToWXMiniProgram", "跳转失败ErrorCode：" + launchMiniProResp.errCode);
			}
		}
	}

	//判断手机是否安装微信
	public boolean isWXInstalled(){
		return api.isWXAppInstalled();
	}

	/**
	 * 判断微信版本是否支持小程序开放接口
	 * @return 是否支持小程序
     */
	public boolean isWXSupportMiniProgram()
	{
		int wxSdkVersion = api.getWXAppSupportAPI();
		// Compares the API level reported by the installed WeChat against a fixed threshold.
		// Support means the level is at least that value.
		return wxSdkVersion>=620757000;
	}

	/**
	 * 分享app到微信好友
	 */
	public void shareAppToWXFriend(String title, String message, Bitmap thumb, byte[] data) {
		if(!ensureApi()){
			return;
		}
		// WXSceneSession sends to a single chat. The group variants below use WXSceneTimeline.
		api.sendReq(buildAppMessage(title, message, thumb, data, SendMessageToWX.Req.WXSceneSession));
	}

	public void shareAppToWXFriendGroup(String title, String message, Bitmap thumb, byte[] data) {
		if(!ensureApi()){
			return;
		}
		api.sendReq(buildAppMessage(title, message, thumb, data, SendMessageToWX.Req.WXSceneTimeline));
	}

	public void shareWebToWXFriend(String title, String message, Bitmap thumb, String url) {
		if(!ensureApi()){
			return;
		}
		api.sendReq(buildWebpageMessage(title, message, thumb, url, SendMessageToWX.Req.WXSceneSession));
	}

	public void shareWebToWXFriendGroup(String title, String message, Bitmap thumb, String url) {
		if(!ensureApi()){
			return;
		}
		api.sendReq(buildWebpageMessage(title, message, thumb, url, SendMessageToWX.Req.WXSceneTimeline));
	}

	public void shareImageToWXFriend(Context context,Bitmap thumb) {
		// Unlike the other share methods, this one initializes from the passed context instead of
		// calling ensureApi, so it works even after unInit.
		if (api == null)
			initWXApi(context);

		WXImageObject imageObject = new WXImageObject(thumb);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;
		// The thumbnail is scaled to a 150 by 150 square whatever the source aspect ratio, and the
		// full bitmap still travels as the image object.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
		msg.thumbData = compressThumb(thumbBmp);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Timestamp-based transaction IDs only tell requests apart when they are sent in different
		// milliseconds.
		req.transaction = "img-" + Long.toString(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * 唤起微信授权登录
	 *
	 * @return 是否发送成功
	 */
	public boolean auth() {
		try {
			// 向微信平台发送授权请求，回调通知结果。
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = SCOPE_USER_INFO;
			req.state = "none";
			return api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 唤起微信授权登录,用于绑定提现账号
	 *
	 * @return 是否发送成功
	 */
	public boolean bindCashAuth() {
		// 向微信平台发送授权请求，回调通知结果。
		try {
			// Setting the flag before sending makes WXEntryActivity route the matching auth
			// response to BindCashAccountMgr instead of the login manager.
			BindCashAccountMgr.getInstance().setShouldIntercept(true);
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = SCOPE_USER_INFO;
			req.state = "none";
			return api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 *
	 * @param context context
	 * @param usrname 跳转到小程序的原始id
     * @param path 路径
     */
	public void jumpToWXMiniProgram(Context context, String path, String usrname)
	{
		if(null != context)
		{
			try
			{
				LogUtils.i("AddWechatCenter", "path:" + path);
				// A fresh API per call means this works without initWXApi, but this instance's
				// onResp is not registered as the handler.
				IWXAPI wxapi = WXAPIFactory.createWXAPI(context, APP_ID);
				WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
				launchMiniProgramReq.userName = usrname; //填小程序原始id
				launchMiniProgramReq.path = path; //拉起小程序页面的路径
				launchMiniProgramReq.miniprogramType = 0;
				wxapi.sendReq(launchMiniProgramReq);//发送跳转小程序请求到微信

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


    /**
     *  跳转到小程序的代码
     * @param context context
     * @param usrname 跳转到小程序的原始id
     * @param path 路径
     */
    public void jumpToWXMiniProgram(Context context, String path, String usrname, String extData)
    {
        if(null != context)
        {
			try {
				IWXAPI wxapi = WXAPIFactory.createWXAPI(context, APP_ID);
		        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
		        launchMiniProgramReq.userName = usrname; //填小程序原始id
		        launchMiniProgramReq.path = path; //拉起小程序页面的路径
		        launchMiniProgramReq.miniprogramType = 0;
		        // extData is the only difference from the three-argument overload.
		        launchMiniProgramReq.extData = extData;
		        wxapi.sendReq(launchMiniProgramReq);//发送跳转小程序请求到微信
			}catch (Exception e){
				e.printStackTrace();
			}

        }
    }

	/**
	 * 对thumb进行压缩
	 *
	 * @return 压缩后的数据，无法压缩到32000字节以内时返回null
	 */
	private byte[] compressThumb(Bitmap thumbBmp) {
		if (thumbBmp == null) {
			return null;
		}

		ByteArrayOutputStream lOutputStream = new ByteArrayOutputStream();
		try {
			// Tries JPEG quality 28 first. If that yields 32000 bytes or more, the stream is reset
			// and quality 10 is tried. For example, 40000 bytes at 28 then 20000 bytes at 10
			// returns the 20000-byte array.
			thumbBmp.compress(Bitmap.CompressFormat.JPEG, 28, lOutputStream);
			if (lOutputStream.size() >= 32000) {
				lOutputStream.reset();
				thumbBmp.compress(Bitmap.CompressFormat.JPEG, 10, lOutputStream);
				if (lOutputStream.size() >= 32000) {
					return null;
				}
			}
			// An empty result also returns null, so callers get either null or a non-empty array
			// under 32000 bytes.
			if (lOutputStream.size() > 0 && lOutputStream.size() < 32000) {
				return lOutputStream.toByteArray();
			}
		} catch (Exception lE) {
			// 压缩失败时不设置缩略图
		}
		// Any compression exception falls through to here, and the message is then sent without a
		// thumbnail.
		return null;
	}

	private SendMessageToWX.Req buildAppMessage(String title, String message, Bitmap thumb, byte[] data, int scene) {
		WXAppExtendObject appData = new WXAppExtendObject();
		appData.fileData = data;
		appData.extInfo = "";
		final WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = message;
		msg.mediaObject = appData;
		byte[] thumData = compressThumb(thumb);
		// When the thumbnail fails, thumbData is left unset and the message still goes out with
		// its title, description and payload.
		if (null != thumData && thumData.length < 32000)
			msg.thumbData = thumData;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = Long.toString(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		return req;
	}

	private SendMessageToWX.Req buildWebpageMessage(String title, String message, Bitmap thumb,String webPage, int scene) {
		WXWebpageObject slide = new WXWebpageObject();
		slide.webpageUrl = webPage;
		final WXMediaMessage msg = new WXMediaMessage(slide);
		msg.title = title;
		msg.description = message;
		byte[] thumData = compressThumb(thumb);
		if (null != thumData && thumData.length < 32000)
			msg.thumbData = thumData;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = Long.toString(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		return req;
	}

	private boolean ensureApi(){
		// Re-creates the API only when a context is still held. After unInit both fields are null,
		// so this returns false until initWXApi is called again.
		if(api==null){
			if(this.context  == null){
				LogUtils.w(TAG,"api is null and mContext is null");
				return false;
			}
			initWXApi(this.context);
		}
		return true;
	}

}
