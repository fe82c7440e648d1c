/*
 * Describes the request and response for fetching course playback index information. A request
 * names a course and a lesson by uint32 ids. The response returns a repeated list of per-lesson
 * entries, each with an index-file flag, a file URL, a class id and a total size. Each message
 * also exposes its protobuf field numbers as public constants.
 */
package com.tencent.pbannexindexinfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class PbAnnexIndexInfo {
  private PbAnnexIndexInfo() {}

  public static final class GetCoursePlaybackIndexInfoReq extends MessageMicro<GetCoursePlaybackIndexInfoReq> {
    public static final int CID_FIELD_NUMBER = 1;
    public static final int LESSON_ID_FIELD_NUMBER = 2;
    /**
     * Each tag is the matching FIELD_NUMBER constant shifted left three bits plus wire type 0:
     * 1<<3 = 8 for cid and 2<<3 = 16 for lesson_id.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"cid", "lesson_id"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0)}, GetCoursePlaybackIndexInfoReq.class);
    public final PBUInt32Field cid = PBField.initUInt32(0);
    public final PBUInt32Field lesson_id = PBField.initUInt32(0);
  }

  public static final class GetCoursePlaybackIndexInfoRsp extends MessageMicro<GetCoursePlaybackIndexInfoRsp> {
    public static final int PLAYBACK_INDEX_INFOS_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"playback_index_infos"}, new Object[]{null}, GetCoursePlaybackIndexInfoRsp.class);
    public final PBRepeatMessageField<PbAnnexIndexInfo.LessonPlaybackIndexInfo> playback_index_infos = PBField.initRepeatMessage(PbAnnexIndexInfo.LessonPlaybackIndexInfo.class);
  }

  public static final class LessonPlaybackIndexInfo extends MessageMicro<LessonPlaybackIndexInfo> {
    public static final int CLASS_ID_FIELD_NUMBER = 4;
    public static final int FILE_URL_FIELD_NUMBER = 3;
    public static final int HAS_INDEX_FILE_FIELD_NUMBER = 2;
    public static final int LESSON_ID_FIELD_NUMBER = 1;
    public static final int TOTAL_SIZE_FIELD_NUMBER = 5;
    /**
     * The tags follow field numbers 1 to 5. File_url, number 3, uses wire type 2, giving 3<<3 | 2
     * = 26, and total_size, number 5, gives 40. The constants above must stay in step with these
     * tags.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40}, new String[]{"lesson_id", "has_index_file", "file_url", "class_id", "total_size"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0)}, LessonPlaybackIndexInfo.class);
    public final PBUInt32Field class_id = PBField.initUInt32(0);
    public final PBStringField file_url = PBField.initString("");
    public final PBUInt32Field has_index_file = PBField.initUInt32(0);
    public final PBUInt32Field lesson_id = PBField.initUInt32(0);
    public final PBUInt32Field total_size = PBField.initUInt32(0);
  }
}
