/*
 * Base class for app-wide components that ComponentManager creates, holds and destroys. Subclasses
 * override the no-op lifecycle hooks.
 */
package com.tencent.edu.framework.component;

import android.content.Context;

import com.tencent.edu.framework.EduFramework;

@SuppressWarnings("unused")
abstract public class AppComponent {
    /**
     * 回收
     */
    protected void releaseFromManager() {
        // Asks the manager to destroy this instance; it is only removed if isDestroyBlocked
        // returns false.
        EduFramework.getComponentManager().destroyComponent(this);
    }

    /**
     * 回到前台
     */
    protected void onForeground(){};

    /**
     * 退后台
     */
    protected void onBackground() {}

    /**
     * component是否不允许被destroy
     */
    protected boolean isDestroyBlocked() {
        return false;
    }

    /**
     * 组件被创建时调用
     *
     * @param application
     */
    protected void onCreate(Context application) {}

    /**
     * 组件被回收时调用
     */
    protected void onDestroy() {}
}
