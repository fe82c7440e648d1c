/*
 * Defines the push messages for study groups. StudyGroupMsgBody pairs a sub_cmd number with three
 * payloads: a student entering a room, a change of a student's upstream forbid state, and a group
 * switch whose RoomInfo lists UserInfo members. StudyGroupCreditMsgEntry pairs a head, holding the
 * source plus term, lesson and class ids, with a body holding a string uid and two amounts. Every
 * type only holds fields whose wire layout is fixed by its static field map.
 */
package com.tencent.pbstudygrouppush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbstudygrouppush {
   private pbstudygrouppush() {
   }

   public static final class UserInfo extends MessageMicro<UserInfo> {
      /**
       * Tags are field number * 8 + wire type. So 8, 16, 32 and 40 are varints, while 26 and 50
       * are length-delimited strings, for example 3*8+2 = 26 for name. String defaults are empty,
       * not null.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 50}, new String[]{"uid", "index", "name", "upstream_forbid_state", "credit", "head_img"}, new Object[]{Long.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), ""}, UserInfo.class);
      public final PBUInt64Field uid = PBField.initUInt64(0L);
      public final PBUInt32Field index = PBField.initUInt32(0);
      public final PBStringField name = PBField.initString("");
      public final PBUInt32Field upstream_forbid_state = PBField.initUInt32(0);
      public final PBUInt32Field credit = PBField.initUInt32(0);
      public final PBStringField head_img = PBField.initString("");
   }

   public static final class RoomInfo extends MessageMicro<RoomInfo> {
      /**
       * user_list has tag 42 = 5*8+2, so each member is written as its own length-delimited
       * field-5 entry. Like every message-typed field in these maps, its default entry is null.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 42}, new String[]{"room_id", "room_index", "room_name", "room_class_id", "user_list"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), null}, RoomInfo.class);
      public final PBUInt32Field room_id = PBField.initUInt32(0);
      public final PBUInt32Field room_index = PBField.initUInt32(0);
      public final PBStringField room_name = PBField.initString("");
      public final PBUInt32Field room_class_id = PBField.initUInt32(0);
      /**
       * Built with the UserInfo class so that entries are of that type; the list starts empty.
       */
      public final PBRepeatMessageField<pbstudygrouppush.UserInfo> user_list = PBField.initRepeatMessage(pbstudygrouppush.UserInfo.class);
   }

   public static final class SubCmd3SwitchGroup extends MessageMicro<SubCmd3SwitchGroup> {
      /**
       * One length-delimited field, tag 10 = 1*8+2, holding the destination room.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"dst_group_info"}, new Object[]{null}, SubCmd3SwitchGroup.class);
      /**
       * Not final, and it starts as an empty RoomInfo rather than null, so its fields can be read
       * without a null check. Assigning a new value replaces the whole nested message.
       */
      public pbstudygrouppush.RoomInfo dst_group_info = new pbstudygrouppush.RoomInfo();
   }

   public static final class StudyGroupCreditMsgBody extends MessageMicro<StudyGroupCreditMsgBody> {
      /**
       * uid is a string here (tag 10), unlike the 64-bit uid in UserInfo and StudyGroupUserInfo,
       * so values need conversion between them. amount and lesson_amount are varints at fields 2
       * and 3.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"uid", "amount", "lesson_amount"}, new Object[]{"", Integer.valueOf(0), Integer.valueOf(0)}, StudyGroupCreditMsgBody.class);
      public final PBStringField uid = PBField.initString("");
      public final PBUInt32Field amount = PBField.initUInt32(0);
      public final PBUInt32Field lesson_amount = PBField.initUInt32(0);
   }

   public static final class StudyGroupCreditMsgHead extends MessageMicro<StudyGroupCreditMsgHead> {
      /**
       * from_type is a string at field 1. The term, lesson and class ids are 32-bit here, while
       * GetLivePlaybackCreditReq holds them as 64-bit, so a value above 4294967295 cannot be
       * carried in this head.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32}, new String[]{"from_type", "term_id", "lesson_id", "class_id"}, new Object[]{"", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)}, StudyGroupCreditMsgHead.class);
      public final PBStringField from_type = PBField.initString("");
      public final PBUInt32Field term_id = PBField.initUInt32(0);
      public final PBUInt32Field lesson_id = PBField.initUInt32(0);
      public final PBUInt32Field class_id = PBField.initUInt32(0);
   }

   public static final class StudyGroupCreditMsgEntry extends MessageMicro<StudyGroupCreditMsgEntry> {
      /**
       * head is field 1 and body is field 2, both length-delimited (tags 10 and 18), with null
       * defaults.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"head", "body"}, new Object[]{null, null}, StudyGroupCreditMsgEntry.class);
      public pbstudygrouppush.StudyGroupCreditMsgHead head = new pbstudygrouppush.StudyGroupCreditMsgHead();
      public pbstudygrouppush.StudyGroupCreditMsgBody body = new pbstudygrouppush.StudyGroupCreditMsgBody();
   }

   public static final class SubCmd2SetStudentUpstreamForbidState extends MessageMicro<SubCmd2SetStudentUpstreamForbidState> {
      /**
       * Six varints at fields 1 to 6. teacher_uin and student_uin are the only 64-bit fields, with
       * Long defaults; the others are 32-bit with Integer defaults.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48}, new String[]{"cid", "lesson_id", "teacher_uin", "student_uin", "room_id", "forbid_state"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0), Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)}, SubCmd2SetStudentUpstreamForbidState.class);
      public final PBUInt32Field cid = PBField.initUInt32(0);
      public final PBUInt32Field lesson_id = PBField.initUInt32(0);
      public final PBUInt64Field teacher_uin = PBField.initUInt64(0L);
      public final PBUInt64Field student_uin = PBField.initUInt64(0L);
      public final PBUInt32Field room_id = PBField.initUInt32(0);
      public final PBUInt32Field forbid_state = PBField.initUInt32(0);
   }

   public static final class StudyGroupUserInfo extends MessageMicro<StudyGroupUserInfo> {
      /**
       * Same tags, types and defaults as UserInfo; only the sixth field's name differs (image_url
       * instead of head_img). So both encode to the same byte layout, and the bytes of one can be
       * parsed as the other.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 50}, new String[]{"uid", "index", "name", "upstream_forbid_state", "credit", "image_url"}, new Object[]{Long.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), ""}, StudyGroupUserInfo.class);
      public final PBUInt64Field uid = PBField.initUInt64(0L);
      public final PBUInt32Field index = PBField.initUInt32(0);
      public final PBStringField name = PBField.initString("");
      public final PBUInt32Field upstream_forbid_state = PBField.initUInt32(0);
      public final PBUInt32Field credit = PBField.initUInt32(0);
      public final PBStringField image_url = PBField.initString("");
   }

   public static final class SubCmd1StudentEnterRoom extends MessageMicro<SubCmd1StudentEnterRoom> {
      /**
       * user is the only message field here (tag 26 = 3*8+2) and sits between the varints
       * lesson_id and room_id. Array order follows field numbers, not field types.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32}, new String[]{"cid", "lesson_id", "user", "room_id"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(0)}, SubCmd1StudentEnterRoom.class);
      public final PBUInt32Field cid = PBField.initUInt32(0);
      public final PBUInt32Field lesson_id = PBField.initUInt32(0);
      public pbstudygrouppush.StudyGroupUserInfo user = new pbstudygrouppush.StudyGroupUserInfo();
      public final PBUInt32Field room_id = PBField.initUInt32(0);
   }

   public static final class StudyGroupMsgBody extends MessageMicro<StudyGroupMsgBody> {
      /**
       * sub_cmd is a varint at field 1, and the three payloads are length-delimited at fields 2, 3
       * and 4 (tags 18, 26, 34). They are separate fields, not alternatives, so nothing here stops
       * several payloads from being set or keeps sub_cmd in step with them.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34}, new String[]{"sub_cmd", "enter_room_msg", "set_upstream_forbid_state", "switch_group"}, new Object[]{Integer.valueOf(0), null, null, null}, StudyGroupMsgBody.class);
      public final PBUInt32Field sub_cmd = PBField.initUInt32(0);
      /**
       * Each payload starts as an empty instance, so reading one that was never set gives default
       * values rather than null.
       */
      public pbstudygrouppush.SubCmd1StudentEnterRoom enter_room_msg = new pbstudygrouppush.SubCmd1StudentEnterRoom();
      public pbstudygrouppush.SubCmd2SetStudentUpstreamForbidState set_upstream_forbid_state = new pbstudygrouppush.SubCmd2SetStudentUpstreamForbidState();
      public pbstudygrouppush.SubCmd3SwitchGroup switch_group = new pbstudygrouppush.SubCmd3SwitchGroup();
   }
}
