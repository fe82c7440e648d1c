/*
 * After a successful login, tears down any existing welfare dialog, calling unInit first and then
 * dismiss if it is visible. It then broadcasts ev_welfare_show with 2, which, while welfare is
 * enabled, makes WelfareShowEventObserver disable it and store the new-user flag as "0". Failed
 * logins change nothing.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;

class WelfareLoginObserver extends LoginObserver {
    final WelfareCenter welfareCenter;

    WelfareLoginObserver(WelfareCenter welfareCenter, EventObserverHost eventHost) {
        super(eventHost);
        this.welfareCenter = welfareCenter;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam param) {
        if (resultCode == LoginDef.ResultCode.SUCCESS) {
            if (welfareCenter.welfareDialog != null) {
                welfareCenter.welfareDialog.unInit();

                if (welfareCenter.welfareDialog.isShowing()) {
                    welfareCenter.welfareDialog.dismiss();
                }
            }

            EventMgr.getInstance().notify("ev_welfare_show", 2);
        }
    }
}
