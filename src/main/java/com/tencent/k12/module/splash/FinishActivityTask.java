/*
 * Runnable that ends the splash activity: it cancels the activity's countdown timer if one exists,
 * finishes the activity unless it is already finishing, then records the show time.
 */
package com.tencent.k12.module.splash;

class FinishActivityTask implements Runnable
{
    final SplashOperationActivity activity;

    FinishActivityTask(SplashOperationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.countDownTimer != null)
        {
            activity.countDownTimer.cancel();
        }

        if (!activity.isFinishing())
        {
            activity.finish();
        }
        activity.recordShowTime();
    }
}
