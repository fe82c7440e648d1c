/*
 * Gives the logged-in user's uin, login types, cookie and keys, and keeps listeners told of login
 * or logout; notifyAccountChange passes the previous uin along.
 */
package com.tencent.edu.framework.account;

/**
 * Account queries and login/logout notification for the framework's components.
 */
public interface IAccountManager {
    void setIAccountInfoHandler(IAccountInfoHandler infoHandler);

    int getLoginType();

    int getOriginLoginType();

    String getUin();

    String getCookie();

    String getA2Key();

    String getSKey();

    void addAccountChangeListener(IAccountChangeListener action);

    void removeAccountChangeListener(IAccountChangeListener action);

    void notifyAccountChange(boolean isLogin, String oldUin);
}
