/*
 * Declares messages for binding an account by code and for reading back the bound account. Both
 * requests carry a uint32 edu_appid, and the bind request also passes wx_app_id, wx_code, ttype
 * and tversion. Both responses return the same five fields, four strings and a uint64 wx_uid. The
 * two response classes have identical tags, names and defaults, so they decode the same bytes the
 * same way.
 */
package com.tencent.pbbindcashaccount;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbBindCashAccount {
    private PbBindCashAccount() {
    }

    public static final class BindWxAccountRsp extends MessageMicro<BindWxAccountRsp> {
        /**
         * The map follows tag order, not the declaration order below. wx_uid is declared first but
         * is field 5, at tag 40 = 5 << 3 | 0, and its 0L default matches its 64-bit varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 40}, new String[]{"wx_app_id", "wx_open_id", "wx_nickname", "wx_avatar_url", "wx_uid"}, new Object[]{"", "", "", "", 0L}, BindWxAccountRsp.class);
        public final PBUInt64Field wx_uid = PBField.initUInt64(0);
        public final PBStringField wx_app_id = PBField.initString("");
        public final PBStringField wx_open_id = PBField.initString("");
        public final PBStringField wx_nickname = PBField.initString("");
        public final PBStringField wx_avatar_url = PBField.initString("");
    }

    public static final class BindWxAccountReq extends MessageMicro<BindWxAccountReq> {
        /**
         * Tags 8 and 32 are varints for edu_appid and ttype. Tags 18, 26 and 42 are
         * length-delimited strings for fields 2, 3 and 5.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 42}, new String[]{"edu_appid", "wx_app_id", "wx_code", "ttype", "tversion"}, new Object[]{0, "", "", 0, ""}, BindWxAccountReq.class);
        public final PBUInt32Field edu_appid = PBField.initUInt32(0);
        public final PBStringField wx_app_id = PBField.initString("");
        public final PBStringField wx_code = PBField.initString("");
        public final PBUInt32Field ttype = PBField.initUInt32(0);
        public final PBStringField tversion = PBField.initString("");
    }

    public static final class GetWxAccountRsp extends MessageMicro<GetWxAccountRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 40}, new String[]{"wx_app_id", "wx_open_id", "wx_nickname", "wx_avatar_url", "wx_uid"}, new Object[]{"", "", "", "", 0L}, GetWxAccountRsp.class);
        public final PBUInt64Field wx_uid = PBField.initUInt64(0);
        public final PBStringField wx_app_id = PBField.initString("");
        public final PBStringField wx_open_id = PBField.initString("");
        public final PBStringField wx_nickname = PBField.initString("");
        public final PBStringField wx_avatar_url = PBField.initString("");
    }

    public static final class GetWxAccountReq extends MessageMicro<GetWxAccountReq> {
        /**
         * Holds a single varint, field 1 at tag 8, which defaults to 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"edu_appid"}, new Object[]{0}, GetWxAccountReq.class);
        public final PBUInt32Field edu_appid = PBField.initUInt32(0);
    }
}
