/*
 * Handles the upload-log push. The push's msg field is Base64-decoded into an UploadLogInfoNew
 * message, and its begin_time and end_time params, in epoch seconds, give the date range passed to
 * mgr.uploadLogFile. Missing data, an empty msg, an unparsable message or a non-numeric time falls
 * back to mgr.uploadLogNow without a callback.
 */
package com.tencent.k12.module.log;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbUploadLogInfoNew.pbUploadLogInfoNew;

class UploadLogPushObserver extends CSPush.CSPushObserver {
    final LogMgr mgr;

    UploadLogPushObserver(LogMgr mgr, EventObserverHost host) {
        super(host);
        this.mgr = mgr;
    }

    @Override
    public void onPushCome(String pushType, PushMsgData data) {
        LogUtils.d("LogMgr", String.format("push upload log %s is coming...", pushType));
        try {
            // No payload means no range to use, so an immediate upload is requested instead.
            if (data == null) {
                mgr.uploadLogNow(null);
                return;
            }

            String msg = data.get("msg");
            if (TextUtils.isEmpty(msg)) {
                mgr.uploadLogNow(null);
                return;
            }

            pbUploadLogInfoNew.UploadLogInfoNew uploadLogInfoNew = new pbUploadLogInfoNew.UploadLogInfoNew();
            uploadLogInfoNew.mergeFrom(Base64.decode(msg, Base64.DEFAULT));
            String start_time = "";
            String end_time = "";
            // A later param with the same name overwrites an earlier one, and params with any
            // other name are ignored.
            for (int i = 0; i < uploadLogInfoNew.params.get().size(); i++) {
                if (uploadLogInfoNew.params.get().get(i).name.get().equals("begin_time"))  //开始时间
                {
                    start_time = uploadLogInfoNew.params.get().get(i).value.get();  //从list中获取开始时间
                } else if (uploadLogInfoNew.params.get().get(i).name.get().equals("end_time")) {
                    end_time = uploadLogInfoNew.params.get().get(i).value.get();  //从list中获取结束时间
                }
            }
            // Times are seconds cut to yyyyMMdd days; a missing or non-numeric value makes
            // parseLong throw NumberFormatException, which falls back to an immediate upload.
            String begin = MiscUtils.parseMilSecond2String(Long.parseLong(start_time) * 1000, "yyyyMMdd");
            // For example, end_time 86400 becomes 86400000 ms and is formatted as yyyyMMdd before
            // being passed on.
            String end = MiscUtils.parseMilSecond2String(Long.parseLong(end_time) * 1000, "yyyyMMdd");
            mgr.uploadLogFile(begin, end, null);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtils.e("LogMgr", e.toString(), e);
            mgr.uploadLogNow(null);
        } catch (NumberFormatException e) {
            LogUtils.e("LogMgr", e.toString(), e);
            mgr.uploadLogNow(null);
        }
    }
}
