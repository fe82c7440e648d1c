package com.tencent.k12.module.bindmobile;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pbbindmobile.PbBindMobile;

/**
 * Receives the CheckUserInfo error code and response.
 */
public interface UserTelephoneMgr$ITaskCheckUserCallback {


    void onFetched(ListDataCacheCallBack.ErrorCode paramErrorCode, PbBindMobile.CheckUserInfoRsp paramCheckUserInfoRsp);
}
