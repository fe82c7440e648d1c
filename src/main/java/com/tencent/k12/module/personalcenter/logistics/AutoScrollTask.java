/*
 * Auto-scroll step for the logistics pager: it bumps currentPage, sends the new page to the
 * pager's handler as a what=1 message, then schedules itself again.
 */
package com.tencent.k12.module.personalcenter.logistics;

import android.os.Message;

import com.tencent.k12.common.utils.LogUtils;

class AutoScrollTask implements Runnable {

    final LogisticsViewPager pager;

    AutoScrollTask(LogisticsViewPager viewPager)
    {
        pager = viewPager;
    }

    public void run()
    {
        pager.currentPage = pager.currentPage + 1;
        LogUtils.i("LogisticsViewPager", "mCurrentPage" + pager.currentPage);
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = pager.currentPage;
        pager.handler.sendMessage(message);
        // Posting itself again makes the step repeat every 2500 ms.
        pager.handler.postDelayed(pager.autoScrollTask, 2500);
    }
}
