/*
 * Hides the signup button through TeacherSignupController when the SignupButton reports its
 * timeout.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.module.audiovideo.controller.widget.SignupButton;

class SignupTimeoutListener implements SignupButton.TimeourLinstener {
    final TeacherSignupController controller;

    SignupTimeoutListener(TeacherSignupController controller) {
        this.controller = controller;
    }

    @Override
    public void onTimeOut() {
        this.controller.hideSignupButton();
    }
}
