/*
 * Answers the framework's account queries from this app's managers. User id, general cookie, A2
 * key, skey and login types are each read from their singleton at the time of the call. The
 * constructor schedules observer registration for login and logout 2000 ms later on the UI
 * handler. After that, LoginEventObserver reports account changes back to the framework.
 */
package com.tencent.k12.kernel.component;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.account.IAccountInfoHandler;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.TicketsMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;

public class AccountInfoHandler implements IAccountInfoHandler {

    public AccountInfoHandler() {
        EduFramework.getUiHandler().postDelayed(new AccountListenerRegistrar(this), 2000L);
    }

    /**
     * Field initializers run before the constructor body, so this observer already exists when the
     * delayed registrar reads it.
     */
    EventObserver eventObserver = new LoginEventObserver(this, null);

    @Override
    public String getUin() {
        return AccountMgr.getInstance().getCurrentAccountData().getAccountId();
    }

    @Override
    public String getCookie() {
        return K12CookieMgr.getInstance().getGeneralCookie();
    }

    @Override
    public String getA2Key() {
        return K12CookieMgr.getInstance().getEduWebCookie().getA2Key();
    }

    @Override
    public String getSKey() {
        return TicketsMgr.getInstance().getSKey();
    }

    @Override
    public int getLoginType() {
        return KernelUtil.getLoginType();
    }

    @Override
    public int getOriginLoginType() {
        // On mobile login the stored origin type string is parsed, and a non-numeric string makes
        // parseInt throw NumberFormatException.
        return KernelUtil.isMobileLogin()
                ? Integer.parseInt(KernelUtil.getMobileOriginLoginType())
                : KernelUtil.getLoginType();
    }

}
