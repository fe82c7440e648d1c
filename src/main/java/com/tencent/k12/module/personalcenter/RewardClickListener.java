/*
 * Opens the invitation reward page and reports the click, but only when both the latest login
 * account id and name are non-empty.
 */
package com.tencent.k12.module.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.introduce.IntroduceReport;

class RewardClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;
    RewardClickListener(HomePageMyHomeLayoutView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {
        String aAccountId = AccountMgr.getInstance().getLatestLoginAccountId();
        String aUserName = AccountMgr.getInstance().getLatestLoginAccountName();
        // With no account it returns silently and, unlike the other handlers here, redirects
        // nowhere.
        if (TextUtils.isEmpty(aAccountId) || TextUtils.isEmpty(aUserName))
        {
            // 当前没有登录
            return;
        }
        // Any exception from opening or reporting is logged by its message and swallowed, so a
        // failed open also skips the report.
        try
        {
            String url = "https://tutoring.example/recommend_activity.html?s=200202&overlay=1" ;
            LogUtils.d("HOME_ME" , "跳转邀请有礼,url = " +url);
            LocalUri.openPage(url);
            IntroduceReport.clickMyReward();
        }
        catch (Exception e)
        {
            LogUtils.e("HOME_ME" , e.getMessage());
        }
    }
}
