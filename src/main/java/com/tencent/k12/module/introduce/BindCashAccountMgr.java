/*
 * Coordinates binding the user's WeChat account as a cash account. showBindCashAccountDlg stores
 * the caller's context and listener in the single shared instance, checks WeChat support and shows
 * the agreement dialog. Agreeing leads through AgreeListener either straight to
 * bindCashWXAccountByCode or to a WeChat authorization that returns through handleAuth.
 * BindCashCallback then reports the result to the stored listener. Each show overwrites context
 * and listener, so the result goes to the most recent caller.
 */
package com.tencent.k12.module.introduce;

import android.content.Context;
import android.widget.Toast;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.k12.wxapi.WXOpenApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.pbbindcashaccount.PbBindCashAccount;

public class BindCashAccountMgr {

    public static BindCashAccountMgr getInstance()
    {
        if (null == instance)
        {
            instance = new BindCashAccountMgr();
        }
        return instance;
    }

    /**
     * One listener per manager, shared by every dialog this manager shows, so each agree click
     * acts on this instance.
     */
    private BindCashAccountDlg.onDlgClickListener dlgClickListener = new AgreeListener(this);

    public interface BindCashListener {
        void onResult(int errCode);
    }

    private BindCashAccountMgr() {}

    private static BindCashAccountMgr instance = null;

    public final String TAG = "BindCashAccountMgr";
    /**
     * Package-visible so AgreeListener and BindCashCallback can read them; showBindCashAccountDlg
     * sets context and listener.
     */
    Context context = null;
    BindCashListener listener;
    WXOpenApi wxOpenApi;

    private boolean shouldIntercept = false;

    public void showBindCashAccountDlg(Context context, BindCashAccountMgr.BindCashListener listener) {
        // Both are required because later callbacks show toasts on the context and report to the
        // listener; if either is missing, the call returns before any state changes.
        if(context == null || listener == null) {
            LogUtils.d(TAG, "context == null || listener == null");
            return;
        }
        this.context = context;
        this.listener = listener;
        if (wxOpenApi == null)
        {
            wxOpenApi = new WXOpenApi();
            wxOpenApi.initWXApi(context);
        }

        // The dialog is shown only when WeChat is installed and supports mini programs; otherwise
        // a short toast appears and the listener gets no result.
        if (!wxOpenApi.isWXInstalled() || !wxOpenApi.isWXSupportMiniProgram()) {
            LogUtils.d(TAG, "!mWXAPI.isWXInstalled() || !mWXAPI.isWXSupportMiniProgram()");
            Toast.makeText(this.context, "微信未安装或版本过低", Toast.LENGTH_SHORT).show();
            return;
        }
        BindCashAccountDlg rdlg = new BindCashAccountDlg(context);
        rdlg.setListener(dlgClickListener);
        rdlg.show();
    }

    /**
     * One-shot read: the flag is returned and reset to false, so a true set by setShouldIntercept
     * is seen by the next call only.
     */
    public boolean isShouldIntercept() {
        boolean sIntercept = shouldIntercept;
        shouldIntercept = false;
        return sIntercept;
    }

    public void setShouldIntercept(boolean should) {
        shouldIntercept = should;
    }

    final void bindCashWXAccountByCode(String code) {
        // Only null is rejected; an empty code still builds and sends the request.
        if(code == null) {
            LogUtils.d(TAG, "code is empty, return");
            return;
        }
        LogUtils.d(TAG, "bindCashWXAccountByCode, code = " + code);
        PbBindCashAccount.BindWxAccountReq bindReq = new PbBindCashAccount.BindWxAccountReq();
        bindReq.edu_appid.set(1001);
        bindReq.wx_app_id.set("YOUR_WX_APP_ID");
        bindReq.wx_code.set(code);
        int terminal = 1;
        bindReq.ttype.set(terminal);
        bindReq.tversion.set("" + VersionUtils.getVersionCode());

        // The response is decoded as BindWxAccountRsp and passed to a BindCashCallback bound to
        // this manager.
        new WnsProxyPBMsgHelper<
                PbBindCashAccount.BindWxAccountReq, PbBindCashAccount.BindWxAccountRsp
                >().execute(PBMsgHelper.MsgType.MsgType_EitherAuth, "BindWxAccount", 0L, bindReq,
                PbBindCashAccount.BindWxAccountRsp.class, new BindCashCallback(this));
    }


    public void handleAuth(int flag, SendAuth.Resp resp) {
        // A flag of 0 sends resp.code for binding; any other flag reports 1 to the stored listener
        // and sends nothing.
        if(flag == 0) {
            bindCashWXAccountByCode(resp.code);
        }
        else {
            if(listener != null) {
                listener.onResult(1);
            }
        }
    }
}
