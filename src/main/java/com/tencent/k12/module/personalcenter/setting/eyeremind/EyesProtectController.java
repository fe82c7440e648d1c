/*
 * Schedules a repeating eye-protection reminder on the UI thread handler. After init registers the
 * observers, each foreground event starts a 40-minute delay if the setting is on;
 * ShowRemindRunnable then shows EyeRemindDialog, and its OK click reposts the same runnable. Going
 * to the background, or onTerminate, dismisses a showing dialog and removes the pending callback.
 * The on/off setting itself is stored through SettingUtil.
 */
package com.tencent.k12.module.personalcenter.setting.eyeremind;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

/**
 * 护眼控制器
 */
public class EyesProtectController extends AppMgrBase {
    /**
     * 40分钟时间间隔
     */
    private static final long REMIND_INTERVAL_MS = 40 * 60 * 1000;

    /**
     * Assigned by ShowRemindRunnable each time it fires, so that stopTimer can dismiss the current
     * dialog.
     */
    EyeRemindDialog remindDialog;

    Runnable remindRunnable = new ShowRemindRunnable(this);

    public static EyesProtectController getInstance() {
        return getAppCore().getAppMgr(EyesProtectController.class);
    }

    /**
     * 初始化护眼控制器，设置应用前后台机制
     */
    public void init() {
        BackgroundEventObserver eventObserver = new BackgroundEventObserver(this);
        ForegroundEventObserver eventObserver1 = new ForegroundEventObserver(this);
        EventMgr.getInstance().addEventObserver("ev_InBackground", eventObserver);
        EventMgr.getInstance().addEventObserver("ev_InForeground", eventObserver1);

    }

    public void startTimer() {
        ThreadMgr msgCenter = ThreadMgr.getInstance();
        // 40 × 60 × 1000 = 2,400,000 ms. The same Runnable instance is posted here and in
        // RemindDialogClickListener, which is what lets removeCallbacks cancel either post.
        msgCenter.getUIThreadHandler().postDelayed(remindRunnable, REMIND_INTERVAL_MS);
    }

    @Override
    protected void onTerminate() {
        stopTimer();
    }

    public void stopTimer() {
        if (remindDialog != null && remindDialog.isShowing()) {
            remindDialog.dismiss();
        }
        ThreadMgr msgCenter = ThreadMgr.getInstance();
        msgCenter.getUIThreadHandler().removeCallbacks(remindRunnable);
    }

    public static boolean getIsOpenEyeProtect() {
        return SettingUtil.getIsOpenEyesProtect();
    }

    public static void setIsOpenEyeProtect(boolean isOpen) {
        SettingUtil.saveIsOpenEyesProtect(isOpen);
    }
}
