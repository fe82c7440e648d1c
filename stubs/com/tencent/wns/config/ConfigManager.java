package com.tencent.wns.config;

/** Stand-in for the WNS SDK's ConfigManager: holds the service settings. */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Settings setting = new Settings();
    private final IpInfoManager ipInfoManager = new IpInfoManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Settings getSetting() {
        return setting;
    }

    public IpInfoManager getIpInfoManager() {
        return ipInfoManager;
    }

    /** Config pushed with a heartbeat answer; the stand-in server sends none. */
    public void onConfigUpdate(Object cookies, Object sceneFlag, Object config) {
    }
}
