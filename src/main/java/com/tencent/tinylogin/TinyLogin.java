/*
 * Builds login and QQ skey refresh requests as protobuf messages and sends them over the
 * ITinyChannel set through setTinyChannel. Each credential method fills one token message, wraps
 * it in a LoginReq with the matching token type, and delegates to login, which serializes the
 * request and sends it under the tiny.login command. Replies arrive later at a LoginReqListener or
 * RefreshQQReqListener, which parses them for the caller's callback. The channel must be set
 * before any request; without it nothing is sent and a status code is returned instead of a
 * request id. Log lines go to the TinyChannel logger when one is installed, else to
 * android.util.Log.
 */
package com.tencent.tinylogin;

import android.util.Log;

import com.tencent.tiny.ITinyChannel;
import com.tencent.tiny.TinyChannel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TinyLogin
 */
public class TinyLogin implements ITinyLogin {

    /**
     * 登陆命令字
     */
    public static final String LOGIN_CMD = "tiny.login";

    /**
     * 刷新Skey命令字
     */
    public static final String REFRESH_QQ_SKEY_CMD = "tiny.refreshTokenQQSKey";

    private static final String TAG = "TinyLogin";

    /**
     * Values written to LoginReq.tokenType; each builder below pairs one of these with its
     * matching token field, for example TOKEN_TYPE_QQ with setQqToken.
     */
    private static final int TOKEN_TYPE_QQ_SKEY = 0;
    private static final int TOKEN_TYPE_PHONE = 1;
    private static final int TOKEN_TYPE_WX = 2;
    private static final int TOKEN_TYPE_QQ = 3;
    private static final int TOKEN_TYPE_CUSTOM_A2 = 4;
    private static final int TOKEN_TYPE_FAST = 5;
    private static final int TOKEN_TYPE_TINY_UID = 9;

    /**
     * Null until setTinyChannel is called; while null, login returns 2001 and refreshQQ returns
     * -2001 without sending anything.
     */
    ITinyChannel tinyChannel;

    @Override
    public void setTinyChannel(ITinyChannel channel) {
        // Replaces any previous channel; only requests made after this call use the new one.
        tinyChannel = channel;
    }

    @Override
    public long qqOAuth2Login(String appId, String code, String openid, String accessToken, ITinyLoginCallback callback) {
        // The appId argument becomes the token's qqAppId field; the LoginReq then carries the
        // token in qqToken with TOKEN_TYPE_QQ.
        PbTinyLogin.QQLoginToken qqLoginToken = PbTinyLogin.QQLoginToken.newBuilder()
                .setCode(code)
                .setOpenid(openid)
                .setAccessToken(accessToken)
                .setQqAppId(appId)
                .build();

        PbTinyLogin.LoginReq loginReq = PbTinyLogin.LoginReq.newBuilder()
                .setTokenType(TOKEN_TYPE_QQ)
                .setQqToken(qqLoginToken)
                .build();
        return login(loginReq, callback);
    }

    @Override
    public long wxOAuth2Login(String appId, String code, String openid, String accessToken, ITinyLoginCallback callback) {
        // Same shape as qqOAuth2Login, but the token goes into wxToken with TOKEN_TYPE_WX.
        PbTinyLogin.WXLoginToken wxLoginToken = PbTinyLogin.WXLoginToken.newBuilder()
                .setCode(code)
                .setOpenid(openid)
                .setAccessToken(accessToken)
                .setWxAppId(appId)
                .build();

        PbTinyLogin.LoginReq loginReq = PbTinyLogin.LoginReq.newBuilder()
                .setTokenType(TOKEN_TYPE_WX)
                .setWxToken(wxLoginToken)
                .build();
        return login(loginReq, callback);
    }

