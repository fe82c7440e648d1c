/*
 * Logs in with a password through the WNS client. It first logs out every account except the given
 * uid and then submits the MD5 digest of the password with the callback.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.kernel.login.misc.LoginAuthCallback;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * 密码登陆封装类
 */
public class PassWordLogin {
    /**
     * 密码登录方式
     */
    public void login(String uid, String password, LoginAuthCallback callback) {

        // Runs before authentication so that only the uid being logged in keeps a session.
        WnsClientWrapper.getInstance().getWnsClient().logoutExcept(uid, false, null);

        WnsClientWrapper.getInstance().getWnsClient().authPassword(uid, md5Bytes(password), callback);

    }


    /**
     * Returns the 16-byte MD5 of the password's bytes in the platform default charset. If MD5 is
     * unavailable it returns the raw bytes instead. A null password throws NullPointerException.
     */
    private byte[] md5Bytes(String pwdString) {
        byte[] result =null;
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(pwdString.getBytes());
            byte[] tBuf = mDigest.digest();
            result = tBuf;
        } catch (NoSuchAlgorithmException e) {
            result= pwdString.getBytes();
        }
        return result;
    }
}
