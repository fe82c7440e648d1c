package com.tencent.qqlive.mediaplayer.api;

/**
 * Stand-in for the TVK player's user info: uin and login cookie sent with video requests.
 */
public class TVK_UserInfo {
    private String uin = "";
    private String loginCookie = "";
    private boolean vipForHollywood;
    private String wxOpenId = "";

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getUin() {
        return uin;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public String getWx_openID() {
        return wxOpenId;
    }

    public void setVipForHollywood(boolean vip) {
        this.vipForHollywood = vip;
    }
}
