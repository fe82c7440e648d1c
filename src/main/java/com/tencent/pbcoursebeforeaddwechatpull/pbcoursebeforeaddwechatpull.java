/*
 * Defines a request that lists course ids and a response that returns a list of
 * TeacherFrendshipInfo records. Each record holds a course id, a status number, the teacher's
 * 64-bit number and three strings for name, icon and QR code. The response list is declared with
 * TeacherFrendshipInfo.class so MessageMicro can create each element while parsing, and every
 * class lines up its tags, names and defaults by index with its fields.
 */
package com.tencent.pbcoursebeforeaddwechatpull;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbcoursebeforeaddwechatpull {

    public static final class GetTeacherFrendshipInfoReq extends MessageMicro<GetTeacherFrendshipInfoReq> {

        /**
         * Tag 8 is field 1 with varint wire type, so the ids are written as one key/value pair per
         * id rather than as a packed block.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"cids"},
                new Object[]{0},
                GetTeacherFrendshipInfoReq.class);

        public final PBRepeatField<Integer> cids = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    }

    public static final class GetTeacherFrendshipInfoRsp extends MessageMicro<GetTeacherFrendshipInfoRsp> {

        /**
         * Tag 10 is field 1, length-delimited, repeated once per element; the null default marks a
         * nested message slot rather than a scalar.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"teache_infos"},
                new Object[]{null},
                GetTeacherFrendshipInfoRsp.class);

        public final PBRepeatMessageField<pbcoursebeforeaddwechatpull.TeacherFrendshipInfo> teache_infos =
                PBField.initRepeatMessage(pbcoursebeforeaddwechatpull.TeacherFrendshipInfo.class);
    }

    public static final class TeacherFrendshipInfo extends MessageMicro<TeacherFrendshipInfo> {

        /**
         * Tags 8, 16 and 24 are fields 1 to 3 as varints and 34, 42 and 50 are fields 4 to 6 as
         * length-delimited strings; teacher_uin defaults to 0L because it is the only 64-bit
         * field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 34, 42, 50},
                new String[]{"cid", "frendship_status", "teacher_uin",
                        "teacher_name", "teacher_icon", "teacher_qrcode"},
                new Object[]{0, 0, 0L, "", "", ""},
                TeacherFrendshipInfo.class);

        public final PBUInt32Field cid = PBField.initUInt32(0);
        public final PBUInt32Field frendship_status = PBField.initUInt32(0);
        public final PBUInt64Field teacher_uin = PBField.initUInt64(0L);
        public final PBStringField teacher_name = PBField.initString("");
        public final PBStringField teacher_icon = PBField.initString("");
        public final PBStringField teacher_qrcode = PBField.initString("");
    }

    private pbcoursebeforeaddwechatpull() {}
}
