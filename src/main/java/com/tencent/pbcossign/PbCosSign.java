/*
 * Defines a request/response pair for fetching a signature. GetCosSignReq sends a bucket name and
 * a file id as strings, and GetCosSignRsp returns one signature string; each class registers its
 * fields with MessageMicro through a static field map.
 */
package com.tencent.pbcossign;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

public final class PbCosSign {

    public static final class GetCosSignReq extends MessageMicro<GetCosSignReq> {

        public static final int BUCKET_NAME_FIELD_NUMBER = 1;
        public static final int FILE_ID_FIELD_NUMBER = 2;

        /**
         * Tag 10 is field 1 with wire type 2 (1<<3|2) and 18 is field 2 with the same type, so
         * both strings are length-delimited; each tag shifted right by three must equal the
         * matching FIELD_NUMBER constant.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"bucket_name", "file_id"},
                new Object[]{"", ""},
                GetCosSignReq.class);

        public final PBStringField bucket_name = PBField.initString("");
        public final PBStringField file_id = PBField.initString("");
    }

    public static final class GetCosSignRsp extends MessageMicro<GetCosSignRsp> {

        public static final int SIGNATURE_FIELD_NUMBER = 1;

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"signature"},
                new Object[]{""},
                GetCosSignRsp.class);

        public final PBStringField signature = PBField.initString("");
    }

    private PbCosSign() {}
}
