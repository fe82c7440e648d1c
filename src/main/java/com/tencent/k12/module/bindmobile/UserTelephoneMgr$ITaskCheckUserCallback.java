package com.tencent.k12.module.bindmobile;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack$ErrorCode;
import com.tencent.pbbindmobile.PbBindMobile$CheckUserInfoRsp;

/**
 * Receives the CheckUserInfo error code and response.
 */
public interface UserTelephoneMgr$ITaskCheckUserCallback {


    void onFetched(ListDataCacheCallBack$ErrorCode paramErrorCode, PbBindMobile$CheckUserInfoRsp paramCheckUserInfoRsp);
}
