/*
 * A list-data-cache result callback whose onCompleted ignores both the error code and the result.
 */
package com.tencent.k12.kernel.report;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;

final class NoOpDataCacheCallbackA implements ListDataCacheCallBack.IDataCacheResultCallBack {
    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errCode, ResultParam resultParam) {
    }
}
