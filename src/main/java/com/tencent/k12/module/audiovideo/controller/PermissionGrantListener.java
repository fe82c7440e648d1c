/*
 * When a grant callback arrives with request code 3, sends a hands-up status change with the
 * controller's handsupStatus and classId; the reply goes to handsupListener. Any other request
 * code is ignored.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.permission.PermissionManager;

class PermissionGrantListener implements PermissionManager.GrantListener{
    final HandsupController controller;
    PermissionGrantListener(HandsupController controller){
        this.controller=controller;
    }

    @Override
    public void onGrant(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            controller.csHelper.changeHandsupStatus(1, controller.handsupStatus, controller.classId, controller.handsupListener);
        }
    }
}
