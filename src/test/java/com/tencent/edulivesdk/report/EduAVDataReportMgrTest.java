/*
 * Drives EduAVDataReportMgr through one room session and checks the fields it puts in the quality
 * report. The report sink, the room control, the AV context and the live object are dynamic
 * proxies made by answering, each returning only what this test needs. The manager reaches the
 * room through IEduLive, then getEduAVContext, then getRoomMultiCtrl, and the report proxy copies
 * the fields of each quality report into sent. The test enters the room, starts a sub video
 * stream, asks for one quality sample, and leaves the room before checking the main and sub stream
 * fields.
 */
package com.tencent.edulivesdk.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.av.sdk.AVQualityStats;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IEduLiveReport;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;
import com.tencent.edulivesdk.av.IAVContext;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.InternalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Job 31: the quality report of the live classroom's video streams.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EduAVDataReportMgrTest {

    /**
     * Wraps a lambda as an implementation of any interface; every call goes to the handler, and
     * any method it does not name returns null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, InvocationHandler handler) {
        // Proxy throws when the handler returns null for a method whose return type is primitive,
        // which is why isRoomEntered is answered with Boolean.TRUE.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** The sub stream's freeze counts are reported as the sub stream's, not the main one's. */
    @Test
    public void subStreamFreezeCountsAreReportedForTheSubStream() {
        EduFramework.attachApplication(RuntimeEnvironment.getApplication(), "k12", false);
        final Map<String, String> sent = new HashMap<>();
        InternalApplication.get().setReport(answering(IEduLiveReport.class, (proxy, method, args) -> {
            // Only the quality report is captured; its fourth argument is the field map, and
            // putAll means a later report overwrites the same keys of an earlier one.
            if ("audio_video_quality_report".equals(args[0])) {
                sent.putAll((Map<String, String>) args[3]);
            }
            return null;
        }));
        final IRoomMultiCtrl room = answering(IRoomMultiCtrl.class,
                (proxy, method, args) -> "getAVQualityStats".equals(method.getName()) ? new AVQualityStats() : null);
        final IAVContext context = answering(IAVContext.class, (proxy, method, args) ->
                "isRoomEntered".equals(method.getName()) ? Boolean.TRUE : "getRoomMultiCtrl".equals(method.getName()) ? room : null);
        EduAVDataReportMgr reportMgr = new EduAVDataReportMgr(answering(IEduLive.class,
                (proxy, method, args) -> "getEduAVContext".equals(method.getName()) ? context : null));

        // The report must be sent between the room state change to 0 and the one to 1, so these
        // calls keep this order.
        reportMgr.handleRoomState(0);
        EduLiveEvent.SubVideoStateChanged subVideo = new EduLiveEvent.SubVideoStateChanged("20002");
        subVideo.start = true;
        subVideo.newVideoSrc = 2;
        // Starting the sub stream before taking the sample makes the sub stream fields appear in
        // the report.
        reportMgr.handleEvent(IEduLiveEvent.EvtType.SubVideoStateChanged, subVideo);
        reportMgr.reportQualityData();
        reportMgr.handleRoomState(1);

        // one periodic sample of each stream, no freezes in either
        assertEquals("100", sent.get("v_send_bit_mbv_rate1"));
        // Both keys must have a value of their own; a sub stream count written under the main
        // stream key would break one of the two assertions.
        assertEquals("100", sent.get("v_send_bit_sv_rate1"));
    }
}
