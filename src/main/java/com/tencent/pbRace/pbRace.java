package com.tencent.pbRace;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class pbRace {

  private pbRace() {}

  public static final class QAppReq extends MessageMicro<QAppReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "start_time" }, new Object[] { Long.valueOf(0L) }, QAppReq.class);
    public final PBUInt64Field start_time = PBField.initUInt64(0L);
  }
}
