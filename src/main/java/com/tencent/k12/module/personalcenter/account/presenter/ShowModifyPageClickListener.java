/*
 * Switches from the one-tap confirmation to manual entry: it hides the free-password view and its
 * hint, shows the modify page through the presenter, and reports a bind_phone page view.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import android.view.View;

import com.tencent.k12.kernel.report.EventReport;

class ShowModifyPageClickListener implements View.OnClickListener{
    final MobileModifyPresenter presenter;

    ShowModifyPageClickListener(MobileModifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.freePwView.setVisibility(View.GONE);
        presenter.freePwHintText.setVisibility(View.GONE);
        presenter.showModifyPage();
        EventReport.PageViewBuilder().init("bind_phone", true).report();
    }
}
