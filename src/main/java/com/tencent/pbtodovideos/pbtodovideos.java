/*
 * Protobuf message definitions for video and playback to-do data: request and response pairs for
 * watched records, undone course playbacks and to-do videos, plus the records nested inside them.
 * Responses hold repeated lists of StudyRecord, TaskInfo or CourseVideoInfo, and these in turn
 * nest PlaybackTask, PlayBackInfo, VideoSize and, from pblessonsummary, TeachersInfo and LiveTask.
 * In each class the static field map has tag, name and default arrays that line up by index, in
 * the same order as the public field objects declared after it. No methods are defined here;
 * reading and writing the wire form is left to MessageMicro.
 */
package com.tencent.pbtodovideos;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pblessonsummary.pblessonsummary;

public final class pbtodovideos {
	
  /**
   * Private, so the holder class is never instantiated and serves only as a namespace for the
   * nested message classes.
   */
  private pbtodovideos() {
  }

  /**
   * One watched-lesson record, returned as an element of GetWatchedRsp.records; teachers is a
   * repeated TeachersInfo and playBackVideo a nested PlayBackInfo.
   */
  public static final class StudyRecord extends MessageMicro<StudyRecord> {
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int LESSONID_FIELD_NUMBER = 2;
    public static final int BGTIME_FIELD_NUMBER = 3;
    public static final int ENDTIME_FIELD_NUMBER = 4;
    public static final int TEACHERS_FIELD_NUMBER = 5;
    public static final int CLASSROOM_FIELD_NUMBER = 6;
    public static final int COURSE_NAME_FIELD_NUMBER = 7;
    public static final int SUBJECT_FIELD_NUMBER = 8;
    public static final int STATE_FIELD_NUMBER = 9;
    public static final int PLAYBACK_PROGRESS_FIELD_NUMBER = 10;
    public static final int LIVE_TIME_FIELD_NUMBER = 11;
    public static final int CID_FIELD_NUMBER = 12;
    public static final int TERM_ID_FIELD_NUMBER = 13;
    public static final int SUB_ID_FIELD_NUMBER = 14;
    public static final int STUDY_TIMESTAMP_FIELD_NUMBER = 15;
    public static final int PLAYBACKVIDEO_FIELD_NUMBER = 16;
    /**
     * Tags are (field number << 3) | wire type: 10 is field 1 with wire type 2 (the name string),
     * 16 is field 2 as a varint, and 130 is 16<<3 | 2 for the nested playBackVideo message. Only
     * that tag reaches 128, so it takes two varint bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 10, 16, 24, 32, 42, 50, 58, 66, 72, 80, 
                  88, 96, 104, 112, 120, 130 }, 
      new String[] { "name", "lessonid", "bgtime", "endtime", "teachers", "classroom", "course_name", "subject", "state", "playback_progress", 
                     "live_time", "cid", "term_id", "sub_id", "study_timestamp", "playBackVideo" }, 
      new Object[] {  "", Long.valueOf(0), Long.valueOf(0), Long.valueOf(0), null, "", "", "", Integer.valueOf(0), Integer.valueOf(0), 
                      Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0), null }, 
      pbtodovideos.StudyRecord.class);
    /**
     * In the default array, null marks the two message-valued entries (teachers, playBackVideo);
     * every other default's type, whether String, Integer or Long, matches the initString,
     * initUInt32 or initUInt64 call on the same index.
     */
    public final PBStringField name = PBField.initString("");
    public final PBUInt64Field lessonid = PBField.initUInt64(0);
    public final PBUInt64Field bgtime = PBField.initUInt64(0);
    public final PBUInt64Field endtime = PBField.initUInt64(0);
    public final PBRepeatMessageField<pblessonsummary.TeachersInfo> teachers = PBField.initRepeatMessage(pblessonsummary.TeachersInfo.class);
    public final PBStringField classroom = PBField.initString("");
    public final PBStringField course_name = PBField.initString("");
    public final PBStringField subject = PBField.initString("");
    public final PBUInt32Field state = PBField.initUInt32(0);
    public final PBUInt32Field playback_progress = PBField.initUInt32(0);
    public final PBUInt64Field live_time = PBField.initUInt64(0);
    public final PBUInt32Field cid = PBField.initUInt32(0);
    public final PBUInt32Field term_id = PBField.initUInt32(0);
    public final PBUInt32Field sub_id = PBField.initUInt32(0);
    public final PBUInt64Field study_timestamp = PBField.initUInt64(0);
    /**
     * Unlike the scalar fields, this is not final, so the nested PlayBackInfo can be replaced; it
     * starts as a fresh empty instance rather than null.
     */
    public PlayBackInfo playBackVideo = new PlayBackInfo();
  }

