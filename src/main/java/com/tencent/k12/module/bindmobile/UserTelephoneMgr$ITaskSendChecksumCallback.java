package com.tencent.k12.module.bindmobile;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pbbindmobile.PbBindMobile;

/**
 * Receives the SendChecksum error code and response.
 */
public interface UserTelephoneMgr$ITaskSendChecksumCallback {


    void onFetched(ListDataCacheCallBack.ErrorCode paramErrorCode, PbBindMobile.SendChecksumRsp paramSendChecksumRsp);
}
