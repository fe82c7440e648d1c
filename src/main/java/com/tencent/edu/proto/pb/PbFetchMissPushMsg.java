/*
 * Protocol buffer message classes on a MessageMicro runtime for fetching and acknowledging push
 * messages. The fetch request carries one int64, a repeated int64 list and a uint32. The response
 * holds a repeated PushBizMsg, and each PushBizMsg wraps repeated PushElement string key/value
 * pairs plus an int64. An ack request and an empty ack response complete the set. Each class pairs
 * public field objects with a static __fieldMap__ whose parallel arrays list wire tags, field
 * names and defaults in the order the fields are declared.
 */
package com.tencent.edu.proto.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class PbFetchMissPushMsg {
  private PbFetchMissPushMsg() {}
  
  public static final class FetchMissPushMsgReq
    extends MessageMicro<FetchMissPushMsgReq>
  {
    public static final int INT64_MAX_MSG_SEQ_NO_FIELD_NUMBER = 1;
    public static final int INT64_MISS_MSG_SEQ_NO_FIELD_NUMBER = 2;
    public static final int UINT32_CHANNEL_FIELD_NUMBER = 3;
    /**
     * Tags follow the protobuf rule of field number times eight plus wire type: 8, 16 and 24 are
     * varint tags for fields 1, 2 and 3, so the repeated int64 list is sent as separate varint
     * entries.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "int64_max_msg_seq_no", "int64_miss_msg_seq_no", "uint32_channel" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0) }, FetchMissPushMsgReq.class);
    public final PBInt64Field int64_max_msg_seq_no = PBField.initInt64(0L);
    /**
     * Holds any number of int64 values and starts empty.
     */
    public final PBRepeatField<Long> int64_miss_msg_seq_no = PBField.initRepeat(PBInt64Field.__repeatHelper__);
    public final PBUInt32Field uint32_channel = PBField.initUInt32(0);
  }
  
  public static final class FetchMissPushMsgRsp
    extends MessageMicro<FetchMissPushMsgRsp>
  {
    public static final int PUSH_BIZ_MSG_FIELD_NUMBER = 1;
    /**
     * Tag 10 is field 1 with wire type 2, the length-delimited encoding used for embedded
     * messages, and the null default means a message list has no scalar default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "push_biz_msg" }, new Object[] { null }, FetchMissPushMsgRsp.class);
    public final PBRepeatMessageField<PbFetchMissPushMsg.PushBizMsg> push_biz_msg = PBField.initRepeatMessage(PbFetchMissPushMsg.PushBizMsg.class);
  }
  
  public static final class PushBizMsg
    extends MessageMicro<PushBizMsg>
  {
    public static final int DATA_FIELD_NUMBER = 1;
    public static final int INT64_MSG_SEQ_NO_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "data", "int64_msg_seq_no" }, new Object[] { null, Long.valueOf(0L) }, PushBizMsg.class);
    public final PBRepeatMessageField<PbFetchMissPushMsg.PushElement> data = PBField.initRepeatMessage(PbFetchMissPushMsg.PushElement.class);
    public final PBInt64Field int64_msg_seq_no = PBField.initInt64(0L);
  }
  
  public static final class PushElement
    extends MessageMicro<PushElement>
  {
    public static final int STRING_KEY_FIELD_NUMBER = 1;
    public static final int STRING_VALUE_FIELD_NUMBER = 2;
    /**
     * Both strings are length-delimited, with tags 10 and 18 for fields 1 and 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "string_key", "string_value" }, new Object[] { "", "" }, PushElement.class);
    public final PBStringField string_key = PBField.initString("");
    public final PBStringField string_value = PBField.initString("");
  }
  
  public static final class PushMsgAckReq
    extends MessageMicro<PushMsgAckReq>
  {
    public static final int INT64_MAX_MSG_SEQ_NO_FIELD_NUMBER = 1;
    public static final int UINT32_CHANNEL_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "int64_max_msg_seq_no", "uint32_channel" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, PushMsgAckReq.class);
    public final PBInt64Field int64_max_msg_seq_no = PBField.initInt64(0L);
    public final PBUInt32Field uint32_channel = PBField.initUInt32(0);
  }
  
  public static final class PushMsgAckRsp
    extends MessageMicro<PushMsgAckRsp>
  {
    /**
     * The parallel arrays are empty, so an instance carries no fields at all.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], PushMsgAckRsp.class);
  }
}
