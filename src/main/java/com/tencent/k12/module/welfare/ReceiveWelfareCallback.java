/*
 * Turns the welfare-claim result into user feedback: code 100025 shows the new-users-only toast, a
 * successful claim closes the dialog, reports course exposure and later fires the buy-course
 * event, and anything else shows the network-check toast.
 */
package com.tencent.k12.module.welfare;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;

class ReceiveWelfareCallback implements WelfarePresenter.GetWelfareCallback {

    final BindTelephoneCallback bindCallback;

    ReceiveWelfareCallback(BindTelephoneCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    @Override
    public void onResult(int result, int check_result, int is_receive_success) {
        if (result == 100025) {
            ToastUtil.showToast("该福利仅限新用户");

            EventMgr.getInstance().notify("ev_welfare_show", 2);
        } else if (result == 0 && is_receive_success == 1) {
            bindCallback.dialog.dismiss();

            ToastUtil.showToast("可在上课页查看已领取的课程");
            WelfareReport.reportCourseExposure();
            EventMgr.getInstance().notify("ev_welfare_show", 2);

            ThreadMgr.postToUIThread(new BuyCourseTask(this),  500);
        } else {
            ToastUtil.showToast(R.string.please_check_network);
        }
    }
}
