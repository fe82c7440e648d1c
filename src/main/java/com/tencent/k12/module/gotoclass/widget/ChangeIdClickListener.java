/*
 * Handles a tap on the tip bar's switch-identity button. It opens the login dialog and reports the
 * click.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.kernel.report.Report;

/**
 * 点击切换身份按钮
 *
 */
class ChangeIdClickListener implements View.OnClickListener
{
    final RelatedAccountTipsView accountTips;

    ChangeIdClickListener(RelatedAccountTipsView accountTips)
    {
        this.accountTips = accountTips;
    }

    @Override
    public void onClick(View view)
    {
        accountTips.showLoginDialog();
        // The click is reported under module "syllabus" with target "changeid".
        Report.k12Builder().setModuleName("syllabus").setAction(Report.Action.CLICK).setTarget("changeid").submit("syllabus_click_changeid");
    }
}
