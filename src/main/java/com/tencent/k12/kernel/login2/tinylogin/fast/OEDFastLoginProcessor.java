/*
 * Runs the fast-login path: doLogin unpacks a stored identity from the caller's bundle, announces
 * the attempt to the LoginCallback, then passes the values to tinyLogin with this object as the
 * result listener. The result comes back through onSuccess or onError, which forward it to the
 * same callback tagged TYPE_FAST.
 */
package com.tencent.k12.kernel.login2.tinylogin.fast;

import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login2.tinylogin.ILoginProcessor;
import com.tencent.k12.kernel.login2.tinylogin.LoginCallback;
import com.tencent.k12.kernel.login2.tinylogin.factory.OEDDefaultProcessorFactory;
import com.tencent.tinylogin.PbTinyLogin;

public class OEDFastLoginProcessor extends ILoginProcessor {

    private static final String TAG = "K12ChannelFastLogin";

    private LoginCallback callback;

    @Override
    public int geType() {
        return OEDDefaultProcessorFactory.TYPE_FAST;
    }

    @Override
    public void doLogin(Bundle bundle, LoginCallback callback) {
        // Kept for the asynchronous result; each doLogin replaces it, so only the latest caller
        // hears back, and the result methods need doLogin to have run first.
        this.callback = callback;

        String uin = bundle.getString(Param.UIN);
        // Missing int keys read as 0 and missing string keys as null; nothing is checked before
        // use.
        int uidType = bundle.getInt(Param.UID_TYPE);
        int uidOriginUidType = bundle.getInt(Param.ORIGIN_TYPE);
        String uidAppId = bundle.getString(Param.UID_APP_ID);
        String uidA2 = bundle.getString(Param.UID_A2);

        Bundle beforeBundle = new Bundle();
        // Only the uin and both type values are announced; the app id and A2 are left out of this
        // bundle.
        beforeBundle.putString("uin", uin);
        beforeBundle.putInt("uidType", uidType);
        beforeBundle.putInt("uidOriginUidType", uidOriginUidType);
        this.callback.onBeforeLogin(OEDDefaultProcessorFactory.TYPE_FAST, beforeBundle);

        long ret = tinyLogin.fastLogin(uin, uidType, uidOriginUidType, uidAppId, uidA2, this);
        // ret is only logged; success or failure arrives later through the listener methods.
        LogUtils.i(TAG, "fastLogin uidUin %s uidType %s uidOriginUidType %s ret %s ", uin, uidType, uidOriginUidType, ret);
    }

    @Override
    public void onSuccess(PbTinyLogin.LoginResp loginResp) {
        callback.onLoginSuccess(OEDDefaultProcessorFactory.TYPE_FAST, loginResp);
    }

    @Override
    public void onError(long reqId, int type, int code, String errInfo) {
        callback.onLoginFail(OEDDefaultProcessorFactory.TYPE_FAST, type, code, errInfo);
    }

    public static final class Param {
        public static final String UIN = "oed_fast_login_uin";
        public static final String UID_TYPE = "oed_fast_login_uid_type";
        public static final String ORIGIN_TYPE = "oed_fast_login_origin_type";
        public static final String UID_APP_ID = "oed_fast_login_uid_app_id";
        public static final String UID_A2 = "oed_fast_login_uid_a2";
    }
}
