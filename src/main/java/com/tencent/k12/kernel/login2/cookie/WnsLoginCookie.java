/*
 * Builds login-ticket cookies and token strings for web views, photo upload and video playback,
 * and picks a format by login type: WeChat, mobile, or QQ as the fallback. Credentials are read
 * through the static accessors at the bottom, each of which goes to the TicketsMgr singleton at
 * call time. Most builders stamp an expiry ten hours ahead. The cookie planters instead write an
 * expiry in the past to delete the cookie set of the inactive login type. WnsLoginEduCookie drives
 * setUidCommonCookie, setMobileCookie and setQQCookie in that order, and refreshTickets hands its
 * listener to an asynchronous ticket refresh.
 */
package com.tencent.k12.kernel.login2.cookie;

import android.text.TextUtils;

import com.tencent.edu.webview.EduWebCookie;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.SerializeUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.TicketsMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.wns.data.A2Ticket;

import java.util.Date;
import java.util.Map;

public class WnsLoginCookie extends K12CookieMgr
{
    private static final String TAG = "WnsLoginCookie";

    /*********************Webview Cookie**************************/

    @Override
    public boolean isUserLoginStatusValid()
    {
        // The status is valid only when the account id and the credential for the active type are
        // both non-empty; for QQ the p_skey is checked rather than the skey. WeChat is tested
        // before mobile, so if both report true the WeChat A2 decides.
        if (KernelUtil.isWXLogin())
        {
            return TextUtils.isEmpty(KernelUtil.getAccountId()) ||
                TextUtils.isEmpty(WnsLoginCookie.getWXA2Key()) ? false : true;
        }
        else if (KernelUtil.isMobileLogin())
        {
            return TextUtils.isEmpty(KernelUtil.getAccountId()) ||
                TextUtils.isEmpty(WnsLoginCookie.getMobileA2Key()) ? false : true;
        }
        else
        {
            return TextUtils.isEmpty(KernelUtil.getAccountId()) ||
                TextUtils.isEmpty(WnsLoginCookie.getQQPSkey()) ? false : true;
        }
    }

    @Override
    public int getLoginType()
    {
        return super.getLoginType();
    }

    @Override
    public String getOriginLoginType()
    {
        return super.getOriginLoginType();
    }

    @Override
    public String getGeneralCookie()
    {
        Date date = new Date();
        // 10 * 3600 * 1000 is 36,000,000 ms, or ten hours; it fits in int before being added to
        // the long millisecond time.
        date.setTime(date.getTime() + 10 * 3600 * 1000);
        String cookieInfo;
        if (KernelUtil.isWXLogin())
        {
            cookieInfo = "uid_uin=" + KernelUtil.getAccountId() + ";uid_a2="
                + WnsLoginCookie.getWXA2Key() + ";uid_type=2;path=/;expires=" + date.toGMTString() + getTdeCookie();
        }
        else if (KernelUtil.isMobileLogin())
        {
            // Unlike getWebExCookie, uid_type here comes from getLoginType() rather than a fixed
            // 1002, and the origin type comes from KernelUtil.
            cookieInfo = "uid_uin=" + KernelUtil.getAccountId() + ";uid_a2="
                + WnsLoginCookie.getMobileA2Key() + ";uid_origin_uid_type=" + KernelUtil.getMobileOriginLoginType()
                + ";uid_type=" + getLoginType()
                + ";path=/;expires=" + date.toGMTString() + getTdeCookie();
        }
        else
        {
            // The QQ branch carries no path attribute and prefixes both uins with o, so account
            // 123 gives p_uin=o123;uin=o123; every branch ends with getTdeCookie().
            cookieInfo = "skey=" + WnsLoginCookie.getQQSkey() + ";p_skey=" + WnsLoginCookie.getQQPSkey() + ";p_uin=o" + KernelUtil.getAccountId() + ";uin=o" + KernelUtil.getAccountId() + ";expires=" + date.toGMTString() + getTdeCookie();
        }
        if (BuildDef.debug)
        {
            LogUtils.i(TAG, "getGeneralCookie %s", cookieInfo);
        }
        return cookieInfo;
    }

