/*
 * Plain holder that carries one WeChat auth response into OEDWXLoginProcessor.onWxLoginResult,
 * with a setter for each field.
 */
package com.tencent.k12.kernel.login2.tinylogin.wechat;

/**
 * 微信授权登录的结果，从 SendAuth.Resp 拷贝而来
 */
public class WXLoginResult {
    /**
     * Passed as the first argument of wxOAuth2Login.
     */
    private String appId;
    /**
     * Auth code exchanged through wxOAuth2Login. It matters only when errCode is 0.
     */
    private String code;
    private String country;
    /**
     * 0 means success. Any other value makes onWxLoginResult fail the login with this code and
     * errStr.
     */
    private int errCode;
    private String errStr;
    private String lang;
    /**
     * Put into the onBeforeLogin bundle under the key "openid".
     */
    private String openId;
    private String state;
    private String transaction;
    private String url;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrStr() {
        return errStr;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
