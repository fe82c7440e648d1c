/*
 * Push observer that fans exam pushes out to the listeners registered in ExamPushObserver. Every
 * push is reported on arrival, but only command "14" is handled. Its msg field is Base64-decoded
 * and parsed into an ExamInfo, reported to monitoring and to Cocos, and delivered to each listener
 * whose examType equals the push's practiceMode.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.kernel.push.PushUtils;
import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.push.tinypush.TinyFullLinkReporter;

import java.util.Iterator;

final class ExamPushDistributor extends CSPush.CSPushObserver {
    ExamPushDistributor(EventObserverHost eventObserverHost) {
        super(eventObserverHost);
    }

    @Override
    public void onPushCome(String cmdId, PushMsgData data) {
        LogUtils.d("ExamPushDistributor", String.format("push cmd %s is coming...", cmdId));
        TinyFullLinkReporter.reportFullLink("exercise_push_arrive", data);
        // Pushes with no data, no command id or no listener list are dropped after the arrival
        // report.
        if (data == null || cmdId == null || ExamPushObserver.listeners == null) {
            return;
        }
        if (cmdId.equals("14")) {
            byte[] bytes = Base64.decode(data.get("msg"), Base64.DEFAULT);
            ExamInfoUtils.ExamInfo examInfo = ExamInfoUtils.getExamInfo(bytes);
            if (examInfo == null) {
                return;
            }
            ExamPushObserver.reportExamMonitor(PushUtils.getTraceId(data), examInfo);
            CocosReport.reportReceivePush(examInfo);
            // Only sub command 1 pushes are kept, in ExamDataMgr.pushMessage, and each one
            // replaces the previous one.
            if (examInfo.subCmd == 1) {
                ExamDataMgr.pushMessage = data;
            }
            Iterator<ExamPushObserver.ExamPushListenerWrapper> iterator = ExamPushObserver.listeners.iterator();
            while (iterator.hasNext()) {
                ExamPushObserver.ExamPushListenerWrapper wrapper = iterator.next();
                if (wrapper.examType != examInfo.practiceMode) {
                    continue;
                }
                // Wrappers with a matching type but a null listener are skipped.
                if (wrapper.listener != null) {
                    wrapper.listener.onExamPush(examInfo);
                }
            }
        }
    }
}
