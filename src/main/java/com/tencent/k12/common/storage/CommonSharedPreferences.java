/*
 * Keeps one shared preferences store for general app data, created on first use from the
 * application context held by AppRunTime. It overrides getPrefsSuffix for the AbsSharedPreferences
 * base class and publishes its entry keys as constants.
 */
package com.tencent.k12.common.storage;

import android.content.Context;

import com.tencent.k12.common.AbsSharedPreferences;
import com.tencent.k12.kernel.AppRunTime;

/**
 * 存储通用数据;
 */
public class CommonSharedPreferences extends AbsSharedPreferences {

    /**
     * Public key constants let callers read and write each entry under the same spelling.
     */
    public final static String storagePermissionRejectTimeKey = "storage_permission_last_reject_time";

    public static final String showPrivacyDialogKey = "show_privacy_dialog_5.8";

    public static final String showVerifyDialogKey = "show_verify_dialog_5.8";

    public static final String showChildPrivacyDialogKey = "show_child_privacy_dialog_5.8";

    private static CommonSharedPreferences instance;

    private CommonSharedPreferences(Context ctx) {
        super(ctx);
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static CommonSharedPreferences getInstance() {
        if (instance == null) {
            synchronized (CommonSharedPreferences.class) {
                if (instance == null) {
                    instance = new CommonSharedPreferences(AppRunTime.getInstance().getApplication());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getPrefsSuffix() {
        return "CommonSharedPreferences";
    }
}
