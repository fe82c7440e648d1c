/*
 * Defines the protobuf message shapes for a push whose outer MsgBody carries a sub-command number
 * plus six nested sub-messages, built on the MessageMicro runtime. Each class declares its fields
 * as PB field objects with zero or empty defaults. A static block in each class then registers a
 * field map that pairs wire tags, Java field names and defaults by position. Those three arrays
 * are the only place the wire tags appear, so they must stay aligned index by index. Three
 * sub-messages share one five-field layout, while the others differ in field numbering and count.
 */
package com.tencent.pbforbidspeechpush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbForbidSpeechPush
{
  /**
   * Private constructor: the outer class only groups the message types and cannot be instantiated
   * from outside.
   */
  private PbForbidSpeechPush() {}
  
  public static final class MsgBody
    extends MessageMicro<MsgBody>
  {
    /**
     * These field-number constants mirror the tags registered below. Each tag is the field number
     * shifted left three bits plus the wire type, so field 2 as a nested message gives (2<<3)|2 =
     * 18.
     */
    public static final int MSG_SUBCMD0X1_PUSH_INFO_CHANGE_FIELD_NUMBER = 2;
    public static final int MSG_SUBCMD0X2_PUSH_PIC_CHANGE_FIELD_NUMBER = 3;
    public static final int MSG_SUBCMD0X3_PUSH_FLOWER_CHANGE_FIELD_NUMBER = 4;
    public static final int MSG_SUBCMD0X4_PUSH_FREQUENCY_CHANGE_FIELD_NUMBER = 5;
    public static final int MSG_SUBCMD0X5_PUSH_ENTERLIMIT_CHANGE_FIELD_NUMBER = 6;
    public static final int MSG_SUBCMD0X6_PUSH_KICK_STU_FIELD_NUMBER = 7;
    /**
     * Per-class field map, filled once in the static block and shared by every instance of the
     * class.
     */
    static final MessageMicro.FieldMap __fieldMap__;
    public static final int UINT32_SUBCMD_FIELD_NUMBER = 1;
    /**
     * Nested sub-message fields are not final and start as fresh empty instances, so they read as
     * non-null unless code reassigns them. Their entries in the defaults array are null.
     */
    public SubCmd0x1PushForbidSpeechChange msg_subcmd0x1_push_info_change = new SubCmd0x1PushForbidSpeechChange();
    public SubCmd0x2PushForbidPicChange msg_subcmd0x2_push_pic_change = new SubCmd0x2PushForbidPicChange();
    public SubCmd0x3PushForbidFlowerChange msg_subcmd0x3_push_flower_change = new SubCmd0x3PushForbidFlowerChange();
    public SubCmd0x4PushSpeechFrequency msg_subcmd0x4_push_frequency_change = new SubCmd0x4PushSpeechFrequency();
    public SubCmd0x5PushEnterSpeechLimit msg_subcmd0x5_push_enterlimit_change = new SubCmd0x5PushEnterSpeechLimit();
    public SubCmd0x6PushKickStu msg_subcmd0x6_push_kick_stu = new SubCmd0x6PushKickStu();
    /**
     * Field 1. Nothing in this class links its value to which sub-messages are filled, so any
     * combination of them can be set alongside it.
     */
    public final PBUInt32Field uint32_subcmd = PBField.initUInt32(0);
    
    static
    {
      // Tag 8 is field 1 with wire type 0 (varint). Tags 18 through 58 step by 8 because fields 2
      // to 7 all use wire type 2 (length-delimited) for nested messages, e.g. 58 = (7<<3)|2.
      int[] fieldTags = new int[7];
      fieldTags[0] = 8;
      fieldTags[1] = 18;
      fieldTags[2] = 26;
      fieldTags[3] = 34;
      fieldTags[4] = 42;
      fieldTags[5] = 50;
      fieldTags[6] = 58;
      // Position i in the tag, name and default arrays describes one field, and each name string
      // is spelled exactly as its Java field. The six nested messages take null defaults; only
      // uint32_subcmd has an Integer zero.
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "uint32_subcmd", "msg_subcmd0x1_push_info_change", "msg_subcmd0x2_push_pic_change", "msg_subcmd0x3_push_flower_change", "msg_subcmd0x4_push_frequency_change", "msg_subcmd0x5_push_enterlimit_change", "msg_subcmd0x6_push_kick_stu" }, new Object[] { Integer.valueOf(0), null, null, null, null, null, null }, MsgBody.class);
    }
  }
  
  public static final class SubCmd0x1PushForbidSpeechChange
    extends MessageMicro<SubCmd0x1PushForbidSpeechChange>
  {
    /**
     * Field numbers here are uin 1, termid 2, flag 3, type 4 and uin_type 5. SubCmd0x2 and
     * SubCmd0x3 repeat this layout, while SubCmd0x4 swaps type and flag.
     */
    public static final int UINT32_FLAG_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    public static final int UINT32_TERMID_FIELD_NUMBER = 2;
    public static final int UINT32_TYPE_FIELD_NUMBER = 4;
    public static final int UINT32_UIN_TYPE_FIELD_NUMBER = 5;
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_flag = PBField.initUInt32(0);
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_uin_type = PBField.initUInt32(0);
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    
    static
    {
      // All five fields are varints, so each tag is the field number times 8: 8, 16, 24, 32, 40.
      // The uint64 uin uses the same wire type as the uint32 fields.
      int[] fieldTags = new int[5];
      fieldTags[0] = 8;
      fieldTags[1] = 16;
      fieldTags[2] = 24;
      fieldTags[3] = 32;
      fieldTags[4] = 40;
      // Names are listed in field-number order, not declaration order, so uint32_flag sits third
      // to match tag 24. The defaults are Long zero for the uint64 uin and Integer zero for the
      // rest.
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "uint64_uin", "uint32_termid", "uint32_flag", "uint32_type", "uint32_uin_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x1PushForbidSpeechChange.class);
    }
  }
  
  public static final class SubCmd0x2PushForbidPicChange
    extends MessageMicro<SubCmd0x2PushForbidPicChange>
  {
    /**
     * Same field numbers and tags as SubCmd0x1PushForbidSpeechChange. The classes are separate, so
     * changing one layout does not change the others.
     */
    public static final int UINT32_FLAG_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    public static final int UINT32_TERMID_FIELD_NUMBER = 2;
    public static final int UINT32_TYPE_FIELD_NUMBER = 4;
    public static final int UINT32_UIN_TYPE_FIELD_NUMBER = 5;
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_flag = PBField.initUInt32(0);
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_uin_type = PBField.initUInt32(0);
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    
    static
    {
      int[] fieldTags = new int[5];
      fieldTags[0] = 8;
      fieldTags[1] = 16;
      fieldTags[2] = 24;
      fieldTags[3] = 32;
      fieldTags[4] = 40;
      // Identical tag, name and default arrays to the first sub-message, bound to this class
      // instead.
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "uint64_uin", "uint32_termid", "uint32_flag", "uint32_type", "uint32_uin_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x2PushForbidPicChange.class);
    }
  }
  
  public static final class SubCmd0x3PushForbidFlowerChange
    extends MessageMicro<SubCmd0x3PushForbidFlowerChange>
  {
    /**
     * Same five-field layout as the first two sub-messages: flag is field 3 and type is field 4.
     */
    public static final int UINT32_FLAG_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    public static final int UINT32_TERMID_FIELD_NUMBER = 2;
    public static final int UINT32_TYPE_FIELD_NUMBER = 4;
    public static final int UINT32_UIN_TYPE_FIELD_NUMBER = 5;
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_flag = PBField.initUInt32(0);
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_uin_type = PBField.initUInt32(0);
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    
    static
    {
      int[] fieldTags = new int[5];
      fieldTags[0] = 8;
      fieldTags[1] = 16;
      fieldTags[2] = 24;
      fieldTags[3] = 32;
      fieldTags[4] = 40;
      // Tags 8 to 40 map to uin, termid, flag, type and uin_type in that order.
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "uint64_uin", "uint32_termid", "uint32_flag", "uint32_type", "uint32_uin_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x3PushForbidFlowerChange.class);
    }
  }
  
  public static final class SubCmd0x4PushSpeechFrequency
    extends MessageMicro<SubCmd0x4PushSpeechFrequency>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * Unlike the first three sub-messages, type is field 3 and flag is field 4 here, with second
     * at 5 and uin_type moved to 6.
     */
    public static final int UINT32_FLAG_FIELD_NUMBER = 4;
    public static final int UINT32_SECOND_FIELD_NUMBER = 5;
    public static final int UINT32_TERMID_FIELD_NUMBER = 2;
    public static final int UINT32_TYPE_FIELD_NUMBER = 3;
    public static final int UINT32_UIN_TYPE_FIELD_NUMBER = 6;
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_flag = PBField.initUInt32(0);
    public final PBUInt32Field uint32_second = PBField.initUInt32(0);
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_uin_type = PBField.initUInt32(0);
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    
    static
    {
      // Six varint fields use tags 8 to 48. Following the swapped numbering, tag 24 maps to
      // uint32_type and tag 32 to uint32_flag.
      int[] fieldTags = new int[6];
      fieldTags[0] = 8;
      fieldTags[1] = 16;
      fieldTags[2] = 24;
      fieldTags[3] = 32;
      fieldTags[4] = 40;
      fieldTags[5] = 48;
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "uint64_uin", "uint32_termid", "uint32_type", "uint32_flag", "uint32_second", "uint32_uin_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x4PushSpeechFrequency.class);
    }
  }
  
  public static final class SubCmd0x5PushEnterSpeechLimit
    extends MessageMicro<SubCmd0x5PushEnterSpeechLimit>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    public static final int UINT32_SECOND_FIELD_NUMBER = 2;
    /**
     * Only two fields, and termid is field 1 here rather than field 2 as in the other
     * sub-messages.
     */
    public static final int UINT32_TERMID_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_second = PBField.initUInt32(0);
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    
    static
    {
      // Both fields are varints: termid is 1<<3 = 8 and second is 2<<3 = 16.
      int[] fieldTags = new int[2];
      fieldTags[0] = 8;
      fieldTags[1] = 16;
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "uint32_termid", "uint32_second" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x5PushEnterSpeechLimit.class);
    }
  }
  
  public static final class SubCmd0x6PushKickStu
    extends MessageMicro<SubCmd0x6PushKickStu>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    public static final int UINT32_TERMID_FIELD_NUMBER = 3;
    /**
     * Numbering differs again: type is field 1 (tag 8), uin is field 2 (tag 16) and termid is
     * field 3 (tag 24).
     */
    public static final int UINT32_TYPE_FIELD_NUMBER = 1;
    public static final int UINT64_UIN_FIELD_NUMBER = 2;
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    
    static
    {
      int[] fieldTags = new int[3];
      fieldTags[0] = 8;
      fieldTags[1] = 16;
      fieldTags[2] = 24;
      // Default types follow field width position by position: Integer, then Long for the uint64
      // uin, then Integer.
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "uint32_type", "uint64_uin", "uint32_termid" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0) }, SubCmd0x6PushKickStu.class);
    }
  }
}
