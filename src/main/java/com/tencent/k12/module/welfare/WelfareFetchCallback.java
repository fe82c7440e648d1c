/*
 * Handles the result of claiming welfare from the bind dialog. Error 100025 means the offer is
 * only for new users and sends ev_welfare_show with 2, which lets WelfareShowEventObserver clear
 * the new-user flag; other errors ask the user to check the network. On success, status 2 marks
 * the code as wrong, status 1 with subStatus 1 closes the dialog and runs the post-claim steps,
 * and any other status gets the network toast.
 */
package com.tencent.k12.module.welfare;

import android.graphics.Color;
import android.view.View;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mobile.message.BindingNotify;

class WelfareFetchCallback implements WelfarePresenter.GetWelfareCallback {
    final BindTelephoneDialog dialog;

    WelfareFetchCallback(BindTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int errorCode, int status, int subStatus) {
        if (errorCode == 100025) {
            ToastUtil.showToast("该福利仅限新用户");
            EventMgr.getInstance().notify("ev_welfare_show", 2);
        } else if (errorCode != 0) {
            ToastUtil.showToast(R.string.please_check_network);
        } else {
            if (status == 2) {
                // The divider turns red and is resized to flag the wrong code next to the error
                // text.
                dialog.verifyDivider.setBackgroundColor(Color.parseColor("#FF3B30"));
                dialog.setDividerHeight(dialog.verifyDivider, true);
                dialog.errorText.setVisibility(View.VISIBLE);
                dialog.errorText.setText(R.string.Welfare_verify_error_tips);
                // Lets the next edit of the code field clear this error through
                // BindPhoneTextWatcher.
                dialog.unusedFlag = true;
            } else if (status == 1 && subStatus == 1) {
                // 领取成功，关闭当前对话框
                dialog.dismiss();

                // 弹出提示：可在上课页查看已领取的课程
                ToastUtil.showToast("可在上课页查看已领取的课程");

                // 自动领取引导上报
                WelfareReport.reportCourseExposure();
                EventMgr.getInstance().notify("ev_welfare_show", 2);

                // 引导用户去购买课程
                ThreadMgr.postToUIThread(new BuyCoursePostRunnable(this), 500);

                LogUtils.i("BindTelephoneDialog", "after binding, show mobile guide if need");
                BindingNotify.notify(BindingNotify.ResultCode.Success, null, "ev_Binding");

                EventMgr.getInstance().notify("ev_mobile_guide", null);
            } else {
                ToastUtil.showToast(R.string.please_check_network);
            }
        }
    }
}
