package com.tencent.k12.module.bindmobile;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pbbindmobile.PbBindMobile;

/**
 * Receives the IdentifyChecksum error code and response.
 */
public interface UserTelephoneMgr$ITaskIdentifyChecksumCallback {


    void onFetched(ListDataCacheCallBack.ErrorCode paramErrorCode, PbBindMobile.IdentifyChecksunRsp paramIdentifyChecksunRsp);
}
