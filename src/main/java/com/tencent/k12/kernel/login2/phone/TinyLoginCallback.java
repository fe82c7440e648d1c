/*
 * Receives the result of TinyLoginInternal.phoneLogin, which PhoneTinyLogin starts. On success it
 * saves the mobile account's extra data, reads the account id, a2 key and login types, reports
 * them to the PhoneLoginListener and then starts the password check. On error it tells a server
 * sub-code apart from a real failure.
 */
package com.tencent.k12.kernel.login2.phone;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.k12.kernel.login2.tinylogin.TinyLoginInternal;

class TinyLoginCallback implements TinyLoginInternal.LoginCallback {
    final MobileLoginManager.OnLoginListener loginListener;
    final PhoneTinyLogin owner;
    final K12LoginMgr.PhoneLoginListener phoneLoginListener;
    TinyLoginCallback(PhoneTinyLogin owner, K12LoginMgr.PhoneLoginListener phoneLoginListener,
                      MobileLoginManager.OnLoginListener listener){
        this.owner = owner;
        this.phoneLoginListener = phoneLoginListener;
        this.loginListener = listener;
    }
    @Override
    public void onSuccess() {
        // The extra data is saved first so that the account read on the next line already carries
        // the origin login type.
        AccountMgr.getInstance().saveMobileAccountExtData(K12CookieMgr.getInstance().getOriginLoginType());
        AccountMgr.AccountData curAccountData = AccountMgr.getInstance().getCurrentAccountData();
        // The account id and the origin type are parsed with 0 passed as the default value.
        long uid = MiscUtils.parseLong(curAccountData.getAccountId(), 0L);
        final String a2Key = K12CookieMgr.getInstance().getA2Key();
        final int originLoginType = MiscUtils.parseInt(curAccountData.getMobileOriginLoginType(), 0);
        final int loginType = curAccountData.getLoginType();
        // Code 0 with the bind flag set marks a completed login; needSetPwd is reported false here
        // and is answered separately by checkHasSetPwd.
        phoneLoginListener.onSuccess(0, true, uid, a2Key, originLoginType, loginType, false);
        owner.checkHasSetPwd(loginListener);
    }

    @Override
    public void onError(int loginResult, int subCode, String msg) {
        // A loginResult of 0 with a non-zero subCode is reported through onSuccess with that code
        // and no account. For example, (0, 5) gives onSuccess(5, false, ...), while (3, 0) or (3,
        // 5) gives onError(3, msg).
        if (loginResult == 0 && subCode != 0) {
            phoneLoginListener.onSuccess(subCode, false, 0L, "", 0, 0, false);
        } else {
            phoneLoginListener.onError(loginResult, msg);
        }
    }
}
