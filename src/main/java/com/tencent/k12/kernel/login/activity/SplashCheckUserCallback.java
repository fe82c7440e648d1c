/*
 * After the splash screen's user telephone check returns, continues to the next page through
 * jumpToNextPage, regardless of the error code or the check response.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.welfare.UserTelephoneMgr;
import com.tencent.pbbindmobile.PbBindMobile;

class SplashCheckUserCallback implements UserTelephoneMgr.ITaskCheckUserCallback {

    SplashCheckUserCallback(SplashActivity activity) {

        this.activity = activity;
    }
    final SplashActivity activity;

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbBindMobile.CheckUserInfoRsp checkUserInfoRsp) {
        this.activity.jumpToNextPage();
    }
}