    @Deprecated
    @Override
    public long qqLogin(String qqUin, int keyType, String uidSkey, ITinyLoginCallback callback) {
        PbTinyLogin.QQLoginSkey qqLoginSkey = PbTinyLogin.QQLoginSkey.newBuilder()
                .setUidUin(qqUin)
                .setKeyType(keyType)
                .setUidSkey(uidSkey)
                .build();

        // The skey is added as the single element of the repeated qqSkey field rather than set as
        // one value.
        PbTinyLogin.LoginReq loginReq = PbTinyLogin.LoginReq.newBuilder()
                .setTokenType(TOKEN_TYPE_QQ_SKEY)
                .addQqSkey(qqLoginSkey)
                .build();
        return login(loginReq, callback);
    }

    @Deprecated
    @Override
    public long customA2Login(String customId, int nTokenType, String tokenValue, ITinyLoginCallback callback) {
        // The custom id, token type and token value map onto uidUin, uidType and uidA2 of a
        // CustomerA2Token.
        PbTinyLogin.CustomerA2Token customerA2Token = PbTinyLogin.CustomerA2Token.newBuilder()
                .setUidUin(customId)
                .setUidType(nTokenType)
                .setUidA2(tokenValue)
                .build();

        PbTinyLogin.LoginReq loginReq = PbTinyLogin.LoginReq.newBuilder()
                .setTokenType(TOKEN_TYPE_CUSTOM_A2)
                .setA2Token(customerA2Token)
                .build();
        return login(loginReq, callback);
    }

    @Override
    public long phoneLogin(String nationCode, String phoneNumber, String codeType, String code, ITinyLoginCallback callback) {
        // Nation code, phone number, code type and verification code all travel in one
        // PhoneLoginToken under TOKEN_TYPE_PHONE.
        PbTinyLogin.PhoneLoginToken phoneLoginToken = PbTinyLogin.PhoneLoginToken.newBuilder()
                .setNationCode(nationCode)
                .setPhoneNumber(phoneNumber)
                .setCodeType(codeType)
                .setCode(code)
                .build();
        PbTinyLogin.LoginReq loginReq = PbTinyLogin.LoginReq.newBuilder()
                .setTokenType(TOKEN_TYPE_PHONE)
                .setPhoneToken(phoneLoginToken)
                .build();
        return login(loginReq, callback);
    }

    @Override
    public long phoneLoginWithEncryptPhone(String encryptedPhone, String token, String msgId, ITinyLoginCallback callback) {
        // One-click login reuses the phone token type: the encrypted phone, token and message id
        // are packed into a JSON string for the code field, codeType is one_click, and nation code
        // and number stay unset.
        String phoneJsonToken = buildPhoneJsonToken(encryptedPhone, token, msgId);
        logInfo(TAG, "phoneLoginWithEncryptPhoneNum");
        PbTinyLogin.PhoneLoginToken phoneLoginToken = PbTinyLogin.PhoneLoginToken.newBuilder()
                .setCodeType("one_click")
                .setCode(phoneJsonToken)
                .build();
        PbTinyLogin.LoginReq loginReq = PbTinyLogin.LoginReq.newBuilder()
                .setTokenType(TOKEN_TYPE_PHONE)
                .setPhoneToken(phoneLoginToken)
                .build();
        return login(loginReq, callback);
    }

    /**
     * Produces a JSON object such as {"encrypted_phone":"E","token":"T","msg_id":"M"}; if a put
     * throws, the error is logged, an empty string is returned and the login is still sent.
     */
    private String buildPhoneJsonToken(String encryptedPhone, String token, String msgId) {
        String phoneJsonToken = "";
        try {
            JSONObject phoneJsonTokenObj = new JSONObject();
            phoneJsonTokenObj.put("encrypted_phone", encryptedPhone);
            phoneJsonTokenObj.put("token", token);
            phoneJsonTokenObj.put("msg_id", msgId);
            phoneJsonToken = phoneJsonTokenObj.toString();
        } catch (JSONException e) {
            logError(TAG, "getPhoneJsonToken error:" + Log.getStackTraceString(e));
        }
        return phoneJsonToken;
    }

