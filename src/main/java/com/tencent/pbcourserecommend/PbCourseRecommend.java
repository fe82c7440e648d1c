/*
 * A MessageMicro message body with string packet id, name and promotion URL, a 64-bit term id and
 * a 32-bit operation type; the outer class cannot be instantiated and only holds the nested
 * message.
 */
package com.tencent.pbcourserecommend;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbCourseRecommend {
  private PbCourseRecommend() {}
  
  public static final class MsgBody extends MessageMicro<MsgBody> {
    /**
     * Tags are field number times 8 plus wire type: 10, 26 and 34 are string fields 1, 3 and 4
     * (wire type 2), while 16 and 40 are varint fields 2 and 5.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26, 34, 40 }, new String[] { "packet_id", "term_id", "packet_name", "promotion_url", "oper_type" }, new Object[] { "", Long.valueOf(0L), "", "", Integer.valueOf(0) }, MsgBody.class);
    
    public final PBStringField packet_id = PBField.initString("");
    
    public final PBUInt64Field term_id = PBField.initUInt64(0L);
    
    public final PBStringField packet_name = PBField.initString("");
    
    public final PBStringField promotion_url = PBField.initString("");
    
    public final PBUInt32Field oper_type = PBField.initUInt32(0);
  }
}
