/*
 * Web page activity for binding a phone number; when it is destroyed it logs the account out
 * unless setBindSuccess(true) was called first, and otherwise shows an advisory toast.
 */
package com.tencent.k12.module.webapi;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.welfare.UserTelephoneMgr;

public class BindTelWebActivity extends WebOpenUrlActivity {
    private boolean bindSuccess = false;

    @Override
    protected void onDestroy() {
        // Closing without a reported bind ends the session through logout(true) before the parent
        // teardown runs.
        if (bindSuccess == false) {
            K12LoginMgr.getInstance().logout(true);
        }else {
            MiscUtils.showToast("为便于查找课程，强烈建议你使用手机号登录示例课堂");
        }

        super.onDestroy();
    }

    /**
     * 设置绑定手机成功了，就不用退出当前帐号了
     * @param bSuccess
     */
    public void setBindSuccess(boolean bSuccess) {
        this.bindSuccess = bSuccess;
        // Also stores the flag as "1" or "0" under has_binded_phone, so it outlives this activity.
        UserTelephoneMgr.writeValue("has_binded_phone", bSuccess ? "1" : "0");
    }
}
