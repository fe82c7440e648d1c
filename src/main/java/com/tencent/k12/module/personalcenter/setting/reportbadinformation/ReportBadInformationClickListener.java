/*
 * Handles taps on the report page. The phone and email views each log a click event under the same
 * page key, then hand a number or address read from string resources to a phone or email helper.
 * Any other view id is ignored.
 */
package com.tencent.k12.module.personalcenter.setting.reportbadinformation;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.EmailUtils;
import com.tencent.k12.common.utils.PhoneUtil;
import com.tencent.k12.kernel.report.EventReport;

/**
 * 举报不良信息页面点击事件Listener
 **/

class ReportBadInformationClickListener implements View.OnClickListener {
    final ReportBadInformationActivity activity;

    ReportBadInformationClickListener(ReportBadInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewReportBadInformationPhone:
                EventReport.ClickBuilder().init("unhealthy_information_inform", "tip_off_hotline", null, true).report();
                PhoneUtil.dialPhoneNumberCopyOnFailure(activity.getResources().getString(R.string.report_bad_information_phone));
                break;
            case R.id.textViewReportBadInformationEmail:
                EventReport.ClickBuilder().init("unhealthy_information_inform", "complaint_mailbox", null, true).report();
                // The email helper takes an array of recipients, so the single address is wrapped
                // in a one-element array.
                EmailUtils.composeEmailCopyOnFailure(new String[] {activity.getResources().getString(R.string.report_bad_information_email)});
                break;
            default:
                break;
        }
    }

}
