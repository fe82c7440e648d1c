package com.tencent.edu.webview.plugin;

/**
 * A plugin class the engine creates for each web view, with its name and version.
 */
public class PluginInfo {
    public final Class<? extends WebViewPlugin> pluginClass;
    public final String name;
    public final String version;

    public PluginInfo(Class<? extends WebViewPlugin> pluginClass, String name, String version) {
        this.pluginClass = pluginClass;
        this.name = name;
        this.version = version;
    }
}
