/*
 * Handles the server's need-upload-log reply. When need_upload is nonzero, it turns begin_time and
 * end_time, in epoch seconds, into yyyyMMdd strings and asks the LogMgr singleton to upload that
 * range without a callback. Transport or parse failures are only logged.
 */
package com.tencent.k12.module.log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblogmanager.PbLogManager;

final class UploadLogRspCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbLogManager.NeedUploadLogRsp rsp = new PbLogManager.NeedUploadLogRsp();
            try {
                rsp.mergeFrom(resultParam.rspBody);
                if (rsp.need_upload.get() == 0) {
                    LogUtils.d("LogFetcher", "no need to upload log");
                    return;
                }

                long beginTime = rsp.begin_time.get();
                long endTime = rsp.end_time.get();
                // A zero time means the current moment, so when both are zero the range is just
                // today.
                if (beginTime == 0) {
                    beginTime = System.currentTimeMillis() / 1000;
                }
                if (endTime == 0) {
                    endTime = System.currentTimeMillis() / 1000;
                }
                // A reversed range or a start in the future is replaced by now to now. For
                // example, begin 200 with end 100 uploads only the current day.
                if (endTime < beginTime || beginTime > System.currentTimeMillis() / 1000) {
                    LogUtils.d("LogerFetcher", "时间信息有误");
                    beginTime = System.currentTimeMillis() / 1000;
                    endTime = System.currentTimeMillis() / 1000;
                }

                // Seconds are multiplied by 1000 because the formatter takes milliseconds.
                String start = MiscUtils.parseMilSecond2String(beginTime * 1000, "yyyyMMdd");
                String end = MiscUtils.parseMilSecond2String(endTime * 1000, "yyyyMMdd");

                LogMgr.getInstance().uploadLogFile(start, end, null);
            } catch (InvalidProtocolBufferMicroException e) {
                LogUtils.d("LogFetcher", "need upload log error");
                e.printStackTrace();
            }
        } else {
            LogUtils.d("LogFetcher", "need upload log error, errorCode is %d", resultParam.extra);
        }
    }
}
