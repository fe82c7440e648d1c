/*
 * Declares the request and response for study-plan hotspots. The request sends a shared request
 * head with a start and an end time. The response returns a shared response head and a repeated
 * list of TimePlanSpot entries, each a 64-bit timestamp with a 32-bit spot state.
 */
package com.tencent.pbstudyplan;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;

public final class PbStudyLessionPlan {

    private PbStudyLessionPlan(){

    }

    public static final class StudyPlanHotspotReq extends MessageMicro<PbStudyLessionPlan.StudyPlanHotspotReq> {
        /**
         * head is a length-delimited message at field 1 (tag 10, default null). The two times are
         * 32-bit varints at fields 2 and 3 (tags 16 and 24).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"head", "uint32_start_time", "uint32_end_time"}, new Object[]{null, Integer.valueOf(0), Integer.valueOf(0)}, StudyPlanHotspotReq.class);

        /**
         * These must stay in step with the map's tags, for example 3*8+0 = 24 for uint32_end_time.
         */
        public static final int HEAD_FIELD_NUMBER = 1;
        public static final int UINT32_START_TIME_FIELD_NUMBER = 2;
        public static final int UINT32_END_TIME_FIELD_NUMBER = 3;
        /**
         * Starts as an empty head rather than null, so its fields can be read before one is
         * assigned.
         */
        public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
        public final PBUInt32Field uint32_start_time = PBField.initUInt32(0);
        public final PBUInt32Field uint32_end_time = PBField.initUInt32(0);
    }

    public static final class StudyPlanHotspotRsp extends MessageMicro<PbStudyLessionPlan.StudyPlanHotspotRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"head", "rpt_plan_spot"}, new Object[]{null, null}, PbStudyLessionPlan.StudyPlanHotspotRsp.class);

        public static final int HEAD_FIELD_NUMBER = 1;
        public static final int RPT_PLAN_SPOT_FIELD_NUMBER = 2;
        public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
        /**
         * Tag 18 = 2*8+2, so each TimePlanSpot is written as its own length-delimited field-2
         * entry; the list starts empty.
         */
        public final PBRepeatMessageField<PbStudyLessionPlan.StudyPlanHotspotRsp.TimePlanSpot> rpt_plan_spot = PBField.initRepeatMessage(PbStudyLessionPlan.StudyPlanHotspotRsp.TimePlanSpot.class);

        public static final class TimePlanSpot extends MessageMicro<PbStudyLessionPlan.StudyPlanHotspotRsp.TimePlanSpot> {
            /**
             * Both are varints at fields 1 and 2 (tags 8 and 16). The timestamp is 64-bit with a
             * Long default, and the spot state is 32-bit with an Integer default.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_timestamp", "uint32_spot_state"}, new Object[]{Long.valueOf(0), Integer.valueOf(0)}, PbStudyLessionPlan.StudyPlanHotspotRsp.TimePlanSpot.class);

            public static final int UINT64_TIMESTAMP_FIELD_NUMBER = 1;
            public static final int UINT32_SPOT_STATE_FIELD_NUMBER = 2;
            public final PBUInt64Field uint64_timestamp = PBField.initUInt64(0L);
            public final PBUInt32Field uint32_spot_state = PBField.initUInt32(0);
        }
    }
}
