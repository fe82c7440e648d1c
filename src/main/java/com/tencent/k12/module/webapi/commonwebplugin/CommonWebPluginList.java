/*
 * Static array registering one PluginInfo, EduWebApiPlugin under the name "Edu Web JS API" and
 * version "1.0"; the class itself is marked deprecated.
 */
package com.tencent.k12.module.webapi.commonwebplugin;

import com.tencent.edu.webview.plugin.PluginInfo;
import com.tencent.k12.module.webapi.EduWebApiPlugin;

@Deprecated
public class CommonWebPluginList {
    public static PluginInfo[] plugins = new PluginInfo[]{
            new PluginInfo(EduWebApiPlugin.class, "Edu Web JS API", "1.0"),
    };
}
