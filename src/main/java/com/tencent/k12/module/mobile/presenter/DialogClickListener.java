/*
 * Handles the support dialog's button callbacks for one showing of the dialog. The config button
 * reports a click and then opens either the bind-phone page or the set-password page, depending on
 * the lead type chosen when the dialog was shown.
 */
package com.tencent.k12.module.mobile.presenter;

import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.mobile.view.MobileSupportDialog;

class DialogClickListener implements MobileSupportDialog.OnClickListener {

    final MobileSupportPresenter presenter;
    final MobileSupportPresenter.LeadType leadType;
    final String maskPhone;

    DialogClickListener(MobileSupportPresenter presenter, MobileSupportPresenter.LeadType leadType, String maskPhone) {
        this.presenter = presenter;
        this.leadType = leadType;
        this.maskPhone = maskPhone;
    }

    @Override
    public void onConfigClicked() {
        presenter.reportExplore(Report.Action.CLICK);
        // Only a Password lead passes the masked phone into the page; a Mobile lead needs no
        // number.
        switch (leadType) {
            case Mobile:
                presenter.openBindPhonePage();
                break;
            case Password:
                presenter.openSetPasswordPage(maskPhone);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCloseClicked() {}
}
