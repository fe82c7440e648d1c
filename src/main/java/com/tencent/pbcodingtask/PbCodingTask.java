/*
 * Declares one flat message for a coding-task record. It has a sub-command and ids as varints, the
 * text fields as strings, and no nested messages.
 */
package com.tencent.pbcodingtask;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbCodingTask {

  private PbCodingTask() {}

  public static final class MsgBody extends MessageMicro<MsgBody> {

    /**
     * No FIELD_NUMBER constants exist here, so the numbers come only from the tags: fields 1 to 10
     * in declaration order. For example, 34 is (4 << 3) | 2, giving title as a string, and 80 is
     * (10 << 3) | 0, giving lesson_id as a varint. The three 64-bit fields default to Long 0,
     * subcmd to Integer 0, and the strings to the empty string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 42, 50, 58, 66, 74, 80 }, new String[] { "subcmd", "qid", "practice_id", "title", "desc", "project_file", "tip_video", "explaining_video", "cover", "lesson_id" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), "", "", "", "", "", "", Long.valueOf(0L) }, MsgBody.class);
    public final PBUInt32Field subcmd = PBField.initUInt32(0);
    public final PBUInt64Field qid = PBField.initUInt64(0L);
    public final PBUInt64Field practice_id = PBField.initUInt64(0L);
    public final PBStringField title = PBField.initString("");
    public final PBStringField desc = PBField.initString("");
    public final PBStringField project_file = PBField.initString("");
    public final PBStringField tip_video = PBField.initString("");
    public final PBStringField explaining_video = PBField.initString("");
    public final PBStringField cover = PBField.initString("");
    public final PBUInt64Field lesson_id = PBField.initUInt64(0L);
  }
}
