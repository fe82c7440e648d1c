/*
 * Runs the callback with true immediately when the floating-window permission is already held, and
 * otherwise hands the context and callback to FloatWindowManager.applyPermission.
 */
package com.tencent.k12.commonview.misc;

import android.content.Context;

import com.tencent.k12.common.permission.FloatWindowManager;

public class FloatPermissionHelper {
    public static void checkAndShowFloatPermissionDialog(Context ctx, FloatWindowManager.OnConfirmResult callback){
        if (!FloatWindowManager.checkPermission(ctx)){
            FloatWindowManager.applyPermission(ctx, callback);
        } else {
            callback.confirmResult(true);
        }
    }
}
