/*
 * Reacts to login events. Each non-null invoke registers a lifecycle listener and records the
 * current activity, then handles the event. The string "ev_Login_Invalid" queues a logout, and a
 * PushKickLoginInfo shows the login dialog over the recorded activity. The dialog shows only while
 * no earlier kick is still pending.
 */
package com.tencent.k12.module.external;

import android.app.Activity;

import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.activity.LoginDialogWrapper;
import com.tencent.k12.kernel.login.mgr.LoginMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;

public class LoginConfig extends BaseConfig{


    private static final String TAG = "LoginConfig";
    /**
     * Static, so the pending flag is shared by every LoginConfig instance. Only reset clears it.
     */
    private static boolean loginPending = false;
    private LoginDialogWrapper dialogWrapper =
            new LoginDialogWrapper();
    Activity activity = null;
    private LifeCycleListener lifeCycleListener = new LoginLifeCycleListener(this, null);

    public LoginConfig(){
    }

    @Override
    public void invoke(Object obj) {
        if (null == obj) {
            LogUtils.w(TAG, "obj is null");
            return;
        }

        registerLifeCycle();
        handleEvent(obj);
    }

    private void registerLifeCycle(){
        AppRunTime.getInstance().getAppLife().addLifeCycleListener(lifeCycleListener);
        // The activity is captured before handleEvent so the dialog is shown over the activity
        // that was current at invoke time.
        activity = AppRunTime.getInstance().getCurrentActivity();
    }

    /**
     * Called by LoginLifeCycleListener when an activity of the recorded class is destroyed, which
     * allows the next kick to show a dialog again.
     */
    final void reset(){
        loginPending = false;
        activity    = null;
    }

    private void handleEvent(Object obj){
        if (obj instanceof String) {
            String eventStr = (String) obj;

            // Only this exact string acts; other strings do nothing after registration.
            if (eventStr.equals("ev_Login_Invalid")) {
                LogUtils.w(TAG, "login invalid..");

                LogUtils.i(TAG, "call logout for invalid status");
                LoginMgr.getInstance().enqueueLogout(true);
            }
        } else if (obj instanceof LoginDef.PushKickLoginInfo && !loginPending) {
            LogUtils.i(TAG, "kicked out, show login dialog");
            dialogWrapper.show(activity);
            // Set after showing, so only the first kick shows a dialog until reset.
            loginPending = true;
        }
    }
}
