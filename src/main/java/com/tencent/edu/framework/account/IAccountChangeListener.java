package com.tencent.edu.framework.account;

/**
 * Told when the user logs in (with the uin that was logged in before) or logs out.
 */
public interface IAccountChangeListener {
    void onLogin(String account);

    void onLogout();
}