    @Override
    public String getPhotoUploadCookie()
    {
        String cookieInfo = "";
        // Id and type come from AccountMgr's current account rather than from KernelUtil, so the
        // branch below is picked by the raw numeric type.
        String uin = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        int loginType = AccountMgr.getInstance().getCurrentAccountData().getLoginType();
        // Type 0 maps to the QQ keys, 2 to WeChat, and 1002 or 20000 to the mobile A2; any other
        // type is logged and yields the empty string. For example, type 2 with uin 123 gives
        // uid_a2=<WeChat A2>;uid_uin=123;uid_type=2.
        if (loginType == 0)
        {
            cookieInfo = "uin=o" + uin + ";skey=" + WnsLoginCookie.getQQSkey()
                + ";p_uin=o" + uin + ";p_skey=" + WnsLoginCookie.getQQPSkey();
        }
        else if (loginType == 2)
        {
            cookieInfo = "uid_a2=" + WnsLoginCookie.getWXA2Key() + ";uid_uin=" + uin + ";uid_type=2";
        }
        else if (loginType == 1002 || loginType == 20000)
        {
            cookieInfo = "uid_a2=" + WnsLoginCookie.getMobileA2Key() + ";uid_uin=" + KernelUtil.getAccountId()
                + ";uid_origin_uid_type=" + KernelUtil.getMobileOriginLoginType() + ";uid_type=" + loginType;
        }
        else
        {
            LogUtils.i(TAG, "getPhotoUploadCookie invalid login status");
        }
        if (BuildDef.debug)
        {
            LogUtils.i(TAG, "getPhotoUploadCookie %s", cookieInfo);
        }
        return cookieInfo;
    }

    @Override
    public EduWebCookie getEduWebCookie()
    {
        // A new wrapper is made on each call; it holds this instance and calls back into its
        // package-private planters.
        return new WnsLoginEduCookie(this);
    }

    @Override
    public void refreshTickets(RefreshListener listener)
    {
        // Returns at once; the listener hears onDone only when TicketsMgr invokes the callback,
        // whatever cookie strings that callback receives.
        TicketsMgr.getInstance().refreshTicketsAsync(new TicketsRefreshCallback(this, listener));

    }

    @Override
    public String getA2Key()
    {
        // Hex text of the raw A2 bytes, which is separate from the WeChat and mobile A2 ticket
        // strings.
        return SerializeUtils.serializationBytesToHex(WnsLoginCookie.getA2());
    }


    @Override
    public String getVodTokenInfo(int type)
    {
        // term_id carries the caller's type. The login type decides whether the ticket goes in
        // pskey (QQ) or in ext (WeChat, mobile), and the other field is left empty. For example,
        // QQ user 123 with type 5 gives uin=123;term_id=5;pskey=<p_skey>;ext=.
        String tokenInfo;
        String user = KernelUtil.getAccountId();
        if (KernelUtil.isWXLogin())
        {
            tokenInfo = String.format("uin=%s;term_id=%s;pskey=;ext=%s", user, type, WnsLoginCookie.getWXA2Key());
        }
        else if (KernelUtil.isMobileLogin())
        {
            tokenInfo = String.format("uin=%s;term_id=%s;pskey=;ext=%s;uid_type=%s;uid_origin_uid_type=%s",
                    user, type, WnsLoginCookie.getMobileA2Key(), getLoginType(), getOriginLoginType());
        }
        else
        {
            tokenInfo = String.format("uin=%s;term_id=%s;pskey=%s;ext=", user, type, WnsLoginCookie.getQQPSkey());
        }
        if (BuildDef.debug)
        {
            LogUtils.i(TAG, "getVodTokenInfo %s", tokenInfo);
        }
        return tokenInfo;
    }

    @Override
    public String getVodCookieInfo(int type)
    {
        String cookieInfo;
        String user = KernelUtil.getAccountId();
        // Branches the same way as getVodTokenInfo but in cookie form; the QQ branch prefixes the
        // uin with o0, so user 123 gives p_uin=o0123, and the WeChat branch separates fields with
        // "; ".
        if (KernelUtil.isWXLogin())
        {
            cookieInfo = String.format("uid_uin=%s; term_id=%s; uid_a2=%s;", user, type, WnsLoginCookie.getWXA2Key());
        }
        else if (KernelUtil.isMobileLogin())
        {
            cookieInfo = String.format("uid_uin=%s;term_id=%s;uid_a2=%s;uid_type=%s;uid_origin_uid_type=%s;",
                    user, type, WnsLoginCookie.getMobileA2Key(), getLoginType(), getOriginLoginType());
        }
        else
        {
            cookieInfo = String.format("p_uin=o0%s;term_id=%s;p_skey=%s;", user, type, WnsLoginCookie.getQQPSkey());
        }

        if (BuildDef.debug)
        {
            LogUtils.i(TAG, "getVodCookieInfo %s", cookieInfo);
        }
        return cookieInfo;
    }


