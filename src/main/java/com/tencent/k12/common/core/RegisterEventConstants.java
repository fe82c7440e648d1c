package com.tencent.k12.common.core;

/**
 * K12 Register events constants class.
 */
public class RegisterEventConstants {

    /**
     * push register event.
     */
    public static final String PUSH_CONFIG_EVENT = "push_config";

    /**
     * login register event.
     */
    public static final String LOGIN_CONFIG_EVENT = "login_config";

}
