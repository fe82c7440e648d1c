/*
 * Routes on the new-user flag read from the database. A Boolean true registers the welfare
 * observers and starts the welfare flow. Anything else, including null or a non-Boolean, marks
 * popup 3 finished and goes straight to the mobile binding guide.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.module.popup.PopupUtil;

class NewUserCheckDbCallback implements IReadDBCallback {
    final WelfareCenter welfareCenter;

    NewUserCheckDbCallback(WelfareCenter welfareCenter) {
        this.welfareCenter = welfareCenter;
    }

    @Override
    public void onResult(Object dbResult) {
        if (dbResult instanceof Boolean && (Boolean) dbResult) {
            welfareCenter.registerObservers();
            welfareCenter.onWelfareClicked();
        } else {
            // 不是新用户，不需要弹福利窗口，直接引导绑定手机号
            PopupUtil.setDlgFinished(3, true);
            LogUtils.i("welfare", "old user, show mobile guide directly");
            EventMgr.getInstance().notify("ev_mobile_guide", null);
        }
    }
}
