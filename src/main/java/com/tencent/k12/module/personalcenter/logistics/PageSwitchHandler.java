/*
 * Receives auto-scroll messages: a what=1 message moves the pager's ViewPager to the page index in
 * arg1, and any other message is ignored.
 */
package com.tencent.k12.module.personalcenter.logistics;

import android.os.Handler;
import android.os.Message;

class PageSwitchHandler extends Handler {
    final LogisticsViewPager pager;

    PageSwitchHandler(LogisticsViewPager viewPager)
    {
        pager = viewPager;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (message.what == 1) {
            pager.viewPager.setCurrentItem(message.arg1);
        }
    }
}
