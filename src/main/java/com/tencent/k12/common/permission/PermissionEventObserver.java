/*
 * Listens for EVENT_GRANT_PERMISSION, which PermissionsDispatcher fires after a grant. It unpacks
 * the request code, the permission list and the grant results from the Bundle, closes the
 * PermissionTipsDialog, and passes the three values to PermissionManager.notifyGrant. Other event
 * keys are ignored.
 */
package com.tencent.k12.common.permission;

import android.os.Bundle;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

// 动态申请权限的结果回调
class PermissionEventObserver extends EventObserver {
    final PermissionManager permissionManager;
    PermissionEventObserver(PermissionManager pm, EventObserverHost host) {
        super(host);
        permissionManager = pm;
    }

    @Override
    public void onEvent(String key, Object valueExtra) {
        if (PermissionsDispatcher.EVENT_GRANT_PERMISSION.equals(key)) {
            // These defaults reach notifyGrant unchanged when valueExtra is not a Bundle: code -1
            // and null arrays.
            int requestCode = -1;
            String permissions[] = null;
            int[] grantResults = null;
            if (valueExtra instanceof Bundle) {
                Bundle data = (Bundle) valueExtra;
                // The keys match those PermissionsDispatcher writes; -1 is used if the code is
                // missing.
                requestCode = data.getInt(PermissionsDispatcher.KEY_PERMISSION_REQUEST, -1);
                permissions = data.getStringArray(PermissionsDispatcher.KEY_PERMISSION_LIST);
                grantResults = data.getIntArray(PermissionsDispatcher.KEY_GRANT_RESULT);
            }

            // 收到权限申请结果后，关闭自定义的PermissionTipsDialog 提示弹框
            PermissionTipsDialog.dismissDialog();

            permissionManager.notifyGrant(requestCode, permissions, grantResults);
        }
    }
}