    @Override
    public String getWebExCookie()
    {
        String generalCookie;
        Date date = new Date();
        date.setTime(date.getTime() + 10 * 3600 * 1000); //设置过期时间为10小时后

        //uid的a2值取决于登录态
        if (KernelUtil.isWXLogin())
        {
            generalCookie = "uid_uin=" + KernelUtil.getAccountId() + ";uid_a2=" + WnsLoginCookie.getWXA2Key() + ";" +
                    "uid_type=2;path=/;expires=" + date.toGMTString();
        }
        else if (KernelUtil.isMobileLogin())
        {
            // The mobile branch fixes uid_type at 1002 instead of calling getLoginType(), so every
            // mobile login reports 1002 here.
            generalCookie = "uid_uin=" + KernelUtil.getAccountId() + ";uid_a2=" +
                WnsLoginCookie.getMobileA2Key() + ";uid_origin_uid_type=" + KernelUtil.getMobileOriginLoginType()
                + ";" + "uid_type=1002;path=/;expires=" + date.toGMTString();
        }
        else
        {
            // The QQ branch pins the domain attribute to one fixed host and puts path after
            // expires, unlike the other branches.
            generalCookie = "skey=" + WnsLoginCookie.getQQSkey() + ";p_skey=" + WnsLoginCookie.getQQPSkey()
                    + ";p_uin=o" + KernelUtil.getAccountId() + ";uin=o" +
                    KernelUtil.getAccountId() + ";expires=" + date.toGMTString() + ";path=/;domain=m.duiba.com.cn";
        }
        if (BuildDef.debug)
        {
            LogUtils.i(TAG, "getWebExCookie %s", generalCookie);
        }
        return generalCookie;
    }

    @Override
    public void plantWebExCookie(android.webkit.CookieManager cookieManager, String domainPath)
    {
        String user = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        String skey = TicketsMgr.getInstance().getSKey();
        String pskey = TicketsMgr.getInstance().getPSKey();

        // Login type 2 marks WeChat; user and keys are read directly from AccountMgr and
        // TicketsMgr rather than through KernelUtil.
        int loginType = LoginStatus.getLoginType();
        boolean isWXLogin = loginType == 2;

        Date overTime = new Date();
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(skey))
        {
            overTime.setTime(overTime.getTime() - 10 * 3600 * 1000 * 6); //设置过期时间
        }
        else
        {
            overTime.setTime(overTime.getTime() + 10 * 3600 * 1000 * 6); //设置过期时间
        }

