/*
 * Holds process-wide switches that decide whether the message, order, course comment and main
 * pages use Flutter. The singleton reads the switches once from CSC config on first getInstance,
 * with a local-setting override for the main page. Each query method returns false on a matching
 * ROM regardless of the stored value.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.misc.RomUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

public class RnSwitchFlutter {
    private static final String LOG_TAG = "RnSwitchFlutter";
    /**
     * The instance is built once, so switch values are read once and later config changes do not
     * reach it.
     */
    private static RnSwitchFlutter instance = null;
    private boolean mineMessageFlutter; // 消息页迁移开关
    private boolean mineOrderFlutter; // 我的订单页迁移开关
    private boolean courseCommentFlutter; // 课程评价页迁移开关
    private boolean mainPageFlutter; // 首页迁移开关

    private RnSwitchFlutter() {
        mineMessageFlutter = true;
        mineOrderFlutter = true;
        courseCommentFlutter = true;
        mainPageFlutter = false;
        // loadSwitches overwrites all four fields, replacing the literal values assigned just
        // above.
        loadSwitches();
    }

    public static RnSwitchFlutter getInstance() {
        if (instance == null) {
            synchronized (RnSwitchFlutter.class) {
                if (instance == null) {
                    instance = new RnSwitchFlutter();
                }
            }
        }

        return instance;
    }

    private void loadSwitches() {
        mineMessageFlutter = CSCMgr.getInstance().queryBoolean("rnswitchflutter", "minemeassage");
        mineOrderFlutter = CSCMgr.getInstance().queryBoolean("rnswitchflutter", "mineorder");
        courseCommentFlutter = CSCMgr.getInstance().queryBoolean("rnswitchflutter", "coursecomment");
        mainPageFlutter = CSCMgr.getInstance().queryBoolean("rnswitchflutter", "mainpage");
        //debug包或者内测签名换成mainpage开关控制
        if (BuildDef.debug || KernelConfig.signerType == 1002) {
            if (SettingUtil.getFlutterMode()) {
                mainPageFlutter = true;
            } else {
                mainPageFlutter = false;
            }
        }
    }

    public boolean mineMessageUseFlutter() {
        // The ROM check comes before the switch, so this device returns false even when the switch
        // is on; the same guard opens each of the four query methods.
        if (RomUtils.checkIsGioneeM7()) {
            LogUtils.d(LOG_TAG, "GioneeM7 do not use flutter");
            return false;
        }
        LogUtils.d(LOG_TAG, "mineMessage use flutter:" + mineMessageFlutter);
        return mineMessageFlutter;
    }

    public boolean mineOrderUseFlutter() {
        if (RomUtils.checkIsGioneeM7()) {
            LogUtils.d(LOG_TAG, "GioneeM7 do not use flutter");
            return false;
        }
        LogUtils.d(LOG_TAG, "mineOrder use flutter:" + mineOrderFlutter);
        return mineOrderFlutter;
    }

    public boolean courseCommentUseFlutter() {
        if (RomUtils.checkIsGioneeM7()) {
            LogUtils.d(LOG_TAG, "GioneeM7 do not use flutter");
            return false;
        }
        LogUtils.d(LOG_TAG, "courseComment use flutter:" + courseCommentFlutter);
        return courseCommentFlutter;
    }

    public boolean isFlutterMainPage() {
        if (RomUtils.checkIsGioneeM7()) {
            LogUtils.d(LOG_TAG, "GioneeM7 do not use flutter");
            return false;
        }
        LogUtils.d(LOG_TAG, "mainpage use flutter:" + mainPageFlutter);
        return mainPageFlutter;
    }

}
