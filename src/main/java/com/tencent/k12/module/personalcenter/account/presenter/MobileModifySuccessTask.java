/*
 * Shows the mobile_modify_success_in_mobile_tips toast when run. MobileModifyBindingListener posts
 * it with a one-second delay after logging out.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;

class MobileModifySuccessTask
        implements Runnable
{
    final MobileModifyBindingListener listener;		//外部类对象的引用

    MobileModifySuccessTask(MobileModifyBindingListener listener)
    {
        super();
        this.listener = listener;
    }

    public void run()
    {
        MiscUtils.showShortToast(R.string.mobile_modify_success_in_mobile_tips);
    }
}
