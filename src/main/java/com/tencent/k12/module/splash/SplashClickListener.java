/*
 * Click handler for the splash screen. Tapping the image keeps the splash's jump URL, if any, as
 * the pending URL before continuing. Tapping the skip label or the arrow continues and tells the
 * splash manager the page was skipped. Both paths cancel the countdown, so its ticks and finish no
 * longer route, and submit a click report.
 */
package com.tencent.k12.module.splash;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.kernel.report.Report;

class SplashClickListener implements View.OnClickListener
{
    final SplashOperationActivity activity;

    SplashClickListener(SplashOperationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.image:
                // pendingUrl is left as it was when there is no splash info or its jump URL is
                // empty.
                if (activity.splashInfo != null && !TextUtils.isEmpty(activity.splashInfo.jumpUrl))
                {
                    activity.pendingUrl = activity.splashInfo.jumpUrl;
                }
                activity.continueSplash();

                // 停止计时器
                if (activity.countDownTimer != null)
                {
                    activity.countDownTimer.cancel();
                }
                Report.k12Builder().setModuleName("splashscreen").setAction(Report.Action.CLICK).setPagelocation(-1).setTarget("link").submit("splashscreen_click_link");
                break;
            // The skip label and the right arrow share one branch; any other view id falls through
            // the switch with no effect.
            case R.id.skip_view:
            case R.id.splash_operation_right_arrow:
                activity.continueSplash();
                if (activity.countDownTimer != null)
                {
                    activity.countDownTimer.cancel();
                }
                Report.k12Builder().setModuleName("splashscreen").setAction(Report.Action.CLICK).setPagelocation(-1).setTarget("skip").submit("splashscreen_click_skip");
                SplashMgr.getInstance().skipSplashPage(activity.splashInfo);
                break;
        }
    }
}
