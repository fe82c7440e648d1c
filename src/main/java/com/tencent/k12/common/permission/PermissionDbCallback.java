/*
 * Handles the result of an asynchronous UserDB read and asks for the phone-state permission at
 * most once. Unless the bundle's return_string is exactly "true", it stores "true" under
 * phone_permission and requests PHONE_PERMISSIONS with request code 1, not forced.
 */
package com.tencent.k12.common.permission;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;

/**
 * 读取数据库中是否已申请过电话权限，未申请过时发起一次申请
 */
class PermissionDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final PermissionManager permissionManager;
    final Activity activity;

	PermissionDbCallback(PermissionManager pm, final Activity activity) {
		this.permissionManager = pm;
        this.activity = activity;
	}

    @Override
    public void onCallback(Bundle map) {
        // A null bundle, a missing return_string, or any other text such as "false" all count as
        // never asked.
        boolean hasValue = false;
        if (map != null) {        	
            String value = map.getString("return_string");
            if (value != null) {
            	if (value.equals("true")) {
                    hasValue = true;
                }            	
            }
        }
        if (!hasValue) {
            // 需要写入数据库
            UserDB.writeValueAsync(null, "phone_permission", "true");
            PermissionsDispatcher.getInstance().requestPermissions(activity, PermissionsDispatcher.PHONE_PERMISSIONS, 1, false);
        }
    }
}
