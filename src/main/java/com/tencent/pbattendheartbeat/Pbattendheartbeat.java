/*
 * Defines the heartbeat messages sent while attending a lesson. The request names the course,
 * term, lesson, video and task by id, adds mode and type numbers, and ends with a repeated list of
 * key/value labels. The response returns only a next latency value. In each message's static field
 * map, every wire tag, field name and default sit at the same array position.
 */
package com.tencent.pbattendheartbeat;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class Pbattendheartbeat {
    private Pbattendheartbeat() {
    }

    public static final class AttendHeartbeatRsp extends MessageMicro<AttendHeartbeatRsp> {
        /**
         * Tag 8 is field 1 encoded as a varint (1 << 3 | 0).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint32_next_latency"}, new Object[]{0}, AttendHeartbeatRsp.class);
        public final PBUInt32Field uint32_next_latency = PBField.initUInt32(0);
    }

    public static final class AttendHeartbeatReq extends MessageMicro<AttendHeartbeatReq> {
        /**
         * The twelve tags run through fields 1 to 12 in order, each computed as (field << 3) |
         * wire type. String fields therefore end in wire type 2 (10, 18, 34, 58) and uint32 fields
         * in 0 (24, 40, 48 and so on). The last entry, labels at 98 = 12 << 3 | 2, is a repeated
         * nested message, so its default is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34, 40, 48, 58, 64, 72, 80, 88, 98}, new String[]{"string_course_id", "string_term_id", "uint32_lesson_id", "string_video_id", "uint32_type", "uint32_sdk_type", "string_task_id", "uint32_sub_termid", "uint32_video_room_id", "uint32_is_background_mode", "stream_proto", "labels"}, new Object[]{"", "", 0, "", 0, 0, "", 0, 0, 0, 0, null}, AttendHeartbeatReq.class);
        public final PBStringField string_course_id = PBField.initString("");
        public final PBStringField string_term_id = PBField.initString("");
        public final PBUInt32Field uint32_lesson_id = PBField.initUInt32(0);
        public final PBStringField string_video_id = PBField.initString("");
        public final PBUInt32Field uint32_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_sdk_type = PBField.initUInt32(0);
        public final PBStringField string_task_id = PBField.initString("");
        public final PBUInt32Field uint32_sub_termid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
        public final PBUInt32Field uint32_is_background_mode = PBField.initUInt32(0);
        public final PBUInt32Field stream_proto = PBField.initUInt32(0);
        /**
         * Holds zero or more Label messages, and each one is encoded as a separate tag 98 entry.
         */
        public final PBRepeatMessageField<Label> labels = PBField.initRepeatMessage(Label.class);
    }

    public static final class Label extends MessageMicro<Label> {
        /**
         * Both tags are length-delimited strings for fields 1 and 2, and both default to empty.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"key", "value"}, new Object[]{"", ""}, Label.class);
        public final PBStringField key = PBField.initString("");
        public final PBStringField value = PBField.initString("");
    }
}
