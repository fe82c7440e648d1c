/*
 * Describes a pushed batch of course messages. MsgBody holds a repeated list of MsgEntry, and each
 * entry combines a MsgHead defined here with a content head and a body taken from PbCourseMsg.
 * MsgHead carries from and to uins, room, course, sequence, time, uid, label, remark and profile
 * fields, plus a repeated list of sub term ids. Each nested message field starts as an empty
 * instance rather than null.
 */
package com.tencent.pbcoursepushmsg;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbcoursemsg.PbCourseMsg;

public final class PbCoursePushMsg {

    private PbCoursePushMsg() {
    }

    /**
     * This is a different type from PbCourseMsg.MsgBody, which MsgEntry uses for its body field;
     * the two share only a simple name.
     */
    public static final class MsgBody extends MessageMicro<MsgBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_msg_entry" }, new Object[] { null }, MsgBody.class);
        public static final int RPT_MSG_ENTRY_FIELD_NUMBER = 1;
        public final PBRepeatMessageField<MsgEntry> rpt_msg_entry = PBField.initRepeatMessage(MsgEntry.class);
    }

    public static final class MsgEntry extends MessageMicro<MsgEntry> {
        /**
         * All three fields are embedded messages, so wire type 2 gives tags 10, 18 and 26, each
         * with a null default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "msg_msg_head", "msg_content_head", "msg_body" }, new Object[] { null, null, null }, MsgEntry.class);
        public static final int MSG_MSG_HEAD_FIELD_NUMBER = 1;
        public MsgHead msg_msg_head = new MsgHead();
        public static final int MSG_CONTENT_HEAD_FIELD_NUMBER = 2;
        public PbCourseMsg.ContentHead msg_content_head = new PbCourseMsg.ContentHead();
        public static final int MSG_BODY_FIELD_NUMBER = 3;
        /**
         * Refers to the imported PbCourseMsg.MsgBody, not the MsgBody declared in this file.
         */
        public PbCourseMsg.MsgBody msg_body = new PbCourseMsg.MsgBody();
    }

    public static final class MsgHead extends MessageMicro<MsgHead> {
        /**
         * Tags cover fields 1 to 16 in order. Varint fields use number<<3, so 8, 16 and so on up
         * to 72, then 88, 96, 112, 120 and 128. The two strings at fields 10 and 13 use wire type
         * 2, giving 82 and 106. The three 64-bit fields default to 0L, and tag 128 exceeds 127, so
         * it takes two bytes on the wire.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56, 64, 72, 82, 88, 96, 106, 112, 120, 128 }, new String[] { "uint64_from_uin", "uint64_to_uin", "uint32_msg_type", "uint32_room_id", "uint32_msg_seq", "uint32_msg_time", "uint64_msg_uid", "uint32_course_id", "uint32_label", "str_remark", "uint32_uid_type", "uint32_uid_role", "str_nick_name", "uint32_sex", "uint32_login_type", "rpt_sub_termid" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, MsgHead.class);
        public static final int UINT64_FROM_UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field uint64_from_uin = PBField.initUInt64(0L);
        public static final int UINT64_TO_UIN_FIELD_NUMBER = 2;
        public final PBUInt64Field uint64_to_uin = PBField.initUInt64(0L);
        public static final int UINT32_MSG_TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field uint32_msg_type = PBField.initUInt32(0);
        public static final int UINT32_ROOM_ID_FIELD_NUMBER = 4;
        public final PBUInt32Field uint32_room_id = PBField.initUInt32(0);
        /**
         * Declared between fields 4 and 5, out of number order. The field map still pairs this
         * name with tag 64 = 8<<3 in its eighth slot.
         */
        public static final int UINT32_COURSE_ID_FIELD_NUMBER = 8;
        public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
        public static final int UINT32_MSG_SEQ_FIELD_NUMBER = 5;
        public final PBUInt32Field uint32_msg_seq = PBField.initUInt32(0);
        public static final int UINT32_MSG_TIME_FIELD_NUMBER = 6;
        public final PBUInt32Field uint32_msg_time = PBField.initUInt32(0);
        public static final int UINT64_MSG_UID_FIELD_NUMBER = 7;
        public final PBUInt64Field uint64_msg_uid = PBField.initUInt64(0L);
        public static final int UINT32_LABEL_FIELD_NUMBER = 9;
        public final PBUInt32Field uint32_label = PBField.initUInt32(0);
        public static final int STR_REMARK_FIELD_NUMBER = 10;
        public final PBStringField str_remark = PBField.initString("");
        public static final int UINT32_UID_TYPE_FIELD_NUMBER = 11;
        public final PBUInt32Field uint32_uid_type = PBField.initUInt32(0);
        public static final int UINT32_UID_ROLE_FIELD_NUMBER = 12;
        public final PBUInt32Field uint32_uid_role = PBField.initUInt32(0);
        public static final int STR_NICK_NAME_FIELD_NUMBER = 13;
        public final PBStringField str_nick_name = PBField.initString("");
        public static final int UINT32_SEX_FIELD_NUMBER = 14;
        public final PBUInt32Field uint32_sex = PBField.initUInt32(0);
        public static final int UINT32_LOGIN_TYPE_FIELD_NUMBER = 15;
        public final PBUInt32Field uint32_login_type = PBField.initUInt32(0);
        public static final int RPT_SUB_TERMID_FIELD_NUMBER = 16;
        /**
         * A repeated uint32 built from PBUInt32Field's repeat helper and keyed by varint tag 128
         * in the field map.
         */
        public final PBRepeatField<Integer> rpt_sub_termid = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    }
}
