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
        // Moves one page forward and reposts itself unconditionally, so it runs every 2500 ms
        // until removed from the handler.
        pager.index = pager.index + 1;
        LogUtils.i("LogisticsViewPager", "mCurrentPage" + pager.index);
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = pager.index;
        pager.handler.sendMessage(message);
        pager.handler.postDelayed(pager.autoScrollTask, 2500);
    }
}
