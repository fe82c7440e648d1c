/*
 * Watches events for logout and then overwrites the stored hide-tip mark. A later login then
 * compares its account id against that overwritten value instead of the old id.
 */
package com.tencent.k12.module.gotoclass.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.UserDB;

/**
 * 当账号退出时，清除隐藏提示的账号标记
 */
class LoginOutObserver extends EventObserver
{
    final RelatedAccountTipsView accountTips;

    LoginOutObserver(RelatedAccountTipsView accountTips, EventObserverHost host)
    {
        super(host);

        this.accountTips = accountTips;
    }

    @Override
    public void onEvent(String key, Object msg)
    {
        // Other event keys pass without effect. The key must not be null.
        if (key.equals("ev_Loginout")) {
            UserDB.writeValueAsync(null, "RelatedAccountTipsHideUserMark", "");
        }
    }
}
