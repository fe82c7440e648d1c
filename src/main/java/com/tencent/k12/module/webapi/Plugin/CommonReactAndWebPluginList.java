/*
 * Holds the fixed set of plugin instances that ReactAndWebPluginMgr copies into its registry when
 * its class is initialized.
 */
package com.tencent.k12.module.webapi.Plugin;

import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;
import com.tencent.k12.module.webapi.Plugin.Plugins.CommonPlugin;
import com.tencent.k12.module.webapi.Plugin.Plugins.H5PPTPlugin;
import com.tencent.k12.module.webapi.Plugin.Plugins.LiveExercisePlugin;
import com.tencent.k12.module.webapi.Plugin.Plugins.MobileLoginPlugin;
import com.tencent.k12.module.webapi.Plugin.Plugins.PersonalCenterPlugin;

public class CommonReactAndWebPluginList {
    /**
     * Order matters: the manager offers each call to these plugins in array order and stops at the
     * first that returns true, so an earlier plugin that claims a key hides any later one.
     */
    public static IReactAndWebPluginBase[] plugins = new IReactAndWebPluginBase[]{
            new CommonPlugin(),
            new PersonalCenterPlugin(),
            new LiveExercisePlugin(),
            new H5PPTPlugin(),
            new MobileLoginPlugin(),
    };
}
