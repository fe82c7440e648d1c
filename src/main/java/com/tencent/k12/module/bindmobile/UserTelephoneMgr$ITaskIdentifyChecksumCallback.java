package com.tencent.k12.module.bindmobile;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack$ErrorCode;
import com.tencent.pbbindmobile.PbBindMobile$IdentifyChecksunRsp;

/**
 * Receives the IdentifyChecksum error code and response.
 */
public interface UserTelephoneMgr$ITaskIdentifyChecksumCallback {


    void onFetched(ListDataCacheCallBack$ErrorCode paramErrorCode, PbBindMobile$IdentifyChecksunRsp paramIdentifyChecksunRsp);
}
