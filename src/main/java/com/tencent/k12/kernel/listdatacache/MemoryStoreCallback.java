/*
 * Completion callback for copying a disc hit into the memory cache. It only logs the error code,
 * so a failed memory store does not affect the result that was already delivered and is otherwise
 * ignored.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ErrorCode;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ICacheCallback;

class MemoryStoreCallback implements ICacheCallback
{

    @Override
    public void OnCompleted(ErrorCode errorCode, String key, String cmd, byte[] reqBody,
        byte[] rspBody)
    {
        LogUtils.d("DataCacheProxy", "data from disc store in memery cache errorcode:"
            + errorCode);
    }

}