  public static final class GetWatchedReq extends MessageMicro<GetWatchedReq> {
    public static final int LAST_INDEX_FIELD_NUMBER = 1;
    public static final int CONTINUE_FIELD_NUMBER = 2;
    /**
     * Both fields are varints: tag 8 is field 1 (last_index) and tag 16 is field 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 8, 16 }, 
      new String[] { "last_index", "continue" }, 
      new Object[] {  Integer.valueOf(0), Integer.valueOf(0) }, 
      pbtodovideos.GetWatchedReq.class);
    public final PBUInt32Field last_index = PBField.initUInt32(0);
    /**
     * The wire name at index 1 is continue, a Java reserved word, so the Java field for field 2
     * has to carry a different name; it still sits second, in step with the arrays above.
     */
    public final PBUInt32Field continueForAndroid = PBField.initUInt32(0);
  }

  public static final class GetWatchedRsp extends MessageMicro<GetWatchedRsp> {
    public static final int RECORDS_FIELD_NUMBER = 1;
    public static final int LAST_INDEX_FIELD_NUMBER = 2;
    /**
     * last_index is field 2 here (tag 16), while in GetWatchedReq it is field 1 (tag 8), so the
     * shared name does not mean a shared tag.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 10, 16 }, 
      new String[] { "records", "last_index" }, 
      new Object[] {  null, Integer.valueOf(0) }, 
      pbtodovideos.GetWatchedRsp.class);
    /**
     * Tag 10 is field 1 with wire type 2, and each element is one length-delimited StudyRecord.
     */
    public final PBRepeatMessageField<pbtodovideos.StudyRecord> records = PBField.initRepeatMessage(pbtodovideos.StudyRecord.class);
    public final PBUInt32Field last_index = PBField.initUInt32(0);
  }

