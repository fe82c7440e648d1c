/*
 * Defines the protobuf-micro messages for a course picture fetch. ReqBody carries a sub-command, a
 * client type and a repeated list of ReqFileParam, each pairing file id bytes with a requested
 * size string. RspBody carries a signed result code, the sub-command and a repeated list of
 * RspFileParam, each pairing file id bytes with download and thumbnail URL strings. Each message
 * builds its field map statically, so callers only set or read the typed fields and let
 * MessageMicro handle encoding.
 */
package com.tencent.pbcoursemsgpicfetch;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class PbCourseMsgPicFetch {

    /**
     * Private so the outer class serves only as a namespace for the nested message types.
     */
    private PbCourseMsgPicFetch() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        /**
         * The three arrays are parallel: the i-th tag, field name and default all describe the
         * same field. Each tag is the field number shifted left three bits plus the wire type. For
         * example, 8 and 16 are varints for fields 1 and 2, and 26 = 3<<3 | 2 is the
         * length-delimited repeated message, whose default is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "uint32_sub_cmd", "uint32_client_type", "rpt_msg_req_file_param" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null }, ReqBody.class);
        public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
        public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        public static final int UINT32_CLIENT_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_client_type = PBField.initUInt32(0);
        public static final int RPT_MSG_REQ_FILE_PARAM_FIELD_NUMBER = 3;
        public final PBRepeatMessageField<ReqFileParam> rpt_msg_req_file_param = PBField.initRepeatMessage(ReqFileParam.class);
    }

    public static final class ReqFileParam extends MessageMicro<ReqFileParam> {
        /**
         * Bytes and strings are both length-delimited, so fields 1 and 2 get tags 10 and 18. Empty
         * bytes and an empty string are what unset fields read back as.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "bytes_file_id", "str_req_size" }, new Object[] { ByteStringMicro.EMPTY, "" }, ReqFileParam.class);
        public static final int BYTES_FILE_ID_FIELD_NUMBER = 1;
        public final PBBytesField bytes_file_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int STR_REQ_SIZE_FIELD_NUMBER = 2;
        public final PBStringField str_req_size = PBField.initString("");
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "int32_result", "uint32_sub_cmd", "rpt_msg_rsp_file_param" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null }, RspBody.class);
        public static final int INT32_RESULT_FIELD_NUMBER = 1;
        /**
         * Signed int32, unlike the unsigned sub-command fields, so the result code can carry
         * negative values.
         */
        public final PBInt32Field int32_result = PBField.initInt32(0);
        public static final int UINT32_SUB_CMD_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        public static final int RPT_MSG_RSP_FILE_PARAM_FIELD_NUMBER = 3;
        public final PBRepeatMessageField<RspFileParam> rpt_msg_rsp_file_param = PBField.initRepeatMessage(RspFileParam.class);
    }

    public static final class RspFileParam extends MessageMicro<RspFileParam> {
        /**
         * Fields 1 to 3 are all length-delimited, giving tags 10, 18 and 26. Field 1 holds file id
         * bytes just as field 1 does in ReqFileParam.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "bytes_file_id", "str_download_url", "str_thumbnail_url" }, new Object[] { ByteStringMicro.EMPTY, "", "" }, RspFileParam.class);
        public static final int BYTES_FILE_ID_FIELD_NUMBER = 1;
        public final PBBytesField bytes_file_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public static final int STR_DOWNLOAD_URL_FIELD_NUMBER = 2;
        public final PBStringField str_download_url = PBField.initString("");
        public static final int STR_THUMBNAIL_URL_FIELD_NUMBER = 3;
        public final PBStringField str_thumbnail_url = PBField.initString("");
    }
}
