/*
 * Permission observer that StudyGroupControl registers the first time it checks camera and
 * microphone permission; a grant for request code 5 starts the camera.
 */
package com.tencent.k12.module.studygroup.live;

import com.tencent.k12.common.permission.PermissionManager;

class CameraGrantListener implements PermissionManager.GrantListener {
    final StudyGroupControl control;

    CameraGrantListener(StudyGroupControl control) {
        this.control = control;
    }

    @Override
    public void onGrant(int requestCode, String[] strings, int[] ints) {
        if (requestCode == 5) {
            control.openCameraInternal();
        }
    }
}
