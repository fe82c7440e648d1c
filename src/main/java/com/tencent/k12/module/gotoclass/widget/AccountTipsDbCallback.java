/*
 * Decides whether the related-account tip bar is shown, using a string that an asynchronous UserDB
 * task returns in a Bundle. If that string equals the current account id, the bar is hidden.
 * Otherwise the bar shows a sentence built from the linked account's type, nickname and course
 * count.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.os.Bundle;
import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.pblessonsummary.pblessonsummary;

/**
 * 数据库查询结果回调函数
 */
class AccountTipsDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback
{
    /**
     * Tip bar to hide or fill in; it also maps the account type to a display name.
     */
    final RelatedAccountTipsView accountTips;
    /**
     * Protobuf account record read for the type, nickname and course count.
     */
    final pblessonsummary.AccountInfo accountInfo;

    AccountTipsDbCallback(RelatedAccountTipsView accountTips, pblessonsummary.AccountInfo accountInfo)
    {
        this.accountTips = accountTips;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onCallback(Bundle bundle)
    {
        // Without a bundle or a stored string there is nothing to compare, so the bar keeps its
        // current visibility.
        if (bundle == null || bundle.getString("return_string") == null) {
            return;
        }

        String strResult = bundle.getString("return_string");
        if (strResult != null && KernelUtil.getAccountId() != null && KernelUtil.getAccountId().equals(strResult)) {
            accountTips.setVisibility(View.GONE);
        }
        else
        {
            // The name limit drops from 5 to 4 characters on screens 400dp wide or narrower.
            int selfNameMaxLen = 5;
            if (MiscUtils.getScreenWidth() <= Utils.dp2px(400.0F))
            {
                selfNameMaxLen = 4;
            }

            int accType = accountInfo.type.get();
            String selfName = accountInfo.nickname.get();
            int courseNum = accountInfo.course_num.get();
            // Keeps limit minus one characters plus an ellipsis, so "abcdefg" becomes "abcd..." at
            // limit 5, or "abc..." at limit 4.
            if (selfName.length() > selfNameMaxLen) {
                selfName = selfName.substring(0, selfNameMaxLen - 1) + "...";
            }
            String strText = "你的" + accountTips.getAccountName(accType) + "\"" + selfName + "\"有" + courseNum + "门课程";
            accountTips.tipsText.setText(strText);

            accountTips.setVisibility(View.VISIBLE);
        }
    }
}
