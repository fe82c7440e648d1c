/*
 * Keeps one process-wide key-value store on top of AbsSharedPreferences for integer network
 * environment choices, such as the WNS, no-host, WebSocket and serverless settings. The store file
 * is chosen once, when get() first runs, from the logged-in account's uin, so switching accounts
 * later does not switch the file. Every getter falls back to 0 when the key is unset.
 */
package com.tencent.k12.common;

import com.tencent.edu.framework.EduFramework;
import com.tencent.k12.kernel.AppRunTime;

/**
 * The shared preferences tool.
 */
public final class AppSharedPreferences extends AbsSharedPreferences {
    /**
     * 当前测试网络环境key
     */
    private static final String WNS_ENV_KEY = "wns_env_1";

    private static final String NOHOST_ENV_KEY = "nohost_env_1";

    private static final String WEBSOCKET_ENV_KEY = "websocket_env_1";

    /**
     * Server less environment key.
     */
    public static final String SERVERLESS_ENV_KEY = "serverless_env_1";

    /**
     * Shared preferences suffix.
     */
    private static final String PREFERENCES_SUFFIX = "_preferences";

    /**
     * Private construct function.
     */
    private AppSharedPreferences() {
        // The application context comes from AppRunTime, so AppRunTime must be ready before the
        // first call to get().
        super(AppRunTime.getInstance().getApplication());
    }

    /**
     * Get AppSharedPreferences instance.
     *
     * @return AppSharedPreferences.
     */
    public static AppSharedPreferences get() {
        return SingletonHolder.instance;
    }

    /**
     * SingletonHolder IODH.
     */
    private static class SingletonHolder {
        /**
         * Built by class initialization on first access to this holder, so it is created once and
         * only when first needed.
         */
        private static final AppSharedPreferences instance = new AppSharedPreferences();
    }

    @Override
    protected String getPrefsSuffix() {
        // Runs inside the base constructor before this object's fields are set, so it depends only
        // on the static suffix and the account manager; uin 12345 gives the file
        // com.tencent.k1212345_preferences.
        return EduFramework.getAccountManager().getUin() + PREFERENCES_SUFFIX;
    }

    /**
     * 获取wns环境
     */
    public int getEnv() {
        return getIntValue(WNS_ENV_KEY, 0);
    }

    /**
     * 设置wns环境
     *
     * @param env 环境值
     */
    public void setEnv(int env) {
        setIntValue(WNS_ENV_KEY, env);
    }

    /**
     * 获取无host环境
     */
    public int getNoHostEnv() {
        return getIntValue(NOHOST_ENV_KEY, 0);
    }

    /**
     * 设置无host环境
     *
     * @param env 环境值
     */
    public void setNoHostEnv(int env) {
        setIntValue(NOHOST_ENV_KEY, env);
    }

    /**
     * 获取websocket环境
     */
    public int getWebSocketEnv() {
        return getIntValue(WEBSOCKET_ENV_KEY, 0);
    }

    /**
     * 设置websocket环境
     *
     * @param env 环境值
     */
    public void setWebSocketEnv(int env) {
        setIntValue(WEBSOCKET_ENV_KEY, env);
    }

    /**
     * 获取指定key对应的环境
     */
    public int getEnv(final String key) {
        return getIntValue(key, 0);
    }

    /**
     * 设置指定key对应的环境
     *
     * @param value 环境值
     */
    public void setEnv(final String key, int value) {
        setIntValue(key, value);
    }
}
