/*
 * Shows the signup tips through TeacherSignupController only when the read yields Boolean true;
 * any other result, null included, does nothing.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.kernel.IReadDBCallback;

class SignupFlagReadCallback implements IReadDBCallback {
    final TeacherSignupController controller;

    SignupFlagReadCallback(TeacherSignupController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Object o) {
        if ((o instanceof Boolean) && ((Boolean) o).booleanValue()) {
            this.controller.showTips();
        }
    }
}
