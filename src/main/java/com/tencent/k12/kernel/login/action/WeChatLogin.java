/*
 * Drives the WeChat login steps. login logs out every account and, from that logout's callback,
 * starts the OAuth password exchange. loginFail broadcasts a failed ev_Login. fetchUserInfo sends
 * a protobuf request to uid.account.auth.WechatUidInfo, whose reply WxUidInfoReceivedListener
 * parses. requestUserInfo creates one MobileUserInfoRequester on first use and reuses it for later
 * requests.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.helper.MobileUserInfoRequester;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.pbuserinfo.pbuserinfo;
import com.tencent.wns.ipc.RemoteCallback;

/**
 * 微信登录
 */
public class WeChatLogin {

    private final static String TAG = "WeChatlogin";

    private RemoteCallback.OAuthLocalCallback localCallback;
    private boolean loginInProgress = false;
    private IWXAPI wxApi = null;

    /**
     * Returns at once. The OAuth request only runs after logoutAll, called with false, reports
     * back through OAuthPasswordLogoutCallback.
     */
    public void login(final String code, final RemoteCallback.OAuthLocalCallback callback) {
        WnsClientWrapper.getInstance().logoutAll(false, new OAuthPasswordLogoutCallback(this, code, callback));
    }

    /**
     * User cancel and auth denied are logged as warnings. Every error code, including those two,
     * ends in the same FAIL notification with code -1 and no message.
     */
    public void loginFail(String openId, int errorCode) {
        if (errorCode == BaseResp.ErrCode.ERR_USER_CANCEL || errorCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            LogUtils.w(TAG, "cancel auth with wechat, openId:" + openId + " errorCode:" + errorCode);
        }
        LoginNotify.notify(LoginDef.ResultCode.FAIL, -1, null, "ev_Login");
    }

    public void fetchUserInfo(IWXInfoCallBack callback) {
        // The request fields are filled with fixed values, except tversion, which carries the
        // app's version code as a string.
        pbuserinfo.REQTinyIdByWxToken req_tiny_id_by_wx_token = new pbuserinfo.REQTinyIdByWxToken();
        req_tiny_id_by_wx_token.buz_id.set(110);
        req_tiny_id_by_wx_token.token.set("110");
        req_tiny_id_by_wx_token.openid.set("110");
        req_tiny_id_by_wx_token.scope.set("110");
        req_tiny_id_by_wx_token.ttype.set(1);
        req_tiny_id_by_wx_token.tversion.set("" + VersionUtils.getVersionCode());
        req_tiny_id_by_wx_token.appid.set("YOUR_WECHAT_APP_ID");

        PBMsgHelper object = new PBMsgHelper(PBMsgHelper.MsgType.MsgType_UnKown,
                "uid.account.auth.WechatUidInfo", req_tiny_id_by_wx_token);
        // The reply is handled by WxUidInfoReceivedListener, which reports to the given callback
        // through onComplete or OnError.
        object.setOnReceivedListener(new WxUidInfoReceivedListener(this, callback));
        object.send();

    }

    public void requestUserInfo(MobileLoginManager.OnUserInfoListener listener) {
        // The requester is created on the first call and kept in the field below for later calls.
        if (userInfoRequester == null) {
            userInfoRequester = new MobileUserInfoRequester();
        }
        userInfoRequester.request(new WeChatUserInfoResponseListener(this, listener));
    }

    private MobileUserInfoRequester userInfoRequester;

    /**
     * Receives the parsed WechatUidInfo reply. OnError gets -1 when the reply cannot be parsed, or
     * the transport's error code on a send failure.
     */
    public interface IWXInfoCallBack {
        public void onComplete(long tinyId, String token, String sdkUid, String sdkUidKey, String
                headImgUrl, String name);

        public void OnError(int errCode);
    }

}
