/*
 * Hides the related-account tip bar whenever it is notified, whatever the event key or message.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * 收到事件时隐藏关联账号提示条
 *
 */
class RelatedAccountHideObserver extends EventObserver
{
    final RelatedAccountTipsView accountTips;

    RelatedAccountHideObserver(RelatedAccountTipsView accountTips, EventObserverHost host)
    {
        super(host);
        this.accountTips = accountTips;
    }

    @Override
    public void onEvent(String key, Object msg)
    {
        // The key is not checked, so every event the host delivers here hides the bar.
        accountTips.setVisibility(View.GONE);
    }
}
