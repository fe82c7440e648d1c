/*
 * Click handler that starts a fast login through the TinyLoginInternal singleton. It passes fixed
 * uid values and TinyLoginActivity.loginHint as the a2 argument, and logs those uid values first.
 */
package com.tencent.k12.kernel.login2;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login2.tinylogin.TinyLoginInternal;

class FastLoginClickListener implements View.OnClickListener {

    final TinyLoginActivity activity;

    FastLoginClickListener(TinyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This static field is read when the button is clicked, so the click uses whatever value
        // it holds at that moment.
        String a2 = TinyLoginActivity.loginHint;
        String uidUin = "123456789";
        int uidType = 1002;
        int uidOriginUidType = 0;
        String uidAppId = "YOUR_UID_APP_ID";
        LogUtils.i("FastLogin", "uidUin %s,uidType %s uidOriginUidType %s uidAppId %s", uidUin, uidType, uidOriginUidType, uidAppId);
        TinyLoginInternal.getInstance().fastLogin(uidUin, uidType, uidOriginUidType, uidAppId, a2);

    }
}
