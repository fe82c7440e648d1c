/*
 * Defines an envelope for a paged member-list exchange. ReqBody carries a sub-command number and a
 * SubCmd0x1ReqMemberPage, and RspBody returns the sub-command, a signed result and a
 * SubCmd0x1RspMemberPage. The request page names a course id string, a page operation, an opaque
 * byte parameter and page-size options. The response page returns a total count, two RoleInfo
 * lists, paging numbers and its own byte parameter. Each class keeps tags, names and defaults in a
 * static MessageMicro field map aligned by position with its fields.
 */
package com.tencent.pbcoursemember;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbCourseMember {

    public static final class ReqBody extends MessageMicro<ReqBody> {

        public static final int MSG_SUBCMD0X1_REQ_MEMBERPAGE_FIELD_NUMBER = 2;
        public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"uint32_sub_cmd", "msg_subcmd0x1_req_memberpage"},
                new Object[]{0, null},
                ReqBody.class);

        public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        /**
         * Created eagerly, so the nested page request starts non-null and can be filled in place
         * before ReqBody is encoded.
         */
        public PbCourseMember.SubCmd0x1ReqMemberPage msg_subcmd0x1_req_memberpage = new SubCmd0x1ReqMemberPage();
    }

    public static final class RspBody extends MessageMicro<RspBody> {

        public static final int INT32_RESULT_FIELD_NUMBER = 2;
        public static final int MSG_SUBCMD0X1_RSP_MEMBERPAGE_FIELD_NUMBER = 3;
        public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;

        /**
         * int32_result is the only signed field in this group, so it can carry negative values;
         * under standard protobuf encoding a negative int32 varint takes ten bytes. Tag 16 is
         * field 2 as a varint, and 26 is the nested page as length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26},
                new String[]{"uint32_sub_cmd", "int32_result", "msg_subcmd0x1_rsp_memberpage"},
                new Object[]{0, 0, null},
                RspBody.class);

        public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        public final PBInt32Field int32_result = PBField.initInt32(0);
        public PbCourseMember.SubCmd0x1RspMemberPage msg_subcmd0x1_rsp_memberpage = new SubCmd0x1RspMemberPage();
    }

    public static final class SubCmd0x1ReqMemberPage extends MessageMicro<SubCmd0x1ReqMemberPage> {

        public static final int BYTES_PARAM_FIELD_NUMBER = 3;
        public static final int STR_COURSE_ABS_ID_FIELD_NUMBER = 1;
        public static final int UINT32_NEED_SPECIAL_USER_FIELD_NUMBER = 4;
        public static final int UINT32_PAGE_OPERATION_FIELD_NUMBER = 2;
        public static final int UINT32_PER_PAGE_COUNT_FIELD_NUMBER = 5;
        public static final int UINT32_SUB_TERMID_FIELD_NUMBER = 6;

        /**
         * bytes_param is field 3 here (tag 26) but field 4 in SubCmd0x1RspMemberPage (tag 34). The
         * page size is uint32_per_page_count at field 5 here but uint32_count_per_page at field 6
         * there, so matching request and response values must go by each class's own names.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 26, 32, 40, 48},
                new String[]{"str_course_abs_id", "uint32_page_operation", "bytes_param",
                        "uint32_need_special_user", "uint32_per_page_count", "uint32_sub_termid"},
                new Object[]{"", 0, ByteStringMicro.EMPTY, 0, 0, 0},
                SubCmd0x1ReqMemberPage.class);

        public final PBStringField str_course_abs_id = PBField.initString("");
        public final PBUInt32Field uint32_page_operation = PBField.initUInt32(0);
        /**
         * Defaults to ByteStringMicro.EMPTY rather than null, so an unset parameter reads as
         * zero-length bytes.
         */
        public final PBBytesField bytes_param = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_need_special_user = PBField.initUInt32(0);
        public final PBUInt32Field uint32_per_page_count = PBField.initUInt32(0);
        public final PBUInt32Field uint32_sub_termid = PBField.initUInt32(0);
    }

    public static final class SubCmd0x1RspMemberPage extends MessageMicro<SubCmd0x1RspMemberPage> {

        public static final int BYTES_PARAM_FIELD_NUMBER = 4;
        public static final int NEXT_INTERVAL_FIELD_NUMBER = 8;
        public static final int RPT_MSG_ROLE_INFO_FIELD_NUMBER = 2;
        public static final int RPT_MSG_SPECIAL_ROLE_INFO_FIELD_NUMBER = 5;
        public static final int UINT32_COUNT_PER_PAGE_FIELD_NUMBER = 6;
        public static final int UINT32_IS_FIRST_PAGE_FIELD_NUMBER = 3;
        public static final int UINT32_REFRESH_PAGE_INTERVAL_FIELD_NUMBER = 7;
        public static final int UINT32_TOTALCOUNT_FIELD_NUMBER = 1;

        /**
         * The two RoleInfo lists at tags 18 and 42 (fields 2 and 5) are length-delimited with null
         * defaults. bytes_param at tag 34 is also length-delimited, and the other five entries are
         * varints; for example, tag 64 = 8<<3|0 is next_interval.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 24, 34, 42, 48, 56, 64},
                new String[]{"uint32_totalcount", "rpt_msg_role_info", "uint32_is_first_page",
                        "bytes_param", "rpt_msg_special_role_info", "uint32_count_per_page",
                        "uint32_refresh_page_interval", "next_interval"},
                new Object[]{0, null, 0, ByteStringMicro.EMPTY, null, 0, 0, 0},
                SubCmd0x1RspMemberPage.class);

        public final PBUInt32Field uint32_totalcount = PBField.initUInt32(0);
        /**
         * Declared with RoleInfo.class so the library can create each element while decoding;
         * rpt_msg_special_role_info below uses the same element type under a separate field
         * number.
         */
        public final PBRepeatMessageField<PbCourseMember.RoleInfo> rpt_msg_role_info = PBField.initRepeatMessage(
                PbCourseMember.RoleInfo.class);
        public final PBUInt32Field uint32_is_first_page = PBField.initUInt32(0);
        public final PBBytesField bytes_param = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<PbCourseMember.RoleInfo> rpt_msg_special_role_info =
                PBField.initRepeatMessage(PbCourseMember.RoleInfo.class);
        public final PBUInt32Field uint32_count_per_page = PBField.initUInt32(0);
        public final PBUInt32Field uint32_refresh_page_interval = PBField.initUInt32(0);
        public final PBUInt32Field next_interval = PBField.initUInt32(0);
    }

    public static final class RoleInfo extends MessageMicro<RoleInfo> {

        /**
         * Listed alphabetically rather than by number; for example, STR_HEAD_PIC_URL is 10, which
         * gives tag 10<<3|2 = 82 in the map below.
         */
        public static final int STR_HEAD_PIC_URL_FIELD_NUMBER = 10;
        public static final int STR_NICK_NAME_FIELD_NUMBER = 3;
        public static final int STR_REMARK_FIELD_NUMBER = 6;
        public static final int STR_SUBTERM_INFO_FIELD_NUMBER = 9;
        public static final int UINT32_LABEL_FIELD_NUMBER = 5;
        public static final int UINT32_LOGIN_TYPE_FIELD_NUMBER = 7;
        public static final int UINT32_ROLE_FIELD_NUMBER = 2;
        public static final int UINT32_SEX_FIELD_NUMBER = 4;
        public static final int UINT32_UID_TYPE_FIELD_NUMBER = 8;
        public static final int UINT64_UIN_FIELD_NUMBER = 1;

        /**
         * Ten fields are numbered 1 to 10 in declaration order. uint64_uin is the only 64-bit
         * value (default 0L), the four strings sit at tags 26, 50, 74 and 82, and the rest are
         * varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26, 32, 40, 50, 56, 64, 74, 82},
                new String[]{"uint64_uin", "uint32_role", "str_nick_name", "uint32_sex",
                        "uint32_label", "str_remark", "uint32_login_type", "uint32_uid_type",
                        "str_subterm_info", "str_head_pic_url"},
                new Object[]{0L, 0, "", 0, 0, "", 0, 0, "", ""},
                RoleInfo.class);

        /**
         * The Long default means Java holds the unsigned uin in a signed long, so a value above
         * Long.MAX_VALUE would read as negative.
         */
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_role = PBField.initUInt32(0);
        public final PBStringField str_nick_name = PBField.initString("");
        public final PBUInt32Field uint32_sex = PBField.initUInt32(0);
        public final PBUInt32Field uint32_label = PBField.initUInt32(0);
        public final PBStringField str_remark = PBField.initString("");
        public final PBUInt32Field uint32_login_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_uid_type = PBField.initUInt32(0);
        public final PBStringField str_subterm_info = PBField.initString("");
        public final PBStringField str_head_pic_url = PBField.initString("");
    }

    private PbCourseMember() {}
}
