/*
 * Plants login cookies into a web view's cookie manager with three calls into WnsLoginCookie;
 * together they keep alive only the cookies that match the current login type. Its A2 key is the
 * per-type credential chosen by createInstance.
 */
package com.tencent.k12.kernel.login2.cookie;

import androidx.annotation.NonNull;

import com.tencent.edu.webview.EduWebCookie;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.smtt.sdk.CookieManager;

class WnsLoginEduCookie implements EduWebCookie
{
    final WnsLoginCookie wnsLoginCookie;

    WnsLoginEduCookie(WnsLoginCookie wnsLoginCookie)
    {
        this.wnsLoginCookie = wnsLoginCookie;
    }

    @Override
    public void setCookie(@NonNull CookieManager cookieManager, @NonNull String domain, @NonNull String urlPath)
    {
        // isWXLogin and isMobileLogin fill rmCookie and createUidCookie, so a QQ login writes the
        // uid cookies as type 1001, already expired.
        wnsLoginCookie.setUidCommonCookie(cookieManager, KernelUtil.getAccountId(), wnsLoginCookie.getLoginType(),
                wnsLoginCookie.createInstance(), KernelUtil.isWXLogin(), KernelUtil.isMobileLogin(),
                domain);
        wnsLoginCookie.setMobileCookie(cookieManager, wnsLoginCookie.getOriginLoginType(),
                !KernelUtil.isMobileLogin(), domain);
        // domain is passed as mobileDomain and urlPath as webviewDomain; the QQ cookies are
        // backdated unless the login is QQ.
        wnsLoginCookie.setQQCookie(cookieManager, KernelUtil.getAccountId(),
                WnsLoginCookie.getQQSkey(), WnsLoginCookie.getQQPSkey(),
                KernelUtil.isWXLogin() || KernelUtil.isMobileLogin(), domain, urlPath);
    }

    @Override
    public String getA2Key()
    {
        return wnsLoginCookie.createInstance();
    }

}
