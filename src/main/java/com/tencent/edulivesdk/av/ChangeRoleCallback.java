/*
 * Logs the result of a plain role change and passes the code and message unchanged to the caller's
 * callback, if one was given.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVCallback;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class ChangeRoleCallback implements AVCallback {
    final RoomMultiCtrlImpl owner;
    final String role;
    final IEduLive.IAVCallback callback;

    ChangeRoleCallback(RoomMultiCtrlImpl owner, String role, IEduLive.IAVCallback callback) {
        this.owner = owner;
        this.role = role;
        this.callback = callback;
    }

    @Override
    public void onComplete(int code, String errorMessage) {
        // Logged as a warning whatever the code, so successful changes also appear in the log.
        EduLog.w("EduLive.RoomMultiCtrlImpl", "changeRole:" + role + "--onComplete:" + code + " errorMessage:" + errorMessage);
        if (callback != null) {
            callback.onComplete(code, errorMessage);
        }
    }
}
