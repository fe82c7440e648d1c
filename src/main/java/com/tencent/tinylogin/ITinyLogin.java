package com.tencent.tinylogin;

import com.tencent.tiny.ITinyChannel;

/**
 * Entry points for logging in to the tiny service. Each method wraps its credentials in a
 * PbTinyLogin.LoginReq, or a refresh request for refreshQQ, and returns the request id from the
 * channel. Results arrive later through the callback. Call setTinyChannel first: in TinyLogin,
 * login without a channel sends nothing and returns 2001, and refreshQQ returns -2001. A null
 * callback still sends the request but drops the reply. Arguments that become protobuf fields must
 * be non-null.
 */
public interface ITinyLogin {

    /**
     * set {@link ITinyChannel}
     *
     * @param channel ITinyChannel
     */
    void setTinyChannel(ITinyChannel channel);

    /**
     * QQ OAuth登录
     *
     * @param appId        应用id
     * @param code         QQ授权code
     * @param openid       QQ授权openid
     * @param accessToken  QQ授权accessToken
     * @param callback     回调
     * @return reqId
     */
    long qqOAuth2Login(String appId, String code, String openid, String accessToken, ITinyLoginCallback callback);

    /**
     * 微信OAuth登录
     *
     * @param appId        应用id
     * @param code         微信授权码
     * @param openid       微信openid
     * @param accessToken  微信accessToken
     * @param callback     回调
     * @return reqId
     */
    long wxOAuth2Login(String appId, String code, String openid, String accessToken, ITinyLoginCallback callback);

    /**
     * QQ用户登录
     * @param qqUin        QQ号
     * @param keyType      skey类型
     * @param uidSkey      skey
     * @param callback     回调
     * @return reqId
     */
    long qqLogin(String qqUin, int keyType, String uidSkey, ITinyLoginCallback callback);

    /**
     * 自定义a2用户登录
     * @param customId     自定义id
     * @param nTokenType   自定义a2登录类型
     * @param tokenValue   自定义a2登录值
     * @param callback     回调
     * @return reqId
     */
    long customA2Login(String customId, int nTokenType, String tokenValue, ITinyLoginCallback callback);

    /**
     * 用户Phone方式登录
     * @param nationCode      手机国家码
     * @param phoneNumber     手机号
     * @param codeType        验证码类型
     * @param code            验证码
     * @param callback    回调
     * @return reqId
     */
    long phoneLogin(String nationCode, String phoneNumber, String codeType, String code, ITinyLoginCallback callback);

    /**
     * 一键登陆方式登陆
     *
     * @param encryptedPhone 加密后的手机号
     * @param token          取号token
     * @param msgId          取号msgid
     * @param callback       回调
     * @return reqId
     */
    long phoneLoginWithEncryptPhone(String encryptedPhone, String token, String msgId, ITinyLoginCallback callback);

    /**
     * 指定用户登录
     *
     * @param openid        openid
     * @param appId         appid
     * @param originUidType 原始uid类型
     * @param tinyAppId     appid
     * @param a2            a2凭证
     * @param callback      回调
     * @return reqId
     */
    long fastLogin(String openid, int appId, int originUidType, String tinyAppId, String a2, ITinyLoginCallback callback);

    /**
     * 登陆
     *
     * @param request   LoginReq
     * @param callback  ITinyLoginCallback
     * @return reqId
     */
    long login(PbTinyLogin.LoginReq request, ITinyLoginCallback callback);

    /**
     * 刷新QQSkey
     *
     * @param phoneAppId    phoneAppId
     * @param tinyToken     TinyUserToken
     * @param qqLoginSkey   QQLoginSkey
     * @param callback      ITinyRefreshQQCallback
     * @return reqId
     */
    long refreshQQ(int phoneAppId, PbTinyLogin.TinyUserToken tinyToken, PbTinyLogin.QQLoginSkey qqLoginSkey, ITinyRefreshQQCallback callback);
}
