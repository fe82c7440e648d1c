package com.tencent.k12.module.bindmobile;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack$ErrorCode;
import com.tencent.pbbindmobile.PbBindMobile$SendChecksumRsp;

/**
 * Receives the SendChecksum error code and response.
 */
public interface UserTelephoneMgr$ITaskSendChecksumCallback {


    void onFetched(ListDataCacheCallBack$ErrorCode paramErrorCode, PbBindMobile$SendChecksumRsp paramSendChecksumRsp);
}
