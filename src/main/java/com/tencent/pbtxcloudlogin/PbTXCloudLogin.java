/*
 * Protocol-buffer message classes for four cloud login bodies, two requests and two responses,
 * built on MessageMicro. Each class declares public PBField members with their initial values. In
 * a static block, each class passes MessageMicro.initFieldMap parallel arrays of wire tags, Java
 * field names and defaults. The FIELD_NUMBER constants are the field numbers folded into those
 * tags.
 */
package com.tencent.pbtxcloudlogin;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbTXCloudLogin {

    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;

    /**
     * The private constructor means the outer class only groups the nested message types and is
     * never instantiated.
     */
    private PbTXCloudLogin() {
    }

    public static final class TxcloudGetTlsPrivilegeKeyReqBody extends MessageMicro<TxcloudGetTlsPrivilegeKeyReqBody> {
        public static final int BUSS_TYPE_FIELD_NUMBER = 1;
        public static final int UINT32_SDK_APPID_FIELD_NUMBER = 2;
        public static final int UINT32_TERM_ID_FIELD_NUMBER = 3;
        public static final int UINT64_WANT_PRIVILEGE_MAP_FIELD_NUMBER = 4;
        public static final int BYTES_NICK_FIELD_NUMBER = 5;
        public static final int UINT32_PLATFORM_FIELD_NUMBER = 6;
        /**
         * Filled once by the static block below and shared by every instance of the message.
         */
        static final FieldMap __fieldMap__;
        /**
         * Fields are declared in type order, not field-number order. The field map lists them by
         * number, so a new field needs its tag, exact name and default inserted at the same
         * position in all three arrays.
         */
        public final PBBytesField bytes_nick = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBEnumField buss_type = PBField.initEnum(0);
        public final PBUInt32Field uint32_platform = PBField.initUInt32(0);
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
        /**
         * Its map default is a Long, while the enum and 32-bit fields use Integer, matching the
         * 64-bit width.
         */
        public final PBUInt64Field uint64_want_privilege_map = PBField.initUInt64(0);

        static {
            // Entry i of each array describes one field. Each tag is field number times eight plus
            // the protobuf wire type. For example, buss_type is 1*8+0 = 8 as a varint, and
            // bytes_nick is 5*8+2 = 42 as length-delimited bytes.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 48}, new String[]{"buss_type", "uint32_sdk_appid", "uint32_term_id", "uint64_want_privilege_map", "bytes_nick", "uint32_platform"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0)}, TxcloudGetTlsPrivilegeKeyReqBody.class);
        }
    }

    /**
     * Seventeen-field response body, with int32_err_code and str_err_msg as fields 1 and 2.
     */
    public static final class TxcloudGetTlsPrivilegeKeyRspBody extends MessageMicro<TxcloudGetTlsPrivilegeKeyRspBody> {
        public static final int INT32_ERR_CODE_FIELD_NUMBER = 1;
        public static final int STR_ERR_MSG_FIELD_NUMBER = 2;
        public static final int BYTES_PRIV_MAP_ENCRYPT_FIELD_NUMBER = 3;
        public static final int UINT32_ROLE_TYPE_FIELD_NUMBER = 4;
        public static final int UINT64_PRIVILEGE_MAP_FIELD_NUMBER = 5;
        public static final int BYTES_USER_SIG_FIELD_NUMBER = 6;
        public static final int UINT32_ACCOUNT_TYPE_FIELD_NUMBER = 7;
        public static final int UINT32_ROOM_ID_FIELD_NUMBER = 8;
        public static final int UINT32_IS_TXCLOUD_FIELD_NUMBER = 9;
        public static final int UINT32_TERM_ID_FIELD_NUMBER = 10;
        public static final int UINT64_UIN_FIELD_NUMBER = 11;
        public static final int UINT32_ATTEND_TIME_FIELD_NUMBER = 12;
        public static final int UINT64_TINY_ID_FIELD_NUMBER = 13;
        public static final int UINT32_USE_SPEEDOUT_FIELD_NUMBER = 14;
        public static final int UINT32_SDK_APPID_FIELD_NUMBER = 15;
        public static final int UINT32_ROOM_TYPE_FIELD_NUMBER = 16;
        public static final int UINT32_ROOM_MODE_FIELD_NUMBER = 17;
        static final FieldMap __fieldMap__;
        public final PBBytesField bytes_priv_map_encrypt = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_user_sig = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBInt32Field int32_err_code = PBField.initInt32(0);
        public final PBStringField str_err_msg = PBField.initString("");
        public final PBUInt32Field uint32_attend_time = PBField.initUInt32(0);
        public final PBUInt32Field uint32_account_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_is_txcloud = PBField.initUInt32(0);
        public final PBUInt32Field uint32_role_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_room_id = PBField.initUInt32(0);
        public final PBUInt32Field uint32_room_mode = PBField.initUInt32(0);
        public final PBUInt32Field uint32_room_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
        public final PBUInt32Field uint32_use_speedout = PBField.initUInt32(0);
        public final PBUInt64Field uint64_privilege_map = PBField.initUInt64(0);
        public final PBUInt64Field uint64_tiny_id = PBField.initUInt64(0);
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0);

        static {
            // Same layout: str_err_msg gets 2*8+2 = 18, and the bytes fields 3 and 6 get 26 and
            // 50. The last tags, 128 and 136, belong to fields 16 and 17 and take two varint bytes
            // on the wire.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 40, 50, 56, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136}, new String[]{"int32_err_code", "str_err_msg", "bytes_priv_map_encrypt", "uint32_role_type", "uint64_privilege_map", "bytes_user_sig", "uint32_account_type", "uint32_room_id", "uint32_is_txcloud", "uint32_term_id", "uint64_uin", "uint32_attend_time", "uint64_tiny_id", "uint32_use_speedout", "uint32_sdk_appid", "uint32_room_type", "uint32_room_mode"}, new Object[]{Integer.valueOf(0), "", ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0), Integer.valueOf(0), Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)}, TxcloudGetTlsPrivilegeKeyRspBody.class);
        }
    }

    /**
     * Three-field request body; all three fields are varints, so the tags are 8, 16 and 24.
     */
    public static final class TxcloudGetLoginReqBody extends MessageMicro<TxcloudGetLoginReqBody> {
        public static final int BUSS_TYPE_FIELD_NUMBER = 1;
        public static final int UINT32_SDK_APPID_FIELD_NUMBER = 2;
        public static final int UINT32_IS_LOGIN_FIELD_NUMBER = 3;
        static final FieldMap __fieldMap__;
        public final PBEnumField buss_type = PBField.initEnum(0);
        public final PBUInt32Field uint32_is_login = PBField.initUInt32(0);
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);

        static {
            // uint32_sdk_appid is field 2 and uint32_is_login is field 3, the reverse of their
            // declaration order above.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"buss_type", "uint32_sdk_appid", "uint32_is_login"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)}, TxcloudGetLoginReqBody.class);
        }
    }

    /**
     * Single-field response body carrying bytes_sig.
     */
    public static final class TxcloudGetLoginRspBody extends MessageMicro<TxcloudGetLoginRspBody> {
        public static final int BYTES_SIG_FIELD_NUMBER = 1;
        static final FieldMap __fieldMap__;
        public final PBBytesField bytes_sig = PBField.initBytes(ByteStringMicro.EMPTY);

        static {
            // Tag 10 is field 1 with wire type 2, the length-delimited type used for bytes.
            __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_sig"}, new Object[]{ByteStringMicro.EMPTY}, TxcloudGetLoginRspBody.class);
        }
    }
}