  public static final class GetCourseUndoPlaybacksReq extends MessageMicro<GetCourseUndoPlaybacksReq> {
    public static final int CID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 8 }, 
      new String[] { "cid" }, 
      new Object[] {  Integer.valueOf(0) }, 
      pbtodovideos.GetCourseUndoPlaybacksReq.class);
    public final PBUInt32Field cid = PBField.initUInt32(0);
  }

  public static final class GetCourseUndoPlaybacksRsp extends MessageMicro<GetCourseUndoPlaybacksRsp> {
    public static final int TASKS_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 10 }, 
      new String[] { "tasks" }, 
      new Object[] {  null }, 
      pbtodovideos.GetCourseUndoPlaybacksRsp.class);
    /**
     * Uses the same TaskInfo element type as CourseVideoInfo.tasks, so the same task handling
     * applies to entries from either message.
     */
    public final PBRepeatMessageField<pbtodovideos.TaskInfo> tasks = PBField.initRepeatMessage(pbtodovideos.TaskInfo.class);
  }

  public static final class GetTodoVideosReq extends MessageMicro<GetTodoVideosReq> {
    public static final int SUBJECT_FIELD_NUMBER = 1;
    public static final int TYPE_FIELD_NUMBER = 2;
    public static final int LAST_INDEX_FIELD_NUMBER = 3;
    public static final int PAGE_SIZE_FIELD_NUMBER = 4;
    public static final int INDEX_TYPE_FIELD_NUMBER = 5;
    /**
     * subject is the only string (tag 10); the remaining four are varints for fields 2 to 5,
     * giving tags 16, 24, 32 and 40.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 10, 16, 24, 32, 40 }, 
      new String[] { "subject", "type", "last_index", "page_size", "index_type" }, 
      new Object[] {  "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, 
      pbtodovideos.GetTodoVideosReq.class);
    public final PBStringField subject = PBField.initString("");
    public final PBUInt32Field type = PBField.initUInt32(0);
    public final PBUInt32Field last_index = PBField.initUInt32(0);
    public final PBUInt32Field page_size = PBField.initUInt32(0);
    public final PBUInt32Field index_type = PBField.initUInt32(0);
  }

  public static final class GetTodoVideosRsp extends MessageMicro<GetTodoVideosRsp> {
    public static final int VIDEOINFOS_FIELD_NUMBER = 1;
    public static final int LAST_INDEX_FIELD_NUMBER = 2;
    public static final int INDEX_TYPE_FIELD_NUMBER = 3;
    /**
     * The request's index_type (field 5) reappears here as field 3 (tag 24), next to the repeated
     * videoInfos list at tag 10.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 10, 16, 24 }, 
      new String[] { "videoInfos", "last_index", "index_type" }, 
      new Object[] {  null, Integer.valueOf(0), Integer.valueOf(0) }, 
      pbtodovideos.GetTodoVideosRsp.class);
    public final PBRepeatMessageField<pbtodovideos.CourseVideoInfo> videoInfos = PBField.initRepeatMessage(pbtodovideos.CourseVideoInfo.class);
    public final PBUInt32Field last_index = PBField.initUInt32(0);
    public final PBUInt32Field index_type = PBField.initUInt32(0);
  }

  public static final class VideoSize extends MessageMicro<VideoSize> {
    public static final int VID_FIELD_NUMBER = 1;
    public static final int SIZE_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 3;
    /**
     * type here is a string (tag 26 = 3<<3 | 2), unlike the uint32 type fields in GetTodoVideosReq
     * and CourseVideoInfo, so the two cannot be assigned to each other directly.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 10, 16, 26 }, 
      new String[] { "vid", "size", "type" }, 
      new Object[] {  "", Integer.valueOf(0), "" }, 
      pbtodovideos.VideoSize.class);
    public final PBStringField vid = PBField.initString("");
    public final PBUInt32Field size = PBField.initUInt32(0);
    public final PBStringField type = PBField.initString("");
  }

  public static final class PlayBackInfo extends MessageMicro<PlayBackInfo> {
    public static final int DOWNLOAD_STATE_FIELD_NUMBER = 1;
    public static final int VID_FIELD_NUMBER = 2;
    public static final int SIZE_FIELD_NUMBER = 3;
    public static final int NEW_FLAG_FIELD_NUMBER = 4;
    public static final int FILE_URL_FIELD_NUMBER = 5;
    public static final int FILE_SIZE_FIELD_NUMBER = 6;
    public static final int FILE_MD5_FIELD_NUMBER = 7;
    public static final int SUB_VID_FIELD_NUMBER = 8;
    public static final int SUB_SIZE_FIELD_NUMBER = 9;
    public static final int VIDEO_SIZE_FIELD_NUMBER = 10;
    public static final int SUB_VIDEO_SIZE_FIELD_NUMBER = 11;
    public static final int TXCLOUD_FILEID_FIELD_NUMBER = 12;
    public static final int TXCLOUD_SUB_FILEID_FIELD_NUMBER = 13;
    public static final int TXCLOUD_FILEID_UNENCRYPTED_FIELD_NUMBER = 14;
    public static final int TXCLOUD_SUB_FILEID_UNENCRYPTED_FIELD_NUMBER = 15;
    public static final int TIME_LEN_FIELD_NUMBER = 16;
    public static final int SUB_TIME_LEN_FIELD_NUMBER = 17;
    /**
     * Wire types vary by field: 8, 24, 32, 48 and 72 are varints for fields 1, 3, 4, 6 and 9; 18,
     * 42, 58, 66 and 98 through 122 are strings; 82 and 90 are repeated VideoSize entries; 128 and
     * 136 are varint fields 16 and 17 with two-byte tags.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 8, 18, 24, 32, 42, 48, 58, 66, 72, 82, 
                  90, 98, 106, 114, 122, 128, 136 }, 
      new String[] { "download_state", "vid", "size", "new_flag", "file_url", "file_size", "file_md5", "sub_vid", "sub_size", "video_size", 
                     "sub_video_size", "txcloud_fileId", "txcloud_sub_fileId", "txcloud_fileId_unencrypted", "txcloud_sub_fileId_unencrypted", "time_len", "sub_time_len" }, 
      new Object[] {  Integer.valueOf(0), "", Long.valueOf(0), Integer.valueOf(0), "", Long.valueOf(0), "", "", Long.valueOf(0), null, 
                      null, "", "", "", "", Integer.valueOf(0), Integer.valueOf(0) }, 
      pbtodovideos.PlayBackInfo.class);
    public final PBUInt32Field download_state = PBField.initUInt32(0);
    public final PBStringField vid = PBField.initString("");
    /**
     * size, file_size and sub_size are unsigned 64-bit with Long defaults, while time_len and
     * sub_time_len further down are unsigned 32-bit with Integer defaults.
     */
    public final PBUInt64Field size = PBField.initUInt64(0);
    public final PBUInt32Field new_flag = PBField.initUInt32(0);
    public final PBStringField file_url = PBField.initString("");
    public final PBUInt64Field file_size = PBField.initUInt64(0);
    public final PBStringField file_md5 = PBField.initString("");
    public final PBStringField sub_vid = PBField.initString("");
    public final PBUInt64Field sub_size = PBField.initUInt64(0);
    /**
     * video_size and sub_video_size share the VideoSize element type; both have null in the
     * default array because a repeated message has no scalar default.
     */
    public final PBRepeatMessageField<pbtodovideos.VideoSize> video_size = PBField.initRepeatMessage(pbtodovideos.VideoSize.class);
    public final PBRepeatMessageField<pbtodovideos.VideoSize> sub_video_size = PBField.initRepeatMessage(pbtodovideos.VideoSize.class);
    public final PBStringField txcloud_fileId = PBField.initString("");
    public final PBStringField txcloud_sub_fileId = PBField.initString("");
    public final PBStringField txcloud_fileId_unencrypted = PBField.initString("");
    public final PBStringField txcloud_sub_fileId_unencrypted = PBField.initString("");
    public final PBUInt32Field time_len = PBField.initUInt32(0);
    public final PBUInt32Field sub_time_len = PBField.initUInt32(0);
  }

  public static final class CourseVideoInfo extends MessageMicro<CourseVideoInfo> {
    public static final int TASKS_FIELD_NUMBER = 1;
    public static final int CID_FIELD_NUMBER = 2;
    public static final int CNAME_FIELD_NUMBER = 3;
    public static final int SUBJECT_FIELD_NUMBER = 4;
    public static final int TYPE_FIELD_NUMBER = 5;
    public static final int HAS_MORE_FIELD_NUMBER = 6;
    /**
     * tasks is the only length-delimited list (tag 10); cname and subject are strings (26, 34),
     * and cid, type and has_more are varints (16, 40, 48).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 10, 16, 26, 34, 40, 48 }, 
      new String[] { "tasks", "cid", "cname", "subject", "type", "has_more" }, 
      new Object[] {  null, Integer.valueOf(0), "", "", Integer.valueOf(0), Integer.valueOf(0) }, 
      pbtodovideos.CourseVideoInfo.class);
    public final PBRepeatMessageField<pbtodovideos.TaskInfo> tasks = PBField.initRepeatMessage(pbtodovideos.TaskInfo.class);
    public final PBUInt32Field cid = PBField.initUInt32(0);
    public final PBStringField cname = PBField.initString("");
    public final PBStringField subject = PBField.initString("");
    public final PBUInt32Field type = PBField.initUInt32(0);
    public final PBUInt32Field has_more = PBField.initUInt32(0);
  }

  public static final class TaskInfo extends MessageMicro<TaskInfo> {
    public static final int TASK_TYPE_FIELD_NUMBER = 1;
    public static final int LIVE_FIELD_NUMBER = 2;
    public static final int PLAYBACK_FIELD_NUMBER = 3;

    /**
     * task_type is a varint (tag 8), while live and playback are nested messages with
     * length-delimited tags 18 and 26; the null defaults mark those two message entries.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 8, 18, 26 }, 
      new String[] { "task_type", "live", "playback" }, 
      new Object[] {  Integer.valueOf(0), null, null }, 
      pbtodovideos.TaskInfo.class);
    public final PBUInt32Field task_type = PBField.initUInt32(0);
    /**
     * Nested message type from pblessonsummary; like playback below, the field is non-final and
     * starts as a fresh empty instance, not null.
     */
    public pblessonsummary.LiveTask live = new pblessonsummary.LiveTask();
    public pbtodovideos.PlaybackTask playback = new pbtodovideos.PlaybackTask();
  }

  public static final class PlaybackTask extends MessageMicro<PlaybackTask> {
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int LESSONID_FIELD_NUMBER = 2;
    public static final int BGTIME_FIELD_NUMBER = 3;
    public static final int DURATION_FIELD_NUMBER = 4;
    public static final int PLAYEDTIME_FIELD_NUMBER = 5;
    public static final int DOWNLOAD_URI_FIELD_NUMBER = 6;
    public static final int TEACHERS_FIELD_NUMBER = 7;
    public static final int COURSE_NAME_FIELD_NUMBER = 8;
    public static final int SUBJECT_FIELD_NUMBER = 9;
    public static final int SUB_ID_FIELD_NUMBER = 10;
    public static final int PLAYBACKVIDEO_FIELD_NUMBER = 11;
    public static final int TERM_ID_FIELD_NUMBER = 12;
    public static final int SHOW_COLOR_FIELD_NUMBER = 13;
    public static final int CLASS_ID_FIELD_NUMBER = 14;
    /**
     * Many names repeat those in StudyRecord, but the numbers differ: teachers is field 7 (tag 58)
     * here and field 5 (tag 42) there, and playBackVideo is field 11 (tag 90) here and field 16
     * (tag 130) there.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
      new int[] { 10, 16, 24, 32, 40, 50, 58, 66, 74, 80, 
                  90, 96, 104, 112 }, 
      new String[] { "name", "lessonid", "bgtime", "duration", "playedtime", "download_uri", "teachers", "course_name", "subject", "sub_id", 
                     "playBackVideo", "term_id", "show_color", "class_id" }, 
      new Object[] {  "", Long.valueOf(0), Long.valueOf(0), Long.valueOf(0), Long.valueOf(0), "", null, "", "", Integer.valueOf(0), 
                      null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, 
      pbtodovideos.PlaybackTask.class);
    public final PBStringField name = PBField.initString("");
    public final PBUInt64Field lessonid = PBField.initUInt64(0);
    public final PBUInt64Field bgtime = PBField.initUInt64(0);
    /**
     * duration and playedtime are unsigned 64-bit fields, in the same field type as bgtime, and
     * carry Long defaults in the map.
     */
    public final PBUInt64Field duration = PBField.initUInt64(0);
    public final PBUInt64Field playedtime = PBField.initUInt64(0);
    public final PBStringField download_uri = PBField.initString("");
    public final PBRepeatMessageField<pblessonsummary.TeachersInfo> teachers = PBField.initRepeatMessage(pblessonsummary.TeachersInfo.class);
    public final PBStringField course_name = PBField.initString("");
    public final PBStringField subject = PBField.initString("");
    public final PBUInt32Field sub_id = PBField.initUInt32(0);
    /**
     * Declared in wire order between sub_id and term_id, matching index 10 in each map array,
     * where the default is null because the field is a nested message.
     */
    public pbtodovideos.PlayBackInfo playBackVideo = new pbtodovideos.PlayBackInfo();
    public final PBUInt32Field term_id = PBField.initUInt32(0);
    public final PBUInt32Field show_color = PBField.initUInt32(0);
    public final PBUInt32Field class_id = PBField.initUInt32(0);
  }
}
