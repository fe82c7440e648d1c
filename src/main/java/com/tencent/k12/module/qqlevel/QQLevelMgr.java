/*
 * Holds the app-wide switch for the QQ level feature, read from CSC config under
 * "qqlevel"/"enable" each time isEnabled is called. The instance comes from the app core's manager
 * registry and keeps the last value read.
 */
package com.tencent.k12.module.qqlevel;

import android.text.TextUtils;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.csc.CSCMgr;

import java.util.Locale;

public class QQLevelMgr extends AppMgrBase {
    private static final String TAG = "QQLevelMgr";
    private final int mLevel;
    private boolean enabled;

    public QQLevelMgr() {
        super();
        mLevel = 0;
        enabled = false;
    }


    @Override
    protected void onTerminate() {

    }

    public static QQLevelMgr getInstance() {
        return getAppCore().getAppMgr(QQLevelMgr.class);
    }

    /**
     * A non-empty config value sets enabled to whether it parses, with a default of 0, to a
     * nonzero int; an empty value keeps the previous result, which starts as false.
     */
    public boolean isEnabled() {
        String s = CSCMgr.getInstance().queryString("qqlevel", "enable");
        if (!TextUtils.isEmpty(s)) {
            enabled = 0 != Utils.parseInt(s, 0);
            LogUtils.i(TAG, String.format(Locale.CHINESE, "csc qqlevel: isEnabled=%s", enabled));
        }
        return enabled;
    }
}
