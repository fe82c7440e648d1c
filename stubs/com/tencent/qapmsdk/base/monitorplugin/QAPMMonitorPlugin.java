package com.tencent.qapmsdk.base.monitorplugin;

import com.tencent.qapmsdk.base.listener.IBaseListener;

/**
 * Stand-in for QAPM's monitor plugin base.
 */
public abstract class QAPMMonitorPlugin {
    public abstract void start();

    public abstract void stop();

    public abstract void clearUp();

    public abstract void setListener(IBaseListener listener);
}
