/*
 * Abstract source of login cookies and tickets for web views, video playback and photo upload,
 * exposed through one lazily created process-wide instance. The implementation is chosen once, on
 * the first getInstance call. Subclasses build the cookie strings, while this base supplies the
 * login type values from AccountMgr's current account and the TDE cookie from TdeEnvUtil.
 */
package com.tencent.k12.kernel.login2.cookie;

import android.webkit.CookieManager;

import com.tencent.edu.webview.EduWebCookie;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12Channel;
import com.tencent.k12.kernel.tde.TdeEnvUtil;

public abstract class K12CookieMgr {

    private static final String logTag = "K12CookieMgr";

    /**
     * The field is volatile so that a thread seeing a non-null value at the unlocked check also
     * sees a fully constructed object.
     */
    private static volatile K12CookieMgr instance;

    public static K12CookieMgr getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (K12CookieMgr.class) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }

        return instance;
    }

    private static K12CookieMgr createInstance() {
        // WnsLoginCookie is used when WNS is enabled, otherwise TinyLoginCookie. Changing the
        // switch later does not replace an instance that already exists.
        if (K12Channel.isEnableWns()) {
            LogUtils.i(logTag, "cookie mode %s", "use wns");
            return new WnsLoginCookie();
        }

        LogUtils.i(logTag, "cookie mode %s", "use tiny");
        return new TinyLoginCookie();
    }


    public abstract boolean isUserLoginStatusValid();

    public abstract String getGeneralCookie();

    public abstract String getPhotoUploadCookie();

    public abstract EduWebCookie getEduWebCookie();

    public abstract void refreshTickets(RefreshListener listener);

    public abstract String getVodTokenInfo(int termId);

    public abstract String getVodCookieInfo(int termId);

    public abstract String getWebExCookie();

    public abstract void plantWebExCookie(CookieManager cm, String url);

    public abstract String getA2Key();

    protected String getTdeCookie() {
        return TdeEnvUtil.getTdeCookie();
    }

    public int getLoginType() {
        return AccountMgr.getInstance().getCurrentAccountData().getLoginType();
    }

    public String getOriginLoginType() {
        return AccountMgr.getInstance().getCurrentAccountData().getMobileOriginLoginType();
    }

    /**
     * Callback handed to refreshTickets and invoked once the refresh is done.
     */
    public interface RefreshListener {
        void onDone();
    }
}
