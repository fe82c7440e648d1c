/*
 * Agree-button handler for PrivacyDialog; it closes the dialog before recording consent.
 */
package com.tencent.k12.kernel.login.privacy;

import android.view.View;

import com.tencent.k12.common.storage.CommonSharedPreferences;
import com.tencent.k12.kernel.AppRunTime;

class AgreeClickListener implements View.OnClickListener {

    final PrivacyDialog dialog;

    AgreeClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Records agreement in the running application and in CommonSharedPreferences, so the flag
        // outlives the process. Only then does it start the kernel setup's prepare stage and call
        // onEnter, if a callback was set.
        AppRunTime.getInstance().getK12Application().setAgreePrivacy(true);
        CommonSharedPreferences.getInstance().setBooleanValue("show_privacy_dialog_5.8", true);
        AppRunTime.getInstance().getK12Application().getKernelSetup().initPrepareStage();
        if (dialog.callback != null) {
            dialog.callback.onEnter();
        }
    }
}
