/*
 * Declares the banner fetch messages. The request holds a uint32 position and a repeated list of
 * grade strings. The response holds a repeated list of banners, each made of a jump link and an
 * image URL. The field maps give each message its wire tags, names and defaults.
 */
package com.tencent.pbbannerinfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class pbbannerinfo {
    private pbbannerinfo() {
    }

    public static final class BannerInfo extends MessageMicro<BannerInfo> {
        public static final int IMG_URL_FIELD_NUMBER = 2;
        public static final int JUMP_LINK_FIELD_NUMBER = 1;
        /**
         * The map follows field numbers, so jump_link (field 1, tag 10) comes before img_url
         * (field 2, tag 18), even though the constants above list them the other way round.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"jump_link", "img_url"}, new Object[]{"", ""}, BannerInfo.class);
        public final PBStringField jump_link = PBField.initString("");
        public final PBStringField img_url = PBField.initString("");
    }

    public static final class GetBannerRsp extends MessageMicro<GetBannerRsp> {
        public static final int BANNER_INFOS_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"banner_infos"}, new Object[]{null}, GetBannerRsp.class);
        public final PBRepeatMessageField<BannerInfo> banner_infos = PBField.initRepeatMessage(BannerInfo.class);
    }

    public static final class GetBannerReq extends MessageMicro<GetBannerReq> {
        public static final int GRADE_FIELD_NUMBER = 2;
        public static final int POSITON_FIELD_NUMBER = 1;
        /**
         * Tag 8 is field 1 as a varint for positon. Tag 18 is field 2, length-delimited, so each
         * grade string is written as its own tag 18 entry.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"positon", "grade"}, new Object[]{0, ""}, GetBannerReq.class);
        public final PBUInt32Field positon = PBField.initUInt32(0);
        /**
         * Holds zero or more grade strings; the string repeat helper lets this generic repeated
         * field carry plain String values.
         */
        public final PBRepeatField<String> grade = PBField.initRepeat(PBStringField.__repeatHelper__);
    }
}
