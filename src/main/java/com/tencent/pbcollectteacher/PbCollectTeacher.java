/*
 * Declares the request and response for a collect-teacher call. The request sends a 64-bit uid and
 * a 32-bit collect value after the pbmsghead request head. The response returns a result value
 * after the response head.
 */
package com.tencent.pbcollectteacher;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;

public final class PbCollectTeacher {

  private PbCollectTeacher() {}

  public static final class CollectTeacherReq extends MessageMicro<CollectTeacherReq> {

    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int UINT64_UID_FIELD_NUMBER = 2;
    public static final int UINT32_COLLECT_FIELD_NUMBER = 3;
    /**
     * Tag 10 is the head at field 1 as a nested message with a null default. Tags 16 and 24 are
     * varints at fields 2 and 3. The uid default is a Long, matching its PBUInt64Field, while
     * collect's default is an Integer.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "head", "uint64_uid", "uint32_collect" }, new Object[] { null, Long.valueOf(0L), Integer.valueOf(0) }, CollectTeacherReq.class);
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    public final PBUInt64Field uint64_uid = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_collect = PBField.initUInt32(0);
  }

  public static final class CollectTeacherRsp extends MessageMicro<CollectTeacherRsp> {

    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int UINT32_RESULT_FIELD_NUMBER = 2;
    /**
     * Follows the request's first two tags: the head at field 1 (tag 10) and then the result as a
     * varint at field 2 (tag 16), defaulting to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "head", "uint32_result" }, new Object[] { null, Integer.valueOf(0) }, CollectTeacherRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBUInt32Field uint32_result = PBField.initUInt32(0);
  }
}
