/*
 * Countdown timer that drives the splash skip label. Each tick shows the whole seconds left, and
 * once one second or less remains, or the timer finishes, it routes a logged-in user onward or
 * opens the login page.
 */
package com.tencent.k12.module.splash;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.kernel.login2.K12LoginMgr;

class SkipCountDownTimer extends CountDownTimer
{
    final SplashOperationActivity activity;

    SkipCountDownTimer(SplashOperationActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        activity.skipView.setText(String.format("%ds跳过", millisUntilFinished / 1000));
        // Integer division: 1999 ms left gives 1, so routing already happens on this tick, before
        // onFinish runs.
        if (millisUntilFinished / 1000 <= 1)
        {
            if (K12LoginMgr.getInstance().isLogin())
            {
                activity.routeLoggedInUser();
            }
            else
            {
                activity.openPageAndFinish("login?fromstart=start");
            }
            // The flag is set only on this early-routing tick; onFinish does not set it.
            activity.isPausedBeforeSkip = true;
        }
    }

    @Override
    public void onFinish()
    {
        activity.skipView.setVisibility(View.INVISIBLE);
        if (K12LoginMgr.getInstance().isLogin())
        {
            activity.routeLoggedInUser();
        }
        else
        {
            activity.openPageAndFinish("login?fromstart=start");
        }
    }
}
