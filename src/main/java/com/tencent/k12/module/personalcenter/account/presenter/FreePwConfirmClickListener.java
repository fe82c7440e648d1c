/*
 * Confirms the one-tap bind offer: it reports the confirm click, then binds the stored
 * free-password phone and code with forced replace off and bind type 3.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import android.view.View;

class FreePwConfirmClickListener implements View.OnClickListener{
    final MobileModifyPresenter presenter;

    FreePwConfirmClickListener(MobileModifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.reportBindConfirm(presenter.isFirstBinding());
        presenter.requestBinding(presenter.freePwPhone, presenter.freePwCode, false, 3);
    }
}
