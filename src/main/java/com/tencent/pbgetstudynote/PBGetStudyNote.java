/*
 * Defines protobuf-micro messages for listing and deleting study notes. Both requests start with a
 * PbReqMsgHead and both responses with a PbRspMsgHead at field 1. GetStudyNoteReq selects a course
 * and lesson, and GetStudyNoteRsp returns LessonNoteCollection entries that each hold their own
 * repeated NoteData list. DeleteStudyNoteReq names one note by course, lesson and note id. Each
 * field map lines up wire tags, field names and defaults by index.
 */
package com.tencent.pbgetstudynote;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;

public final class PBGetStudyNote
{
  private PBGetStudyNote() {}
  
  public static final class DeleteStudyNoteReq
    extends MessageMicro<DeleteStudyNoteReq>
  {
    /**
     * With no FIELD_NUMBER constants, the numbers come from the tags: 10 is field 1
     * length-delimited (the head), 16 and 24 are varint fields 2 and 3, and 34 is field 4 as a
     * string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 34 }, new String[] { "head", "uint32_course_id", "uint64_lesson_id", "string_note_id" }, new Object[] { null, Integer.valueOf(0), Long.valueOf(0L), "" }, DeleteStudyNoteReq.class);
    /**
     * Unlike the scalar fields, this field is not final, so the whole head object can be replaced;
     * it starts as a fresh instance rather than null.
     */
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    /**
     * It has the same name and type as NoteData.string_note_id, which a list response carries for
     * each note.
     */
    public final PBStringField string_note_id = PBField.initString("");
    public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
    /**
     * The uint64 is held as a Java long, as the Long default in the map shows, so ids of 2^63 or
     * more read back negative.
     */
    public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
  }
  
  public static final class DeleteStudyNoteRsp
    extends MessageMicro<DeleteStudyNoteRsp>
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "head", "uint32_result" }, new Object[] { null, Integer.valueOf(0) }, DeleteStudyNoteRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBUInt32Field uint32_result = PBField.initUInt32(0);
  }
  
  public static final class GetStudyNoteReq
    extends MessageMicro<GetStudyNoteReq>
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "head", "uint32_course_id", "uint64_lesson_id" }, new Object[] { null, Integer.valueOf(0), Long.valueOf(0L) }, GetStudyNoteReq.class);
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
    public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
  }
  
  public static final class GetStudyNoteRsp
    extends MessageMicro<GetStudyNoteRsp>
  {
    /**
     * Field 2 (tag 18) is the repeated lesson list, which gives a two-level result of lessons,
     * each with its own notes; the total count and course mode follow as varint fields 3 and 4.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32 }, new String[] { "head", "rpt_msg_lessonnotelist", "uint32_total_count", "course_mode" }, new Object[] { null, null, Integer.valueOf(0), Integer.valueOf(0) }, GetStudyNoteRsp.class);
    public final PBUInt32Field course_mode = PBField.initUInt32(0);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBRepeatMessageField<PBGetStudyNote.LessonNoteCollection> rpt_msg_lessonnotelist = PBField.initRepeatMessage(PBGetStudyNote.LessonNoteCollection.class);
    public final PBUInt32Field uint32_total_count = PBField.initUInt32(0);
  }
  
  public static final class LessonNoteCollection
    extends MessageMicro<LessonNoteCollection>
  {
    /**
     * Tag 26 is the repeated NoteData list at field 3, with a null default, and tag 34 is the
     * lesson title string at field 4; the other four tags are varints.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 40, 48 }, new String[] { "uint64_lesson_id", "uint32_can_vod", "rpt_msg_notelist", "string_lesson_title", "uint32_lesson_index", "uint64_offset" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), null, "", Integer.valueOf(0), Long.valueOf(0L) }, LessonNoteCollection.class);
    public final PBUInt32Field uint32_can_vod = PBField.initUInt32(0);
    public final PBUInt32Field uint32_lesson_index = PBField.initUInt32(0);
    public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_offset = PBField.initUInt64(0L);
    public final PBRepeatMessageField<PBGetStudyNote.NoteData> rpt_msg_notelist = PBField.initRepeatMessage(PBGetStudyNote.NoteData.class);
    public final PBStringField string_lesson_title = PBField.initString("");
  }
  
  public static final class NoteData
    extends MessageMicro<NoteData>
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 42, 48 }, new String[] { "uint32_note_type", "string_title", "string_note_url", "int64_relative_timestamp", "string_note_id", "uint32_upload_type" }, new Object[] { Integer.valueOf(0), "", "", Long.valueOf(0L), "", Integer.valueOf(0) }, NoteData.class);
    /**
     * This field is signed 64-bit, so a negative offset is allowed; as a plain int64 varint, a
     * negative value takes ten bytes on the wire.
     */
    public final PBInt64Field int64_relative_timestamp = PBField.initInt64(0L);
    public final PBStringField string_note_id = PBField.initString("");
    public final PBStringField string_note_url = PBField.initString("");
    public final PBStringField string_title = PBField.initString("");
    public final PBUInt32Field uint32_note_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_upload_type = PBField.initUInt32(0);
  }
}
