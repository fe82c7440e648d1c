/*
 * Persistent component that forwards string and long config lookups, optionally scoped by an app
 * name, to a handler installed at runtime. Until a handler is set, every getter returns the
 * caller's default.
 */
package com.tencent.edu.framework.component.impl;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;

@SuppressWarnings("unused")
public class AppConfigManager extends PersistentAppComponent {

    /**
     * Null until setAppConfigHandler is called; replacing it sends all later lookups to the new
     * handler.
     */
    private IAppConfigHandler configHandler;

    /**
     * 获取实例
     * @return
     */
    public static AppConfigManager getInstance() {
        // Resolved through the component manager, so the first call creates the single instance
        // and later calls return it.
        return EduFramework.getAppComponent(AppConfigManager.class);
    }

    /**
     * 设置配置处理器
     * @param configHandler
     */
    public void setAppConfigHandler(IAppConfigHandler configHandler) {
        this.configHandler = configHandler;
    }

    public String getString(String key, String def) {
        if (configHandler == null) {
            return def;
        }
        return configHandler.getString(key, def);
    }

    public String getString(String appName, String key, String def) {
        if (configHandler == null) {
            return def;
        }
        return configHandler.getString(appName, key, def);
    }

    public long getLong(String key, long def) {
        if (configHandler == null) {
            return def;
        }
        return configHandler.getLong(key, def);
    }

    public long getLong(String appName, String key, long def) {
        if (configHandler == null) {
            return def;
        }
        return configHandler.getLong(appName, key, def);
    }

    /**
     * 配置处理器
     */
    public interface IAppConfigHandler {
        String getString(String key, String def);

        String getString(String appName, String key, String def);

        long getLong(String key, long def);

        long getLong(String appName, String key, long def);
    }
}
