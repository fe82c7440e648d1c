/*
 * Writes uid cookies into a web view from the static loginInfo held by TinyLoginCookie, each
 * expiring ten hours after the call, and exposes that login's A2 value. With no loginInfo stored
 * it writes nothing and reports an empty A2 key.
 */
package com.tencent.k12.kernel.login2.cookie;

import androidx.annotation.NonNull;

import com.tencent.edu.webview.EduWebCookie;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.smtt.sdk.CookieManager;

import java.util.Date;

class TinyLoginEduCookie implements EduWebCookie
{
    final TinyLoginCookie tinyLoginCookie;

    TinyLoginEduCookie(TinyLoginCookie tinyLoginCookie)
    {
        this.tinyLoginCookie = tinyLoginCookie;

    }

    @Override
    public void setCookie(@NonNull CookieManager cookieManager, @NonNull String domain, @NonNull String urlPath)
    {
        if (TinyLoginCookie.loginInfo == null)
        {
            return;
        }
        Date date = new Date();
        // 10 * 3600 * 1000 is 36,000,000 ms, which is ten hours and well inside int range, before
        // it is added to the long time.
        date.setTime(date.getTime() + 10 * 3600 * 1000);
        String uidKeyFormat = ";Domain=" + domain + ";Path=/;Method=post;expires=" + date.toGMTString();
        // 写入uid_uin、uid_a2、uid_type
        cookieManager.setCookie(domain, "uid_uin=" + TinyLoginCookie.loginInfo.getUidUin() + uidKeyFormat);
        cookieManager.setCookie(domain, "uid_a2=" + TinyLoginCookie.loginInfo.getUidA2() + uidKeyFormat);
        cookieManager.setCookie(domain, "uid_type=" + TinyLoginCookie.loginInfo.getUidType() + uidKeyFormat);

        String mobileKeyFormat = ";Domain=" + domain + ";Path=/;Method=post;expires=" + date.toGMTString();
        // The origin-type cookie gets the same domain, path and expiry as the three uid cookies
        // above.
        cookieManager.setCookie(domain, "uid_origin_uid_type=" + TinyLoginCookie.loginInfo.getUidOriginUidType() + mobileKeyFormat);

        // Only the uin and the two types are logged; the A2 value stays out of the log.
        LogUtils.i("K12ChannelTinyLoginCookie", "getEduWebCookie uid_uin %s uid_origin_uid_type %s uid_type %s",
                TinyLoginCookie.loginInfo.getUidUin(), TinyLoginCookie.loginInfo.getUidOriginUidType(),
                TinyLoginCookie.loginInfo.getUidType());
    }

    @Override
    public String getA2Key()
    {
        return TinyLoginCookie.loginInfo == null ? "" : TinyLoginCookie.loginInfo.getUidA2();
    }
}
