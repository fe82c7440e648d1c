/*
 * Describes the push payload sent when a video room's status changes. VideoRoomManagerPushMsgBody
 * holds a numeric subcmd plus two wrapper messages, and each wrapper nests the same
 * VideoRoomChangeStatusMsg with a term id, a change time and a room mode. Both wrappers are
 * allocated up front, and nothing in these classes links the subcmd value to either one.
 */
package com.tencent.pbvideoroommanager;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbVideoRoomManager
{
  private PbVideoRoomManager() {}
  
  public static final class SubCmd0x1PushChangeVideoRoomStatusToTu
    extends MessageMicro<SubCmd0x1PushChangeVideoRoomStatusToTu>
  {
    public static final int CHANGE_STATUS_MSG_FIELD_NUMBER = 1;
    /**
     * This is one length-delimited entry, tag 10 for field 1, with a null default because it is a
     * nested message.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "change_status_msg" }, new Object[] { null }, SubCmd0x1PushChangeVideoRoomStatusToTu.class);
    public PbVideoRoomManager.VideoRoomChangeStatusMsg change_status_msg = new PbVideoRoomManager.VideoRoomChangeStatusMsg();
  }
  
  public static final class SubCmd0x2PushChangeVideoRoomStatusToStu
    extends MessageMicro<SubCmd0x2PushChangeVideoRoomStatusToStu>
  {
    public static final int CHANGE_STATUS_MSG_FIELD_NUMBER = 1;
    /**
     * The layout is the same as the 0x1 wrapper; the two differ only in their Java type.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "change_status_msg" }, new Object[] { null }, SubCmd0x2PushChangeVideoRoomStatusToStu.class);
    public PbVideoRoomManager.VideoRoomChangeStatusMsg change_status_msg = new PbVideoRoomManager.VideoRoomChangeStatusMsg();
  }
  
  public static final class VideoRoomChangeStatusMsg
    extends MessageMicro<VideoRoomChangeStatusMsg>
  {
    public static final int CHANGE_TIME_FIELD_NUMBER = 2;
    public static final int ROOM_MODE_FIELD_NUMBER = 3;
    public static final int TERM_ID_FIELD_NUMBER = 1;
    /**
     * All three are varints at tags 8, 16 and 24. change_time is 64-bit, while term_id and
     * room_mode are 32-bit.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "term_id", "change_time", "room_mode" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0) }, VideoRoomChangeStatusMsg.class);
    public final PBUInt64Field change_time = PBField.initUInt64(0L);
    public final PBUInt32Field room_mode = PBField.initUInt32(0);
    public final PBUInt32Field term_id = PBField.initUInt32(0);
  }
  
  public static final class VideoRoomManagerPushMsgBody
    extends MessageMicro<VideoRoomManagerPushMsgBody>
  {
    public static final int SUBCMD_0X1_PUSH_CHANGE_VIDEO_ROOM_STATUS_TO_TU_FIELD_NUMBER = 2;
    public static final int SUBCMD_0X2_PUSH_CHANGE_VIDEO_ROOM_STATUS_TO_STU_FIELD_NUMBER = 3;
    public static final int SUBCMD_FIELD_NUMBER = 1;
    /**
     * subcmd is the varint at tag 8, and the two wrappers sit at 18 and 26, matching field numbers
     * 2 and 3 declared above.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "subcmd", "subcmd_0x1_push_change_video_room_status_to_tu", "subcmd_0x2_push_change_video_room_status_to_stu" }, new Object[] { Integer.valueOf(0), null, null }, VideoRoomManagerPushMsgBody.class);
    public final PBUInt32Field subcmd = PBField.initUInt32(0);
    public PbVideoRoomManager.SubCmd0x1PushChangeVideoRoomStatusToTu subcmd_0x1_push_change_video_room_status_to_tu = new PbVideoRoomManager.SubCmd0x1PushChangeVideoRoomStatusToTu();
    public PbVideoRoomManager.SubCmd0x2PushChangeVideoRoomStatusToStu subcmd_0x2_push_change_video_room_status_to_stu = new PbVideoRoomManager.SubCmd0x2PushChangeVideoRoomStatusToStu();
  }
}
