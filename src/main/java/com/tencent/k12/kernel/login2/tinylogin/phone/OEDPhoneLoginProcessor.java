/*
 * Runs phone-number login: doLogin reads the nation code, number, code type and code from the
 * bundle, announces the attempt to the LoginCallback, then calls tinyLogin.phoneLogin with this
 * object as listener. The result returns through onSuccess or onError and is forwarded tagged
 * TYPE_PHONE.
 */
package com.tencent.k12.kernel.login2.tinylogin.phone;

import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login2.tinylogin.ILoginProcessor;
import com.tencent.k12.kernel.login2.tinylogin.LoginCallback;
import com.tencent.k12.kernel.login2.tinylogin.factory.OEDDefaultProcessorFactory;
import com.tencent.tinylogin.PbTinyLogin;

public class OEDPhoneLoginProcessor extends ILoginProcessor {

    private static final String TAG = "K12ChannelPhoneLogin";

    private LoginCallback callback;

    @Override
    public int geType() {
        return OEDDefaultProcessorFactory.TYPE_PHONE;
    }

    @Override
    public void doLogin(Bundle bundle, LoginCallback callback) {
        // Overwritten on each doLogin; the result methods use whichever callback was stored last,
        // so doLogin must come first.
        this.callback = callback;

        String phoneNationCode = bundle.getString(Param.NATION_CODE);
        String phoneNum = bundle.getString(Param.PHONE_NUM);
        String phoneCodeType = bundle.getString(Param.CODE_TYPE);
        String phoneCode = bundle.getString(Param.CODE);

        Bundle beforeBundle = new Bundle();
        // The before-login bundle carries the number and code type only; the nation code and the
        // code itself stay out.
        beforeBundle.putString("phoneNum", phoneNum);
        beforeBundle.putString("phoneCodeType", phoneCodeType);
        this.callback.onBeforeLogin(OEDDefaultProcessorFactory.TYPE_PHONE, beforeBundle);

        LogUtils.i(TAG, "phoneLogin %s", phoneNum);
        tinyLogin.phoneLogin(phoneNationCode, phoneNum, phoneCodeType, phoneCode, this);
    }

    @Override
    public void onSuccess(PbTinyLogin.LoginResp loginResp) {
        callback.onLoginSuccess(OEDDefaultProcessorFactory.TYPE_PHONE, loginResp);
    }

    @Override
    public void onError(long reqId, int type, int code, String errInfo) {
        // Errors are logged with request id, type and code before being passed on; success is
        // forwarded without logging.
        LogUtils.e(TAG, "onError l %s i %s i1 %s s %s", reqId, type, code, errInfo);
        callback.onLoginFail(OEDDefaultProcessorFactory.TYPE_PHONE, type, code, errInfo);
    }

    public static final class Param {
        public static final String NATION_CODE = "oed_phone_login_nation_code";
        public static final String PHONE_NUM = "oed_phone_login_phone_num";
        public static final String CODE_TYPE = "oed_phone_login_code_type";
        public static final String CODE = "oed_phone_login_code";
    }
}
