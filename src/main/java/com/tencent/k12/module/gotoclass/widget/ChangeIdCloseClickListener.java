/*
 * Handles the tip bar's close button. It saves the current account id in UserDB, tells listeners
 * the tip bar was closed, and hides the bar.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.report.Report;

/**
 * 点击TipBar关闭btn,需要做数据库存储操作，同时需要通知外部
 */
class ChangeIdCloseClickListener implements View.OnClickListener
{
    final RelatedAccountTipsView accountTips;

    ChangeIdCloseClickListener(RelatedAccountTipsView accountTips)
    {
        this.accountTips = accountTips;
    }

    @Override
    public void onClick(View v)
    {
        // The mark is only written when an account id exists. The call passes no result callback.
        if (KernelUtil.getAccountId() != null) {
            UserDB.writeValueAsync(null, "RelatedAccountTipsHideUserMark", KernelUtil.getAccountId());
        }
        // 点击关闭，通知外部并隐藏自己
        EventMgr.getInstance().notify("ev_related_account_tips_close", null);
        // The bar is hidden after the event is sent, so observers of the close event run before
        // the bar disappears.
        accountTips.setVisibility(View.GONE);
        Report.k12Builder().setModuleName("syllabus").setAction(Report.Action.CLICK).setTarget("changeid_close").submit("syllabus_click_changeid_close");
    }
}
