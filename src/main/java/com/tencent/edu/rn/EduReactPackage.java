/*
 * Base ReactPackage that keeps the ILappContext handed in through setLappContext for subclasses to
 * use. By default it adds no view managers, so subclasses only need to supply their native
 * modules.
 */
package com.tencent.edu.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tencent.edu.lapp.runtime.ILappContext;

import java.util.Collections;
import java.util.List;

public abstract class EduReactPackage implements ReactPackage {
    /**
     * Stays null until setLappContext is called, so subclass modules should not read it earlier.
     */
    protected ILappContext lappContext;

    public void setLappContext(ILappContext lappContext) {
        this.lappContext = lappContext;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
