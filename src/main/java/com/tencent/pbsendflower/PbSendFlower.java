/*
 * Declares the protobuf messages for a flower-giving feature between students and teachers. It
 * covers sending flowers, querying student, teacher and score-based flower counts, reading a
 * forbid flag for a room, and exchanging a student's flowers. It also defines MsgBody, a list of
 * MsgEntry wrappers around SendFlower. Several responses reuse StudentFlower or TeacherFlower as a
 * nested message, and SendFlower is embedded in both MsgEntry and ReqBody. Each class registers
 * its fields once in a static field map keyed by wire tag.
 */
package com.tencent.pbsendflower;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbSendFlower {
  private PbSendFlower() {}
  
  /**
   * Carries a single flower count as a varint at field 1 (tag 8).
   */
  public static final class ExchangeStudentFlowerReq extends MessageMicro<ExchangeStudentFlowerReq> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public final PBUInt32Field student_flower_cnt = PBField.initUInt32(0);
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "student_flower_cnt" }, new Object[] { 0 }, ExchangeStudentFlowerReq.class);
    }
  }
  
  /**
   * Nested message fields such as student_flower are plain non-final instances rather than PBField
   * wrappers, so the whole sub-message can be replaced by assignment. The field map gives them a
   * null default, and tag 10 = 1<<3|2 marks them as length-delimited.
   */
  public static final class ExchangeStudentFlowerRsp extends MessageMicro<ExchangeStudentFlowerRsp> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public PbSendFlower.StudentFlower student_flower = new PbSendFlower.StudentFlower();
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "student_flower" }, new Object[] { null }, ExchangeStudentFlowerRsp.class);
    }
  }
  
  /**
   * One element of GetFlowerScoreRsp.flowerScore: a flower count at field 1 and a score at field
   * 2, both uint32.
   */
  public static final class FlowerScore extends MessageMicro<FlowerScore> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public final PBUInt32Field flowerCnt = PBField.initUInt32(0);
    
    public final PBUInt32Field score = PBField.initUInt32(0);
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "flowerCnt", "score" }, new Object[] { 0, 0 }, FlowerScore.class);
    }
  }
  
  /**
   * Has no fields, since all three arrays are empty. Under standard protobuf encoding it
   * serializes to zero bytes.
   */
  public static final class GetFlowerScoreReq extends MessageMicro<GetFlowerScoreReq> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], GetFlowerScoreReq.class);
    }
  }
  
  /**
   * flowerScore is repeated, so a response may hold zero or more FlowerScore entries, each encoded
   * under tag 10.
   */
  public static final class GetFlowerScoreRsp extends MessageMicro<GetFlowerScoreRsp> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public final PBRepeatMessageField<PbSendFlower.FlowerScore> flowerScore = PBField.initRepeatMessage(PbSendFlower.FlowerScore.class);
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "flowerScore" }, new Object[] { null }, GetFlowerScoreRsp.class);
    }
  }
  
  /**
   * Both ids are uint32 varints, at fields 1 and 2.
   */
  public static final class GetForbidFlowerStateReq extends MessageMicro<GetForbidFlowerStateReq> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    
    public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_termid", "video_room_id" }, new Object[] { 0, 0 }, GetForbidFlowerStateReq.class);
    }
  }
  
  public static final class GetForbidFlowerStateRsp extends MessageMicro<GetForbidFlowerStateRsp> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    /**
     * Declared as a bool, but tag 8 uses the varint wire type, which standard protobuf shares
     * between bool and uint32. A 0 or 1 written as uint32 therefore produces the same bytes.
     */
    public final PBBoolField uint32_flag = PBField.initBool(false);
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_flag" }, new Object[] { false }, GetForbidFlowerStateRsp.class);
    }
  }
  
  /**
   * Another empty request; sending it transmits no field data.
   */
  public static final class GetStudentFlowerCntReq extends MessageMicro<GetStudentFlowerCntReq> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], GetStudentFlowerCntReq.class);
    }
  }
  
  /**
   * Same StudentFlower payload and tag 10 as ExchangeStudentFlowerRsp.
   */
  public static final class GetStudentFlowerCntRsp extends MessageMicro<GetStudentFlowerCntRsp> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public PbSendFlower.StudentFlower student_flower = new PbSendFlower.StudentFlower();
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "student_flower" }, new Object[] { null }, GetStudentFlowerCntRsp.class);
    }
  }
  
  public static final class GetTeacherFlowerCntReq extends MessageMicro<GetTeacherFlowerCntReq> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    /**
     * lesson_id is the only field, at field 1 as a uint32 varint.
     */
    public final PBUInt32Field lesson_id = PBField.initUInt32(0);
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "lesson_id" }, new Object[] { 0 }, GetTeacherFlowerCntReq.class);
    }
  }
  
  public static final class GetTeacherFlowerCntRsp extends MessageMicro<GetTeacherFlowerCntRsp> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public PbSendFlower.TeacherFlower teacher_flower = new PbSendFlower.TeacherFlower();
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "teacher_flower" }, new Object[] { null }, GetTeacherFlowerCntRsp.class);
    }
  }
  
  /**
   * Wraps a repeated list of MsgEntry at tag 10. Each entry pairs term ids with one SendFlower
   * body.
   */
  public static final class MsgBody extends MessageMicro<MsgBody> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public final PBRepeatMessageField<PbSendFlower.MsgEntry> rpt_msg_entry = PBField.initRepeatMessage(PbSendFlower.MsgEntry.class);
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_msg_entry" }, new Object[] { null }, MsgBody.class);
    }
  }
  
  public static final class MsgEntry extends MessageMicro<MsgEntry> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public PbSendFlower.SendFlower msg_body = new PbSendFlower.SendFlower();
    
    public final PBUInt32Field sub_term_id = PBField.initUInt32(0);
    
    public final PBUInt32Field term_id = PBField.initUInt32(0);
    
    static {
      // msg_body is field 3 with tag 26 = 3<<3|2, after the two varint term ids at tags 8 and 16.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "term_id", "sub_term_id", "msg_body" }, new Object[] { 0, 0, null }, MsgEntry.class);
    }
  }
  
  /**
   * Holds the uins as uint64 numbers, while the nested SendFlower holds student_uin and
   * teacher_uin as strings. Code filling both must convert between the two forms.
   */
  public static final class ReqBody extends MessageMicro<ReqBody> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public PbSendFlower.SendFlower msg_body = new PbSendFlower.SendFlower();
    
    public final PBUInt32Field sub_term_id = PBField.initUInt32(0);
    
    public final PBUInt64Field student_uin = PBField.initUInt64(0L);
    
    public final PBUInt64Field teacher_uin = PBField.initUInt64(0L);
    
    public final PBUInt32Field term_id = PBField.initUInt32(0);
    
    public final PBUInt32Field uint32_group_live_room_id = PBField.initUInt32(0);
    
    public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    
    static {
      // msg_body sits at field 6 (50 = 6<<3|2), between video_room_id (40 = 5<<3) and
      // uint32_group_live_room_id (56 = 7<<3). Its default slot is null, like every nested-message
      // field in this file.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 50, 56 }, new String[] { "student_uin", "teacher_uin", "term_id", "sub_term_id", "video_room_id", "msg_body", "uint32_group_live_room_id" }, new Object[] { 0L, 0L, 0, 0, 0, null, 0 }, ReqBody.class);
    }
  }
  
  /**
   * Flower payload shared by MsgEntry and ReqBody. It holds counts, names, uins as text, a tip and
   * a duration.
   */
  public static final class SendFlower extends MessageMicro<SendFlower> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public final PBUInt32Field duration = PBField.initUInt32(0);
    
    public final PBUInt32Field student_flower_cnt = PBField.initUInt32(0);
    
    public final PBStringField student_name = PBField.initString("");
    
    public final PBStringField student_uin = PBField.initString("");
    
    public final PBStringField teacher_name = PBField.initString("");
    
    public final PBUInt32Field teacher_lesson_flower_cnt = PBField.initUInt32(0);
    
    public final PBStringField teacher_uin = PBField.initString("");
    
    public final PBUInt32Field term_id = PBField.initUInt32(0);
    
    public final PBStringField tip = PBField.initString("");
    
    static {
      // String fields take wire type 2: tags 18, 26, 42, 50 and 58 for fields 2, 3, 5, 6 and 7.
      // Counts take type 0: tags 8, 32, 64 and 72 for fields 1, 4, 8 and 9. The names in the map
      // follow this field-number order, not the declaration order.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 42, 50, 58, 64, 72 }, new String[] { "student_flower_cnt", "student_uin", "teacher_uin", "term_id", "teacher_name", "student_name", "tip", "duration", "teacher_lesson_flower_cnt" }, new Object[] { 0, "", "", 0, "", "", "", 0, 0 }, SendFlower.class);
    }
  }
  
  public static final class SendFlowerReq extends MessageMicro<SendFlowerReq> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public final PBUInt32Field duration = PBField.initUInt32(0);
    
    public final PBUInt32Field group_living_room_id = PBField.initUInt32(0);
    
    public final PBUInt32Field student_flower_cnt = PBField.initUInt32(0);
    
    public final PBUInt64Field teacher_uin = PBField.initUInt64(0L);
    
    public final PBUInt32Field term_id = PBField.initUInt32(0);
    
    public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    
    static {
      // teacher_uin at field 4 (tag 32) is the only 64-bit field, so its default is 0L while the
      // other five use Integer 0.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48 }, new String[] { "student_flower_cnt", "duration", "term_id", "teacher_uin", "video_room_id", "group_living_room_id" }, new Object[] { 0, 0, 0, 0L, 0, 0 }, SendFlowerReq.class);
    }
  }
  
  /**
   * student_flower comes first at tag 10, followed by error_code at 16 and err_msg at 26 = 3<<3|2.
   */
  public static final class SendFlowerRsp extends MessageMicro<SendFlowerRsp> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public final PBUInt32Field error_code = PBField.initUInt32(0);
    
    public final PBStringField err_msg = PBField.initString("");
    
    public PbSendFlower.StudentFlower student_flower = new PbSendFlower.StudentFlower();
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26 }, new String[] { "student_flower", "error_code", "err_msg" }, new Object[] { null, 0, "" }, SendFlowerRsp.class);
    }
  }
  
  public static final class StudentFlower extends MessageMicro<StudentFlower> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public final PBUInt32Field student_flower_cnt = PBField.initUInt32(0);
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "student_flower_cnt" }, new Object[] { 0 }, StudentFlower.class);
    }
  }
  
  /**
   * teacher_flower_cnt is field 1 and lesson_flower_cnt is field 2, the reverse of their
   * declaration order. The wire numbers come from the map at tags 8 and 16.
   */
  public static final class TeacherFlower extends MessageMicro<TeacherFlower> {
    static final MessageMicro.FieldMap __fieldMap__;
    
    public final PBUInt32Field lesson_flower_cnt = PBField.initUInt32(0);
    
    public final PBUInt32Field teacher_flower_cnt = PBField.initUInt32(0);
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "teacher_flower_cnt", "lesson_flower_cnt" }, new Object[] { 0, 0 }, TeacherFlower.class);
    }
  }
}
