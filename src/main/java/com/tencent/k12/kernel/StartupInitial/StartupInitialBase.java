/*
 * Base for one startup initialization step that reports its progress through start and end events.
 * init posts a start event, then runs the subclass's onInitialize, logging any Exception or Error
 * under the module name instead of throwing it. State moves from ready to start inside init, and
 * to end only when notifyEndEvent is called; init never calls notifyEndEvent itself, so a subclass
 * has to. Both events are posted to the UI thread.
 */
package com.tencent.k12.kernel.StartupInitial;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

public abstract class StartupInitialBase {
    public static final int STATE_READY = 4097;
    public static final int STATE_START = 4098;
    public static final int STATE_END = 4099;
    public static final String MODULE_NAME_KEY = "modulename";
    protected String moduleName = "StartupInitialBase";
    /**
     * Holds one of the three STATE_ constants; the controller reads it to see which tasks have
     * finished.
     */
    private int taskState;

    public StartupInitialBase() {
        this.taskState = STATE_READY;
    }

    public void init(Context context) {
        try {
            // The start event is posted and the state set before onInitialize runs, so a task that
            // throws stays in the start state.
            this.notifyStartEvent();
            this.onInitialize(context);
        } catch (Exception e) {
            // Errors are caught as well as Exceptions, so one failing module does not stop the
            // ones after it.
            Log.e(this.moduleName, e.toString());
            LogUtils.e(this.moduleName, e.toString());
        } catch (Error e) {
            Log.e(this.moduleName, e.toString());
            LogUtils.e(this.moduleName, e.toString());
        }
    }

    protected abstract void onInitialize(Context context);

    protected void notifyStartEvent() {
        Bundle bd = new Bundle();
        bd.putString(MODULE_NAME_KEY, this.moduleName);
        // The event is queued for the UI thread, while the state changes right away on the calling
        // thread.
        ThreadMgr.getInstance().postToUIThread(new StartEventNotifier(this, bd));
        this.taskState = STATE_START;
    }

    protected void notifyEndEvent() {
        Bundle bd = new Bundle();
        bd.putString(MODULE_NAME_KEY, this.moduleName);
        ThreadMgr.getInstance().postToUIThread(new EndEventNotifier(this, bd));
        // Only this call moves a task to STATE_END, which isAllTaskFinished and
        // getAllUnfinishedTask test for.
        this.taskState = STATE_END;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getTaskState() {
        return this.taskState;
    }

    public String getTaskStateInString() {
        String ret;
        switch (this.taskState) {
            case STATE_READY: {
                ret = "ready";
                break;
            }
            case STATE_START: {
                ret = "start";
                break;
            }
            case STATE_END: {
                ret = "end";
                break;
            }
            // Gives null for any value other than the three constants.
            default: {
                ret = null;
            }
        }

        return ret;
    }
}
