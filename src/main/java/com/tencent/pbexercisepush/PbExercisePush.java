/*
 * Push payload for exercise events: SubCmd0x2ExamInfo carries a sub-command number and three
 * nested message slots, for an exam start, an exam end and a closed exam with answer counts. The
 * three nested types share exam id, term id and video room id, but at different field numbers, so
 * a field name does not fix its wire position across types. Nothing here ties uint32_sub_cmd to
 * which slot is filled.
 */
package com.tencent.pbexercisepush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbExercisePush {
  private PbExercisePush() {}
  
  public static final class SubCmd0x2ExamInfo extends MessageMicro<SubCmd0x2ExamInfo> {
    /**
     * Tag 8 is varint field 1, and 18, 26 and 34 are length-delimited fields 2–4 for the nested
     * messages, whose defaults are null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_class_exam", "msg_subcmd0x2_class_exam_end", "msg_subcmd0x3_class_exam_show_answer" }, new Object[] { Integer.valueOf(0), null, null, null }, SubCmd0x2ExamInfo.class);
    
    public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
    
    /**
     * Nested slots are not final and start as fresh empty instances rather than null.
     */
    public PbExercisePush.SubCmd0x2ExamInfo.SubCmd0x1ClassExam msg_subcmd0x1_class_exam = new SubCmd0x1ClassExam();
    
    public PbExercisePush.SubCmd0x2ExamInfo.SubCmd0x2ClassExamEnd msg_subcmd0x2_class_exam_end = new SubCmd0x2ClassExamEnd();
    
    public PbExercisePush.SubCmd0x2ExamInfo.SubCmd0x3ClassExamClosed msg_subcmd0x3_class_exam_show_answer = new SubCmd0x3ClassExamClosed();
    
    public static final class SubCmd0x1ClassExam extends MessageMicro<SubCmd0x1ClassExam> {
      /**
       * Tags 8 to 40, in steps of 8, are varint fields 1–5; 50 is ext_data as length-delimited
       * field 6 (50 = 6×8+2); and 56 is varint field 7. 64-bit fields default to Long 0 and 32-bit
       * ones to Integer 0.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 50, 56 }, new String[] { "uint64_exam_id", "uint64_start_time", "uint32_termid", "uint32_video_room_id", "need_full_screen", "ext_data", "practice_mode" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0) }, SubCmd0x1ClassExam.class);
      
      public final PBUInt64Field uint64_exam_id = PBField.initUInt64(0L);
      
      public final PBUInt64Field uint64_start_time = PBField.initUInt64(0L);
      
      public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
      
      public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
      
      public final PBUInt32Field need_full_screen = PBField.initUInt32(0);
      
      public final PBStringField ext_data = PBField.initString("");
      
      public final PBUInt32Field practice_mode = PBField.initUInt32(0);
    }
    
    public static final class SubCmd0x2ClassExamEnd extends MessageMicro<SubCmd0x2ClassExamEnd> {
      /**
       * Varint fields 1–3 (tags 8, 16 and 24). Here uint32_termid is field 2, whereas in
       * SubCmd0x1ClassExam it is field 3.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uint64_exam_id", "uint32_termid", "uint32_video_room_id" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x2ClassExamEnd.class);
      
      public final PBUInt64Field uint64_exam_id = PBField.initUInt64(0L);
      
      public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
      
      public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
    }
    
    public static final class SubCmd0x3ClassExamClosed extends MessageMicro<SubCmd0x3ClassExamClosed> {
      /**
       * Tags 8–48 are varint fields 1–6, with total_count at field 5 and right_count at field 6.
       * ext_data is length-delimited field 7 (58 = 7×8+2), and practice_mode is varint field 8
       * (tag 64).
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 58, 64 }, new String[] { "uint64_exam_id", "uint32_termid", "uint32_video_room_id", "need_full_screen", "total_count", "right_count", "ext_data", "practice_mode" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0) }, SubCmd0x3ClassExamClosed.class);
      
      public final PBUInt64Field uint64_exam_id = PBField.initUInt64(0L);
      
      public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
      
      public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
      
      public final PBUInt32Field need_full_screen = PBField.initUInt32(0);
      
      public final PBUInt32Field total_count = PBField.initUInt32(0);
      
      public final PBUInt32Field right_count = PBField.initUInt32(0);
      
      public final PBStringField ext_data = PBField.initString("");
      
      public final PBUInt32Field practice_mode = PBField.initUInt32(0);
    }
  }
}
