/*
 * Forms the last step of the red point check, combining the bound flag from
 * RedPointBindingListener with the password status.
 */
package com.tencent.k12.module.mobile.helper;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class RedPointPasswordListener implements MobileLoginManager.OnPasswordStatusListener {
    final RedPointBindingListener parent;
    final boolean phoneBound;

    RedPointPasswordListener(RedPointBindingListener parent, boolean phoneBound) {
        this.parent = parent;
        this.phoneBound = phoneBound;
    }

    /**
     * The red point shows unless both checks pass; for example, bound without a password gives
     * true, and bound with a password gives false.
     */
    @Override
    public void onSuccess(boolean hasSetPwd) {
        // 未绑定手机号或未设置密码时显示红点
        parent.manager.updateRedPoint(!phoneBound || !hasSetPwd);
    }

    @Override
    public void onError(String errorMsg) {
        // A failed password query hides the red point.
        parent.manager.updateRedPoint(false);
    }
}
