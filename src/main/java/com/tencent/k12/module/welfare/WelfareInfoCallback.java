/*
 * Receives the welfare info and decides whether to show the welfare dialog. With no courses or a
 * zero coupon count it skips the dialog, clears welfare via ev_welfare_show 2 and moves on to the
 * mobile guide. Otherwise it reuses or creates the single WelfareDialog held by WelfareCenter,
 * refills it and shows it if the context is a live Activity. Early exits and errors mark popup 3
 * finished at once, while a shown dialog does so when it is dismissed.
 */
package com.tencent.k12.module.welfare;

import android.app.Activity;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.popup.PopupUtil;

class WelfareInfoCallback implements Callback<WelfareInfo> {
    final WelfareCenter welfareCenter;

    WelfareInfoCallback(WelfareCenter welfareCenter) {
        this.welfareCenter = welfareCenter;
    }

    @Override
    public void onSucc(WelfareInfo data) {
        // courseInfo 没有返回时，不显示福利对话框
        if (data == null || data.courses == null || data.courses.size() == 0 || data.couponCount == 0) {
            LogUtils.i("welfare", "no course info, do not show WelfareDialog");
            EventMgr.getInstance().notify("ev_welfare_show", 2);
            EventMgr.getInstance().notify("ev_mobile_guide", null);
            PopupUtil.setDlgFinished(3, true);
            return;
        }

        if (welfareCenter.welfareDialog == null) {
            welfareCenter.welfareDialog = new WelfareDialog(welfareCenter.context);
        }

        // Dismissing an already visible dialog before refilling also fires any dismiss listener
        // attached by an earlier call.
        if (welfareCenter.welfareDialog.isShowing()) {
            welfareCenter.welfareDialog.dismiss();
        }

        welfareCenter.welfareDialog.setView(data);
        // A non-Activity or finishing Activity context gets the data set but no show, because
        // showing on a finishing Activity can fail for lack of a valid window.
        if (welfareCenter.context instanceof Activity && !((Activity) welfareCenter.context).isFinishing()) {
            welfareCenter.welfareDialog.show();
        }

        // Attached after show; it still fires on the later dismiss.
        welfareCenter.welfareDialog.setOnDismissListener(new WelfareDialogDismissListener(this));
    }

    @Override
    public void onError(int code, String msg) {
        // Only 100025 changes state: the new-user flag is stored as "0" and welfare is disabled.
        // Any other error just finishes popup 3 without a message.
        if (code == 100025) {
            ToastUtil.showToast("该福利仅限新用户");

            // 新用户标志位设为0
            UserDB.writeUserValueAsync(null, "is_new_user", "0");

            welfareCenter.enabled = false;

            LogUtils.i("welfare", "get info error, do not show WelfareDialog");
            EventMgr.getInstance().notify("ev_mobile_guide", null);
        }

        PopupUtil.setDlgFinished(3, true);
    }
}
