/*
 * Runnable that shows the in-mobile modify-success toast; BindAccountBindingCallback posts it to
 * the UI thread one second after logging a mobile-login account out.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;

class ModifySuccessToastTask implements Runnable{
    final BindAccountBindingCallback presenter;

    ModifySuccessToastTask(BindAccountBindingCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        MiscUtils.showShortToast(R.string.mobile_modify_success_in_mobile_tips);
    }
}
