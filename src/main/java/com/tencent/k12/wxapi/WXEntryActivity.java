/*
 * Receives WeChat SDK callbacks for this app. The activity passes its intent to
 * IWXAPI.handleIntent, which calls onReq or onResp, and both of those finish the activity. An auth
 * response goes to BindCashAccountMgr when that manager's intercept flag is set, and to
 * K12LoginMgr otherwise.
 */
package com.tencent.k12.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.introduce.BindCashAccountMgr;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //获取IWXAPI对象实例
        api = WXAPIFactory.createWXAPI(this, WXOpenApi.APP_ID, false);
        // 接收微信请求唤起的意图
        try {
            // A failure while parsing the intent is only printed. No callback runs then, so the
            // activity stays open.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because getIntent would otherwise still return the intent that first
        // created the activity.
        setIntent(intent);
        //获取IWXAPI对象实例

        try {
            // api is normally set by onCreate. This covers a new intent arriving without it.
            if(api==null){
                api = WXAPIFactory.createWXAPI(this, WXOpenApi.APP_ID, false);
            }
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case 4: // 微信展示消息的请求
                handleShowMessage((ShowMessageFromWX.Req)baseReq);
                break;
            default:
                break;
        }
        // finish runs for every request type, including ones that are ignored.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
            case 1:{ // 授权回调
                // WXOpenApi.bindCashAuth sets this flag before sending its request. Clearing it
                // after handling sends the next auth response back to the normal login path.
                if (BindCashAccountMgr.getInstance().isShouldIntercept()) {
                    BindCashAccountMgr.getInstance().handleAuth(baseResp.errCode, (SendAuth.Resp) baseResp);
                    BindCashAccountMgr.getInstance().setShouldIntercept(false);
                } else {
                    handleAuthResp((SendAuth.Resp)baseResp);
                }
            }
            break;
            default:
                break;
        }
        // finish runs for every response type, including ones that are not handled.
        finish();
    }

    /**
     * 处理微信登录过程中微信返回的结果
     */

    private void handleAuthResp(SendAuth.Resp resp){

        K12LoginMgr.getInstance().handleWxLoginResp(resp);
    }


    /**
     * 处理微信点击分享到app的内容
     */
    private void handleShowMessage(ShowMessageFromWX.Req showReq){
        // Returns without reading anything when the request or its media object is null.
        if(showReq == null){
            return;
        }
        WXMediaMessage wxMsg = showReq.message;
        // The cast assumes an app-extend payload. Any other media type throws ClassCastException
        // here.
        WXAppExtendObject obj = (WXAppExtendObject)wxMsg.mediaObject;
        if(obj == null){
            return;
        }

        byte[] extData = obj.fileData;
        String arg = new String(extData);
        finish();
    }
}
