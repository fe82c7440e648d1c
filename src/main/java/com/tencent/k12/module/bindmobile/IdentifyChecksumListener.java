/*
 * Applies the result of checksum verification that IdentifyChecksumPBCallback delivers. Success
 * and failure each change only the UserDB flag or the activity's error views.
 */
package com.tencent.k12.module.bindmobile;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pbbindmobile.PbBindMobile;

/**
 * 验证码校验通过即绑定成功：记下已绑定并离开；失败时提示验证码错误
 */
class IdentifyChecksumListener implements UserTelephoneMgr.ITaskIdentifyChecksumCallback {
    final UserTelephoneActivity activity;

    IdentifyChecksumListener(UserTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbBindMobile.IdentifyChecksunRsp rsp) {
        // A SUCCESS code with a null rsp, which the PB callback passes when the body does not
        // parse, is treated as a failed verification.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS && rsp != null) {
            UserDB.writeUserValue("has_binded_phone", "1");
            activity.exitWithGuide();
            // Returning here keeps the error text from appearing after a successful bind.
            return;
        }
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.errorText.setText(activity.getString(R.string.Welfare_verify_error_tips));
    }
}
