/*
 * Protobuf message holders for a to-do count query: an empty request and a response with four
 * unsigned 32-bit counters. Each nested class pairs a static MessageMicro field map, which drives
 * encoding and decoding, with public field objects that hold the values.
 */
package com.tencent.pbtodotasks;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class pbtodotasks {
	
  private pbtodotasks() {
  }

  public static final class QueryTodoTasksReq extends MessageMicro<QueryTodoTasksReq> {
    /**
     * The tag, name and default arrays are empty, so this request declares no fields and has
     * nothing to put on the wire.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] {  }, 
      new String[] {  }, 
      new Object[] {  }, 
      pbtodotasks.QueryTodoTasksReq.class);
  }

  public static final class QueryTodoTasksRsp extends MessageMicro<QueryTodoTasksRsp> {
    public static final int NUM_WATCHING_FIELD_NUMBER = 1;
    public static final int NUM_EXAM_FIELD_NUMBER = 2;
    public static final int NUM_REPORT_FIELD_NUMBER = 3;
    public static final int NUM_NOTES_FIELD_NUMBER = 4;
    /**
     * Each tag is the field number shifted left three bits, combined with wire type 0 for a
     * varint, so num_notes is 4<<3 = 32.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 8, 16, 24, 32 }, 
      new String[] { "num_watching", "num_exam", "num_report", "num_notes" }, 
      new Object[] {  Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, 
      pbtodotasks.QueryTodoTasksRsp.class);
    public final PBUInt32Field num_watching = PBField.initUInt32(0);
    public final PBUInt32Field num_exam = PBField.initUInt32(0);
    public final PBUInt32Field num_report = PBField.initUInt32(0);
    public final PBUInt32Field num_notes = PBField.initUInt32(0);
  }
}
