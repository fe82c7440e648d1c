/*
 * Defines the wire layouts for uploading notes: UploadNoteReq carries a repeated list of NoteInfo,
 * each NoteInfo embeds one NoteScreenShot, and UploadNoteRsp returns a single UInt32 code. Each
 * class gives MessageMicro.initFieldMap parallel arrays of tags, field names and defaults, where a
 * tag is the field number times 8 plus the wire type.
 */
package com.tencent.pbnoteupload;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbNoteUpload {

  /**
   * Private, so only the nested message classes are used.
   */
  private PbNoteUpload() {}

  public static final class NoteInfo extends MessageMicro<NoteInfo> {
    /**
     * Eleven tags: 8 through 72 are varints for fields 1 to 9, except 34, which is field 4, the
     * nickname string. 82 and 90 are the length-delimited fields 10 and 11, the note id string and
     * the embedded screenshot, whose default slot is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40, 48, 56, 64, 72, 82, 90 }, new String[] { "uint64_uin", "uint32_user_role", "uint32_note_type", "string_nick_name", "uint32_course_id", "uint32_term_id", "uint64_lesson_id", "int64_relative_timestamp", "uint32_upload_type", "string_note_id", "note_screen_shot" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), "", null }, NoteInfo.class);
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_user_role = PBField.initUInt32(0);
    public final PBUInt32Field uint32_note_type = PBField.initUInt32(0);
    public final PBStringField string_nick_name = PBField.initString("");
    public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
    /**
     * The only signed 64-bit field in the file, so a negative value keeps its sign on a round
     * trip, which a UInt64 field would not do.
     */
    public final PBInt64Field int64_relative_timestamp = PBField.initInt64(0L);
    public final PBUInt32Field uint32_upload_type = PBField.initUInt32(0);
    public final PBStringField string_note_id = PBField.initString("");
    /**
     * Built eagerly and not final, so a caller fills it in place or swaps in another
     * NoteScreenShot.
     */
    public NoteScreenShot note_screen_shot = new NoteScreenShot();
  }

  public static final class NoteScreenShot extends MessageMicro<NoteScreenShot> {
    /**
     * string_note_url and string_note_name are fields 1 and 2 (tags 10, 18); uint64_note_size is
     * field 3 as a varint (24).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 }, new String[] { "string_note_url", "string_note_name", "uint64_note_size" }, new Object[] { "", "", Long.valueOf(0L) }, NoteScreenShot.class);
    public final PBStringField string_note_url = PBField.initString("");
    public final PBStringField string_note_name = PBField.initString("");
    public final PBUInt64Field uint64_note_size = PBField.initUInt64(0L);
  }

  public static final class UploadNoteReq extends MessageMicro<UploadNoteReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_note_info" }, new Object[] { null }, UploadNoteReq.class);
    /**
     * Field 1, length-delimited, with one entry for each note; a request may carry several notes
     * at once.
     */
    public final PBRepeatMessageField<NoteInfo> rpt_note_info = PBField.initRepeatMessage(NoteInfo.class);
  }

  public static final class UploadNoteRsp extends MessageMicro<UploadNoteRsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_retcode" }, new Object[] { Integer.valueOf(0) }, UploadNoteRsp.class);
    public final PBUInt32Field uint32_retcode = PBField.initUInt32(0);
  }
}
