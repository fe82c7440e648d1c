/*
 * Mutable holder for the values of a QQ login response, such as the return code, openid, tokens,
 * expiry, platform fields, message and timing costs, each with a plain getter and setter and no
 * checks.
 */
package com.tencent.k12.kernel.login2.tinylogin.qq;

public class QQLoginResult {

    /**
     * 错误码
     */
    private int ret;
    //openid 用户标识
    private String openId;
    /**
     * Unset String fields read null and unset numeric fields read 0, since none is initialised.
     */
    private String accessToken;

    private String payToken;
    /**
     * expiresIn (int) and expiresTime (long) are stored independently; setting one never updates
     * the other.
     */
    private int expiresIn;
    private String pf;
    private String pfKey;
    private String msg;
    /**
     * The three cost fields are separate ints with no relation enforced between them.
     */
    private int loginCost;
    private int queryAuthorityCost;
    private int authorityCost;
    private long expiresTime;


    public int getRet() {
        return ret;
    }

    /**
     * Setters store the value as given, so negative or null values pass through unchanged.
     */
    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getPfKey() {
        return pfKey;
    }

    public void setPfKey(String pfKey) {
        this.pfKey = pfKey;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getLoginCost() {
        return loginCost;
    }

    public void setLoginCost(int loginCost) {
        this.loginCost = loginCost;
    }

    public int getQueryAuthorityCost() {
        return queryAuthorityCost;
    }

    public void setQueryAuthorityCost(int queryAuthorityCost) {
        this.queryAuthorityCost = queryAuthorityCost;
    }

    public int getAuthorityCost() {
        return authorityCost;
    }

    public void setAuthorityCost(int authorityCost) {
        this.authorityCost = authorityCost;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
