/*
 * Handles the reply to a sign-in request. When the reply is sub-command 3 with inner sub-command
 * 2, the credit score is stored in the controller's ticks and shown on the signup button. The
 * button then plays its hide-and-show-OK animation on both success and error.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbclassopt.PbClassOpt;

class SignupCallback implements Callback<PbClassOpt.RspBody> {
    final TeacherSignupController controller;

    SignupCallback(TeacherSignupController controller) {
        this.controller = controller;
    }

    @Override
    public void onSucc(PbClassOpt.RspBody rsp) {
        if (rsp.uint32_sub_cmd.get() == 3 && ((PbClassOpt.SubCmd0x3RspSign) rsp.msg_subcmd0x3_rsp_sign.get()).uint32_sub_cmd.get() == 2) {
            this.controller.ticks = ((PbClassOpt.SubCmd0x3RspSign.SubCmd0x2RspSignIn) ((PbClassOpt.SubCmd0x3RspSign) rsp.msg_subcmd0x3_rsp_sign.get()).msg_subcmd0x2_rsp_signin.get()).credit_score.get();
            this.controller.signupButton.setFishCakeCount(this.controller.ticks);
        }
        // The animation also runs when the reply is not a sign-in, leaving the earlier count on
        // the button.
        this.controller.signupButton.animateHideAndShowOK();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.i("signup_ct", "onError" + errorCode + errorMsg);
        // On error the shown count is reset to 0, while ticks keeps its old value.
        this.controller.signupButton.setFishCakeCount(0);
        this.controller.signupButton.animateHideAndShowOK();
    }
}
