package com.tencent.edu.framework.account;

public interface IAccountInfoHandler {
    /**
     * EduAccountManager returns this for both login-type getters while no handler is set.
     */
    int DEFAULT_LOGIN_TYPE = 1001;

    int LOGIN_TYPE_NONE = 0;

    int ORIGIN_LOGIN_TYPE_WX = 2;

    int LOGIN_TYPE_ALTERNATE = 1002;

    int ERROR_CODE_TIMEOUT = 20000;

    /**
     * @return 登录类型
     */
    int getLoginType();

    int getOriginLoginType();

    /**
     * @return uin
     */
    String getUin();

    /**
     * @return cookie
     */
    String getCookie();

    /**
     * @return the login's A2 ticket
     */
    String getA2Key();

    /**
     * @return the login's skey
     */
    String getSKey();
}