        // For WeChat the uid cookies get a future expiry and the skey cookies a past one, which
        // under cookie rules deletes them. For any other login the roles swap.
        setWxUidCookies(cookieManager, user, WnsLoginCookie.getWXA2Key(), !isWXLogin, domainPath);
        setSkeyCookies(cookieManager, user, skey, pskey, isWXLogin, domainPath);
    }

    private void setWxUidCookies(android.webkit.CookieManager cookieManager, String user,
                                 String a2, boolean rmCookie, String domainPath)
    {
        /*** 微信 **/
        Date overTime = new Date();
        // A past expiry, ten hours back, makes the web view drop these cookies instead of storing
        // them.
        overTime.setTime(rmCookie ? overTime.getTime() - 10 * 3600 * 1000 : overTime.getTime() + 10 * 3600 * 1000); //设置过期时间
        String uidKeyFormat = ";Domain=" + domainPath + ";Path=/;Method=post;expires=" + overTime.toGMTString();
        cookieManager.setCookie(domainPath, "uid_uin=" + user + uidKeyFormat);
        cookieManager.setCookie(domainPath, "uid_a2=" + a2 + uidKeyFormat);
        cookieManager.setCookie(domainPath, "uid_type=2" + uidKeyFormat);
    }

    private void setSkeyCookies(android.webkit.CookieManager cookieManager,
                                String user, String skey, String pskey, boolean rmCookie, String domainPath)
    {
        Date overTime = new Date();
        overTime.setTime(rmCookie ? overTime.getTime() - 10 * 3600 * 1000 : overTime.getTime() + 10 * 3600 * 1000); //设置过期时间
        String skeyKeyFormat = ";Domain=" + domainPath + ";Path=/;Method=post;expires=" + overTime.toGMTString();
        String pKeyFormat = ";Domain=" + domainPath + ";Path=/;Method=post;expires=" + overTime.toGMTString();

        cookieManager.setCookie(domainPath, "uin=o" + user + skeyKeyFormat);
        cookieManager.setCookie(domainPath, "skey=" + skey + skeyKeyFormat);

        // With a null p_skey the p_ cookies are left untouched. If user and skey are also empty,
        // every cookie in the manager is cleared instead.
        if (pskey != null)
        {
            cookieManager.setCookie(domainPath, "p_uin=o" + user + pKeyFormat);
            cookieManager.setCookie(domainPath, "p_skey=" + pskey + pKeyFormat);
        }
        else if (TextUtils.isEmpty(user) && TextUtils.isEmpty(skey))
        {
            //账号和skey都为空时清除全部cookie
            cookieManager.removeAllCookie();
        }
    }

    /*** webview cookie Start ****/
        // 设置一些共用cookie

        void setUidCommonCookie(CookieManager cookieManager, String user, int loginType,
                                           String a2, boolean rmCookie, boolean createUidCookie, String domainPath)
    {
        // The flags choose the written type: rmCookie true forces 2, both flags false force 1001,
        // and otherwise the passed type stays. Only when both flags are false does the expiry fall
        // in the past. For example, a mobile caller (false, true) with type 1002 writes
        // uid_type=1002 valid for ten hours, while a QQ caller (false, false) writes uid_type=1001
        // already expired.
        if (rmCookie)
        {
            loginType = 2; // 微信登录
        }
        else if (!createUidCookie)
        {
            loginType = 1001;
        }

        boolean removeUidCookie = !rmCookie && !createUidCookie;
        Date overTime = new Date();
        overTime.setTime(removeUidCookie ? overTime.getTime()
                - 10 * 3600 * 1000
                : overTime.getTime() + 10 * 3600 * 1000); // 设置过期时间
        String uidKeyFormat = ";Domain=" + domainPath + ";Path=/;Method=post;expires=" + overTime.toGMTString();
        // 写入uid_uin、uid_a2、uid_type
        cookieManager.setCookie(domainPath, "uid_uin=" + user + uidKeyFormat);
        cookieManager.setCookie(domainPath, "uid_a2=" + a2 + uidKeyFormat);
        cookieManager.setCookie(domainPath, "uid_type=" + loginType + uidKeyFormat);
        if (BuildDef.debug)
        {
            LogUtils.i(TAG, "setUidCommonCookie:" + cookieManager.getCookie(domainPath));
        }
    }

        // 手机登录需要多写一份cookie
    final void setMobileCookie(CookieManager cookieManager, String uidOriginType, boolean rmCookie, String mobileDomain)
    {
    /***手机登录 Start ****/
        Date overTime = new Date();
        // When rmCookie is true the expiry is backdated, so the origin-type cookie is deleted
        // rather than set.
        overTime.setTime(rmCookie ? overTime.getTime() - 10 * 3600 * 1000 : overTime.getTime() + 10 * 3600 * 1000); //设置过期时间
        String mobileKeyFormat = ";Domain=" + mobileDomain + ";Path=/;Method=post;expires=" + overTime.toGMTString();
        cookieManager.setCookie(mobileDomain, "uid_origin_uid_type=" + uidOriginType + mobileKeyFormat);

        if (BuildDef.debug)
        {
            LogUtils.i(TAG, "setMobileCookie:" + cookieManager.getCookie(mobileDomain));
        }
    }


        // qq登录需要多写一份cookie
    void setQQCookie(CookieManager cookieManager, String user, String skey, String pskey,
                                boolean rmCookie, String mobileDomain, String webviewDomain)
    {
    /***qq登录 Start ****/

        Date overTime = new Date();
        overTime.setTime(rmCookie ? overTime.getTime() - 10 * 3600 * 1000 : overTime.getTime() + 10 * 3600 * 1000); //设置过期时间
        // uin and skey go to webviewDomain, while p_uin and p_skey go to mobileDomain, and each
        // carries its own Domain attribute.
        String skeyKeyFormat = ";Domain=" + webviewDomain + ";Path=/;Method=post;expires=" + overTime.toGMTString();
        String pKeyFormat = ";Domain=" + mobileDomain + ";Path=/;Method=post;expires=" + overTime.toGMTString();

        cookieManager.setCookie(webviewDomain, "uin=o" + user + skeyKeyFormat);
        cookieManager.setCookie(webviewDomain, "skey=" + skey + skeyKeyFormat);

        // The null-p_skey rule here matches setSkeyCookies: the p_ cookies stay untouched, or all
        // cookies are cleared when user and skey are both empty.
        if (pskey != null)
        {
            cookieManager.setCookie(mobileDomain, "p_uin=o" + user + pKeyFormat);
            cookieManager.setCookie(mobileDomain, "p_skey=" + pskey + pKeyFormat);
        }
        else if (TextUtils.isEmpty(user) && TextUtils.isEmpty(skey))
        {
            //账号和skey都为空时清除全部cookie
            cookieManager.removeAllCookie();
        }

        if (BuildDef.debug)
        {
            LogUtils.i(TAG, "setQQCookie:" + cookieManager.getCookie(mobileDomain));
        }
    }

        // 按登录态取a2或skey
    final String createInstance()
    {
        // Mobile is tested before WeChat here, the reverse of the other methods, so if both report
        // true the mobile A2 wins; a QQ login yields the skey, not the p_skey.
        if (KernelUtil.isMobileLogin())
        {
            return WnsLoginCookie.getMobileA2Key();
        }
        else if (KernelUtil.isWXLogin())
        {
            return WnsLoginCookie.getWXA2Key();
        }
        else
        {
            return WnsLoginCookie.getQQSkey();
        }
    }

    /**
     * Each static accessor delegates to the TicketsMgr singleton. getQQSkey and getSKey return the
     * same value, as do getWXA2Key and getA2Tickets, and getMobileA2Key and getMobileA2Tickets.
     */
    public static String getQQSkey()
    {
        return TicketsMgr.getInstance().getSKey();
    }

    public static String getQQPSkey()
    {
        return TicketsMgr.getInstance().getPSKey();
    }

    public static String getWXA2Key()
    {
        return TicketsMgr.getInstance().getA2Tickets();
    }

    public static String getMobileA2Key()
    {
        return TicketsMgr.getInstance().getMobileA2Tickets();
    }

    public static Map<String, byte[]> getPSKeyMap()
    {
        return TicketsMgr.getInstance().getPSKeyMap();
    }

    public static void setPSKeyMap(Map<String, byte[]> map)
    {
        TicketsMgr.getInstance().setPSKeyMap(map);
    }

    public static void setSkey(byte[] tmpSkey)
    {
        TicketsMgr.getInstance().setSkey(tmpSkey);
    }

    public static void setA2(byte[] a2)
    {
        TicketsMgr.getInstance().setA2(a2);
    }

    public static byte[] getA2()
    {
        return TicketsMgr.getInstance().getA2Key();
    }

    public static String getSKey()
    {
        return TicketsMgr.getInstance().getSKey();
    }

    public static void saveTickets(String user, A2Ticket a2Ticket)
    {
        TicketsMgr.getInstance().saveTickets(user, a2Ticket);
    }

    public static void deleteTickets(String user)
    {
        TicketsMgr.getInstance().deleteTickets(user);
    }
    public static void saveA2Tickets(String a2)
    {
        TicketsMgr.getInstance().saveA2Tickets(a2);
    }

    public static String getA2Tickets()
    {
        return TicketsMgr.getInstance().getA2Tickets();
    }

    public static void saveMobileA2Tickets(String a2)
    {
        TicketsMgr.getInstance().saveMobileA2Tickets(a2);
    }
    public static String getMobileA2Tickets()
    {
        return TicketsMgr.getInstance().getMobileA2Tickets();
    }

}
