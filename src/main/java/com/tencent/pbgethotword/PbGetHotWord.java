/*
 * Defines the request and response messages for fetching hot words as MessageMicro protobuf
 * classes. The request carries only a request head. The response carries a response head plus a
 * repeated list of HotWord entries, each with a numeric id, a text value and a link. Each class
 * pairs its public field objects with a static field map that lists wire tags, field names and
 * defaults by position.
 */
package com.tencent.pbgethotword;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.pbmsghead.pbmsghead;

public final class PbGetHotWord
{
  /**
   * The private constructor keeps the outer class uninstantiable; only its nested message types
   * are used.
   */
  private PbGetHotWord() {}
  
  public static final class GetHotWordsRsp
    extends MessageMicro<GetHotWordsRsp>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int RPT_WORDS_FIELD_NUMBER = 2;
    /**
     * Tags follow the protobuf rule of field number times eight plus wire type. So 10 is field 1
     * with wire type 2 (length-delimited, here the embedded head), and 18 is field 2, also
     * length-delimited, because each repeated HotWord is an embedded message.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "rpt_words" }, new Object[] { null, null }, GetHotWordsRsp.class);
    /**
     * The head starts as an empty instance, so it is non-null before any decoding, but it is not
     * final and can be replaced.
     */
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBRepeatMessageField<HotWord> rpt_words = PBField.initRepeatMessage(HotWord.class);
    
    public static final class HotWord
      extends MessageMicro<GetHotWordsRsp.HotWord>
    {
      public static final int STRING_LINK_FIELD_NUMBER = 3;
      public static final int STRING_VALUE_FIELD_NUMBER = 2;
      public static final int UINT32_HOT_ID_FIELD_NUMBER = 1;
      /**
       * Tag 8 is field 1 as a varint (1*8+0), while 18 and 26 are fields 2 and 3 as
       * length-delimited strings. The defaults 0, "" and "" match the initializers below, even
       * though the fields are declared in a different order.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "uint32_hot_id", "string_value", "string_link" }, new Object[] { Integer.valueOf(0), "", "" }, GetHotWordsRsp.HotWord.class);
      public final PBStringField string_link = PBField.initString("");
      public final PBStringField string_value = PBField.initString("");
      public final PBUInt32Field uint32_hot_id = PBField.initUInt32(0);
    }
  }
  
  public static final class GetHotWordsReq
    extends MessageMicro<GetHotWordsReq>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "head" }, new Object[] { null }, GetHotWordsReq.class);
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
  }
}
