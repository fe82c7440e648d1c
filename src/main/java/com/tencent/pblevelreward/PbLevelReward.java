/*
 * Declares a level-reward check: a request with no fields and a response that returns one float
 * score.
 */
package com.tencent.pblevelreward;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBFloatField;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbLevelReward {

  /**
   * Private, so the class only groups its two messages.
   */
  private PbLevelReward() {}

  public static final class CheckQQLevelRewardReq extends MessageMicro<CheckQQLevelRewardReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, CheckQQLevelRewardReq.class);
  }

  public static final class CheckQQLevelRewardRsp extends MessageMicro<CheckQQLevelRewardRsp> {
    /**
     * Tag 13 is field 1 with wire type 5 (1 << 3 | 5), a fixed 32-bit value, so the float takes
     * four bytes after its tag whatever its size.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 13 }, new String[] { "score" }, new Object[] { Float.valueOf(0f) }, CheckQQLevelRewardRsp.class);
    public final PBFloatField score = PBField.initFloat(0f);
  }
}