    @Override
    public long fastLogin(String openid, int appId, int originUidType, String tinyAppId, String a2, ITinyLoginCallback callback) {
        // openid becomes uidUin and the int appId becomes uidType, while tinyAppId fills uidAppid;
        // the token is sent in currentToken with TOKEN_TYPE_FAST.
        PbTinyLogin.FastLoginToken fastLoginSkey = PbTinyLogin.FastLoginToken.newBuilder()
                .setUidUin(openid)
                .setUidType(appId)
                .setUidOriginUidType(originUidType)
                .setUidAppid(tinyAppId)
                .setUidA2(a2)
                .build();

        PbTinyLogin.LoginReq loginReq = PbTinyLogin.LoginReq.newBuilder()
                .setTokenType(TOKEN_TYPE_FAST)
                .setCurrentToken(fastLoginSkey)
                .build();
        return login(loginReq, callback);
    }

    /**
     * Every login variant ends here; the request is serialized once and the value sendMsg returns
     * is handed back as the request id.
     */
    @Override
    public long login(PbTinyLogin.LoginReq loginReq, ITinyLoginCallback callback) {
        if (tinyChannel != null) {
            // Without a callback the message is still sent, but no listener is attached, so
            // neither the response nor an error reaches the caller.
            if (callback == null) {
                logInfo(TAG, "tiny.login but callback == null");
                return tinyChannel.sendMsg(LOGIN_CMD, "", loginReq.toByteArray(), null);
            } else {
                return tinyChannel.sendMsg(LOGIN_CMD, "", loginReq.toByteArray(), new LoginReqListener(this, callback));
            }
        }
        // No channel: nothing is sent, the callback is not called, and the positive 2001 is
        // returned in place of a request id.
        return 2001L;
    }

    @Override
    public long refreshQQ(int phoneAppId, PbTinyLogin.TinyUserToken tinyToken, PbTinyLogin.QQLoginSkey qqLoginSkey, ITinyRefreshQQCallback callback) {
        // The token is checked before the request is built; the callback gets request id 0 and
        // type 2003 because no request exists yet, and the method returns -2003.
        if (tinyToken == null) {
            logError(TAG, "TinyUidToken is null");
            if (callback != null) {
                callback.onError(0L, 2003, 0, "TinyUidToken is null");
            }
            return -2003L;
        }

        // phoneAppId becomes the request's appId, the skey its key and the user token its token.
        PbTinyLogin.RefreshTokenQQSKeyReq refreshTokenQQSKeyReq = PbTinyLogin.RefreshTokenQQSKeyReq.newBuilder()
                .setAppId(phoneAppId)
                .setKey(qqLoginSkey)
                .setToken(tinyToken)
                .build();

        // Unlike login, a missing channel is also reported to the callback, as type 2001 with
        // request id 0, and the negative -2001 is returned.
        if (tinyChannel == null) {
            logError(TAG, "TinyChannel is null");
            if (callback != null) {
                callback.onError(0L, 2001, 0, "TinyChannel is null");
            }
            return -2001L;
        } else if (callback == null) {
            logInfo(TAG, "tiny.login but callback == null");
            return tinyChannel.sendMsg(REFRESH_QQ_SKEY_CMD, "", refreshTokenQQSKeyReq.toByteArray(), null);
        } else {
            return tinyChannel.sendMsg(REFRESH_QQ_SKEY_CMD, "", refreshTokenQQSKeyReq.toByteArray(), new RefreshQQReqListener(this, callback));
        }
    }

    /**
     * Uses the logger installed on TinyChannel when there is one, else android.util.Log at info
     * level.
     */
    private void logInfo(String tag, String msg) {
        TinyChannel.TinyLogger tinyLog = TinyChannel.getTinyLogger();
        if (tinyLog != null) {
            tinyLog.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    /**
     * Same routing as logInfo at error level; package-visible and final so both request listeners
     * can report parse failures through it.
     */
    final void logError(String tag, String msg) {
        TinyChannel.TinyLogger tinyLog = TinyChannel.getTinyLogger();
        if (tinyLog != null) {
            tinyLog.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
