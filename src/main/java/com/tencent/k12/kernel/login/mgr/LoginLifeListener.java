/*
 * Reacts to the host activity's lifecycle callbacks for login. A start only logs a warning when
 * the stored login type is not 0. An activity result either hands a successful result to
 * LoginMgr's fast-login action or broadcasts a login failure on ev_Login.
 */
package com.tencent.k12.kernel.login.mgr;

import android.app.Activity;
import android.content.Intent;

import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.misc.LoginStatus;

class LoginLifeListener extends LifeCycleListener {
    final LoginMgr loginMgr;

    LoginLifeListener(LoginMgr loginMgr, Host host) {
        super(host);
        this.loginMgr = loginMgr;
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        // Neither branch refreshes anything; a non-zero login type only produces a warning.
        if(LoginStatus.getLoginType() != 0) {
            LogUtils.w("loginMgr", "onStart， not wtlogin account do not refresh tickets");
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other code, including 0 (RESULT_CANCELED), fails the login
        // and passes the requestCode as the failure code.
        if(-1 == resultCode) {
            LogUtils.i("loginMgr", "onActivityResult, qq login success");
            this.loginMgr.fastLoginAction.onActivityResult(requestCode, resultCode, data);
        } else {
            LoginNotify.notify(LoginDef.ResultCode.FAIL, requestCode, null, "ev_Login");
            if(resultCode == 0) {
                LogUtils.i("loginMgr", "onActivityResult, qq login cancel");
            } else {
                LogUtils.i("loginMgr", "onActivityResult, qq login activity result errorcode:" + resultCode);
            }
        }
    }
}
