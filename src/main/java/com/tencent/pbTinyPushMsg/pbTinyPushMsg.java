/*
 * Defines push-message protobuf types. A push message names its target users as a repeated list of
 * user-info entries and carries a reliable-delivery config, which in turn holds one reliable
 * message and also a repeated list of them. The field maps tie each wire tag to a public field by
 * name, and three int constants with values 0 to 2 are declared alongside.
 */
package com.tencent.pbTinyPushMsg;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbTinyPushMsg {
  public static final int PUSH_SCOPE_MULTI = 2;
  public static final int PUSH_SCOPE_NONE = 0;
  public static final int PUSH_SCOPE_SINGLE = 1;

  private pbTinyPushMsg() {}

  public static final class ReliableConfig extends MessageMicro<ReliableConfig> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"type", "reliable_msg", "reliable_list"}, new Object[]{Integer.valueOf(0), null, null}, ReliableConfig.class);
    public final PBEnumField type = PBField.initEnum(0);
    /**
     * This nested single-message field (tag 18, field 2) is not final, unlike the scalar fields,
     * so callers may replace the instance outright.
     */
    public pbTinyPushMsg.ReliableMessage reliable_msg = new pbTinyPushMsg.ReliableMessage();
    public final PBRepeatMessageField<pbTinyPushMsg.ReliableMessage> reliable_list = PBField.initRepeatMessage(pbTinyPushMsg.ReliableMessage.class);
  }

  public static final class ReliableMessage extends MessageMicro<ReliableMessage> {
    /**
     * The name array pairs tags with fields by position, so tag 10 goes with uid and tag 40 with
     * room_id, even though the declarations below run in a different order.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40}, new String[]{"uid", "reliable_seq", "msg_timestamp", "msg_expire", "room_id"}, new Object[]{"", Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L)}, ReliableMessage.class);
    public final PBUInt32Field msg_expire = PBField.initUInt32(0);
    public final PBUInt64Field msg_timestamp = PBField.initUInt64(0L);
    public final PBInt64Field reliable_seq = PBField.initInt64(0L);
    public final PBUInt64Field room_id = PBField.initUInt64(0L);
    public final PBStringField uid = PBField.initString("");
  }

  public static final class TinyPushMessage extends MessageMicro<TinyPushMessage> {
    /**
     * The tags give field numbers 1 to 5 and 7 to 9; for example, 56 is 7<<3 | 0, a varint. Number
     * 6 is not used, and room_seq is a string while room_id is a uint64.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 42, 56, 66, 72}, new String[]{"to_user_list", "important", "from_user", "room_id", "reliable_cfg", "report_mark", "room_seq", "begin_time_stamp"}, new Object[]{null, Integer.valueOf(0), "", Long.valueOf(0L), null, Integer.valueOf(0), "", Long.valueOf(0L)}, TinyPushMessage.class);
    public final PBUInt64Field begin_time_stamp = PBField.initUInt64(0L);
    public pbTinyPushMsg.ReliableConfig reliable_cfg = new pbTinyPushMsg.ReliableConfig();
    public final PBUInt32Field report_mark = PBField.initUInt32(0);
    public final PBUInt64Field room_id = PBField.initUInt64(0L);
    public final PBStringField room_seq = PBField.initString("");
    public final PBStringField from_user = PBField.initString("");
    public final PBUInt32Field important = PBField.initUInt32(0);
    /**
     * This repeated message field starts empty; each entry is one TinyPushUserInfo with uid and
     * guid strings.
     */
    public final PBRepeatMessageField<pbTinyPushMsg.TinyPushUserInfo> to_user_list = PBField.initRepeatMessage(pbTinyPushMsg.TinyPushUserInfo.class);
  }

  public static final class TinyPushUserInfo extends MessageMicro<TinyPushUserInfo> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"uid", "guid"}, new Object[]{"", ""}, TinyPushUserInfo.class);
    public final PBStringField guid = PBField.initString("");
    public final PBStringField uid = PBField.initString("");
  }
}
