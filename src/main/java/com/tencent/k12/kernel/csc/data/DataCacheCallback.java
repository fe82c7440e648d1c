/*
 * Forwards a list-data-cache request outcome to the checker's receivedListener. The result's extra
 * value is used as the command code, and on failure the error code's text is used as the message.
 */
package com.tencent.k12.kernel.csc.data;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;

class DataCacheCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {

    final EduCSCUpdateChecker checker;

    DataCacheCallback(EduCSCUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ResultParam resultParam) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            // On success the raw response body goes on to protobuf parsing in the listener.
            checker.receivedListener.onReceived(resultParam.extra, resultParam.rspBody);
        } else {
            checker.receivedListener.onError(resultParam.extra, resultParam.errorCode.toString());
        }
    }
}
