/*
 * Handles the result of sending a checksum. A successful send leaves the countdown running, while
 * any failure ends it early.
 */
package com.tencent.k12.module.bindmobile;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pbbindmobile.PbBindMobile;

/**
 * 发送验证码失败时停止倒计时并提示，成功时等待用户输入验证码
 */
class SendChecksumListener implements UserTelephoneMgr.ITaskSendChecksumCallback {
    final UserTelephoneActivity activity;

    SendChecksumListener(UserTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbBindMobile.SendChecksumRsp rsp) {
        // A SUCCESS code with a null rsp, meaning the body did not parse, counts as a failure.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS && rsp != null) {
            return;
        }
        // This is the same call CountdownHandler makes when the timer runs out, so a failed send
        // ends the countdown at once.
        activity.setCountingDown(false);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.errorText.setText(activity.getString(R.string.bind_mobile_send_fail));
    }
}
