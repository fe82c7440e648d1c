/*
 * Protobuf request and response messages for a live QoS control call. CliQosCtlReq carries user,
 * room, app, platform and version identifiers plus a client log time. CliQosCtlRsp returns a
 * result code and message, an H5 room jump flag and URL, a scheduling time in milliseconds, a
 * switch reason and a stream protocol value. Each class passes three parallel arrays to
 * MessageMicro.initFieldMap: wire tags, field names and defaults. Their entries must line up by
 * position with each other and with the declared PB fields.
 */
package com.tencent.pbliveqoscli;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBStringField;

public final class PbLiveQosCli {

    private PbLiveQosCli() {
    }

    public static final class CliQosCtlReq extends MessageMicro<CliQosCtlReq> {

        public static final int AID_FIELD_NUMBER = 2;
        public static final int CID_FIELD_NUMBER = 3;
        public static final int CLI_APPID_FIELD_NUMBER = 7;
        public static final int LOG_CLI_TIME_FIELD_NUMBER = 11;
        public static final int PLATFORM_FIELD_NUMBER = 8;
        public static final int ROOMID_FIELD_NUMBER = 5;
        public static final int SRV_APPID_FIELD_NUMBER = 6;
        public static final int TID_FIELD_NUMBER = 4;
        public static final int UID_FIELD_NUMBER = 1;
        public static final int VERSION_CODE_FIELD_NUMBER = 9;
        public static final int VERSION_STRING_FIELD_NUMBER = 10;
        /**
         * Each tag is the field number shifted left by 3 plus the wire type. The integer fields
         * use varint type 0, so uid is 1<<3 = 8 and log_cli_time is 11<<3 = 88. The two strings
         * use type 2, giving 58 for cli_appid (7<<3|2) and 82 for version_string (10<<3|2).
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 58, 64, 72, 82, 88 }, new String[] { "uid", "aid", "cid", "tid", "roomid", "srv_appid", "cli_appid", "platform", "version_code", "version_string", "log_cli_time" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), "", Integer.valueOf(0), Long.valueOf(0L), "", Long.valueOf(0L) }, CliQosCtlReq.class);
        public final PBInt64Field uid = PBField.initInt64(0L);
        public final PBInt64Field aid = PBField.initInt64(0L);
        public final PBInt64Field cid = PBField.initInt64(0L);
        public final PBInt64Field tid = PBField.initInt64(0L);
        public final PBInt64Field roomid = PBField.initInt64(0L);
        public final PBInt64Field srv_appid = PBField.initInt64(0L);
        public final PBStringField cli_appid = PBField.initString("");
        /**
         * platform is the only 32-bit integer in the request, so its map default is an Integer
         * rather than a Long.
         */
        public final PBInt32Field platform = PBField.initInt32(0);
        public final PBInt64Field version_code = PBField.initInt64(0L);
        public final PBStringField version_string = PBField.initString("");
        public final PBInt64Field log_cli_time = PBField.initInt64(0L);
    }

    public static final class CliQosCtlRsp extends MessageMicro<CliQosCtlRsp> {

        public static final int H5_ROOM_URL_FIELD_NUMBER = 4;
        public static final int JUMP_H5_ROOM_FIELD_NUMBER = 3;
        public static final int RCODE_FIELD_NUMBER = 1;
        public static final int RMSG_FIELD_NUMBER = 2;
        public static final int SCH_TIME_MS_FIELD_NUMBER = 5;
        public static final int STREAM_PROTO_FIELD_NUMBER = 7;
        public static final int SWITCH_REASON_FIELD_NUMBER = 6;
        /**
         * rmsg 18, h5_room_url 34 and switch_reason 50 carry wire type 2 as length-delimited
         * strings. jump_h5_room 24 is a varint boolean defaulting to false, and sch_time_ms 40 is
         * a 64-bit varint.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34, 40, 50, 56 }, new String[] { "rcode", "rmsg", "jump_h5_room", "h5_room_url", "sch_time_ms", "switch_reason", "stream_proto" }, new Object[] { Integer.valueOf(0), "", Boolean.valueOf(false), "", Long.valueOf(0L), "", Integer.valueOf(0) }, CliQosCtlRsp.class);
        public final PBInt32Field rcode = PBField.initInt32(0);
        public final PBStringField rmsg = PBField.initString("");
        public final PBBoolField jump_h5_room = PBField.initBool(false);
        public final PBStringField h5_room_url = PBField.initString("");
        public final PBInt64Field sch_time_ms = PBField.initInt64(0L);
        public final PBStringField switch_reason = PBField.initString("");
        public final PBInt32Field stream_proto = PBField.initInt32(0);
    }
}
