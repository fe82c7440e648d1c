/*
 * Builds cookie and ticket strings from one static K12LoginInfo that setK12LoginInfo sets and
 * every instance shares. Most getters return an empty string while no info is set. Web cookies
 * expire ten hours after the call, and plantWebExCookie writes each field as its own cookie into a
 * CookieManager.
 */
package com.tencent.k12.kernel.login2.cookie;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.tencent.edu.webview.EduWebCookie;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login2.info.K12LoginInfo;

import java.util.Date;

public class TinyLoginCookie extends K12CookieMgr {

    private static final String logTag = "K12ChannelTinyLoginCookie";
    /**
     * The field is static and package visible, so it is shared by all instances; it stays null
     * until setK12LoginInfo is called.
     */
    static K12LoginInfo loginInfo;

    @Override
    public boolean isUserLoginStatusValid() {
        // Returns false when no info is set or when uin or a2 is null or empty, since
        // TextUtils.isEmpty treats null as empty.
        return loginInfo != null && !TextUtils.isEmpty(loginInfo.getUidUin()) && !TextUtils.isEmpty(loginInfo.getUidA2());
    }

    @Override
    public String getGeneralCookie() {
        if (loginInfo == null) return "";
        Date date1 = new Date();
        // 10 * 3600 * 1000 = 36,000,000 ms, which is ten hours. The product fits in an int and is
        // widened to long before the addition.
        date1.setTime(date1.getTime() + (long) (10 * 3600 * 1000));

        // For example: uid_uin=U;uid_a2=A;uid_origin_uid_type=O;uid_type=T;path=/;expires=<GMT
        // date>. The getTdeCookie result is then appended directly, with no separator added here.
        String cookie = "uid_uin=" + loginInfo.getUidUin()
                + ";uid_a2=" + loginInfo.getUidA2()
                + ";uid_origin_uid_type=" + loginInfo.getUidOriginUidType()
                + ";uid_type=" + loginInfo.getUidType()
                + ";path=/"
                + ";expires=" + date1.toGMTString()
                + getTdeCookie();
        // Only the uin and the type fields are logged; the a2 value is left out.
        LogUtils.i(logTag, "getGeneralCookie uid_uin %s uid_origin_uid_type %s uid_type %s", loginInfo.getUidUin(), loginInfo.getUidOriginUidType(), loginInfo.getUidType());
        return cookie;
    }

    @Override
    public String getPhotoUploadCookie() {
        return getGeneralCookie();
    }

    @Override
    public EduWebCookie getEduWebCookie() {
        return new TinyLoginEduCookie(this);
    }

    @Override
    public void refreshTickets(RefreshListener listener) {
        // This mode has no tickets to refresh, so the listener is called at once on the calling
        // thread. The listener must be non-null.
        listener.onDone();
    }

    @Override
    public String getVodTokenInfo(int termId) {
        if (loginInfo == null) {
            return "";
        }
        // The uin comes from KernelUtil.getAccountId, not from loginInfo, and the a2 value goes
        // into ext. For example, account 42 and term 7 give
        // uin=42;term_id=7;pskey=;ext=A;uid_type=T;uid_origin_uid_type=O.
        return String.format("uin=%s;term_id=%s;pskey=;ext=%s;uid_type=%s;uid_origin_uid_type=%s",
                KernelUtil.getAccountId(), termId, loginInfo.getUidA2(), getLoginType(), getOriginLoginType());
    }

    @Override
    public String getVodCookieInfo(int termId) {
        if (loginInfo == null) {
            return "";
        }
        // Unlike getVodTokenInfo, this takes the uin from loginInfo and ends with a trailing
        // semicolon. The type fields come from this class's overrides below.
        return String.format("uid_uin=%s;term_id=%s;uid_a2=%s;uid_type=%s;uid_origin_uid_type=%s;", loginInfo.getUidUin(), termId, loginInfo.getUidA2(), getLoginType(), getOriginLoginType());
    }

    @Override
    public String getWebExCookie() {
        if (loginInfo == null) return "";
        Date date1 = new Date();
        date1.setTime(date1.getTime() + (long) (10 * 3600 * 1000));
        // Has the same fields and ten-hour expiry as getGeneralCookie, but without the TDE cookie
        // appended.
        String cookie = "uid_uin=" + loginInfo.getUidUin()
                + ";uid_a2=" + loginInfo.getUidA2()
                + ";uid_origin_uid_type=" + loginInfo.getUidOriginUidType()
                + ";uid_type=" + loginInfo.getUidType()
                + ";path=/"
                + ";expires=" + date1.toGMTString();
        return cookie;
    }

    @Override
    public void plantWebExCookie(CookieManager cookieManager, String url) {
        if (loginInfo == null) return;
        Date date1 = new Date();
        date1.setTime(date1.getTime() + (long) (10 * 3600 * 1000));
        // Each field needs its own setCookie call because each cookie string carries one
        // name-value pair. The url also serves as the Domain attribute.
        String uidUinCookie = "uid_uin=" + loginInfo.getUidUin() + ";Domain=" + url + ";Path=/" + ";Method=post"
                + ";expires=" + date1.toGMTString();
        cookieManager.setCookie(url, uidUinCookie);

        String uidA2Cookie = "uid_a2=" + loginInfo.getUidA2() + ";Domain=" + url + ";Path=/" + ";Method=post" +
                ";expires=" + date1.toGMTString();
        cookieManager.setCookie(url, uidA2Cookie);

        String uidTypeCookie = "uid_type=" + loginInfo.getUidType() + ";Domain=" + url + ";Path=/" + ";Method=post" +
                ";expires=" + date1.toGMTString();
        cookieManager.setCookie(url, uidTypeCookie);

        String uidOriginUidTypeCookie = "uid_origin_uid_type=" + loginInfo.getUidOriginUidType() + ";Domain=" + url + ";Path=/" + ";Method=post" +
                ";expires=" + date1.toGMTString();
        cookieManager.setCookie(url, uidOriginUidTypeCookie);

    }

    @Override
    public String getA2Key() {
        return loginInfo == null ? "" : loginInfo.getUidA2();
    }

    public static void setK12LoginInfo(K12LoginInfo info) {
        // Replaces the info for all instances. With a null info, null is stored first and then the
        // log call throws.
        TinyLoginCookie.loginInfo = info;
        LogUtils.i(logTag, "login success setK12LoginInfo %s", info.getUidUin());
    }

    @Override
    public int getLoginType() {
        // Reads the type from loginInfo instead of AccountMgr. It requires setK12LoginInfo to have
        // run, because a null loginInfo throws NullPointerException here.
        return loginInfo.getUidType();
    }

    @Override
    public String getOriginLoginType() {
        // Converts the numeric origin uid type to a decimal string to fit the base method's String
        // return type; loginInfo must be set here as well.
        return String.valueOf(loginInfo.getUidOriginUidType());
    }
}
