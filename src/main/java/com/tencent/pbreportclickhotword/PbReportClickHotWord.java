package com.tencent.pbreportclickhotword;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbReportClickHotWord {

  private PbReportClickHotWord() {}

  public static final class SerachHotWordReq extends MessageMicro<SerachHotWordReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_hot_id" }, new Object[] { Integer.valueOf(0) }, SerachHotWordReq.class);
    public final PBUInt32Field uint32_hot_id = PBField.initUInt32(0);
  }
}
