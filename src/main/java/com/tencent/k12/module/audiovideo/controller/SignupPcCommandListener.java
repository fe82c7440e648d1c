/*
 * Debug command hook for TeacherSignupController: "signup" runs the push handler with null data.
 * "clean_first_signup_flag" writes "false" to firstTimeShowSignup, so the next flag check shows
 * the tips again.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.protocol.AndroidDebugAndDevelopHelper;

class SignupPcCommandListener implements AndroidDebugAndDevelopHelper.IPCCommandListener {
    final TeacherSignupController controller;

    SignupPcCommandListener(TeacherSignupController controller) {
        this.controller = controller;
    }

    @Override
    public void OnRecvPCCommand(String source, String data) {
        if (data.equals("signup")) {
            this.controller.handlePushData(null);
        } else if (data.equals("clean_first_signup_flag")) {
            UserDB.writeValueAsync(null, "firstTimeShowSignup", "false");
        }
    }
}
