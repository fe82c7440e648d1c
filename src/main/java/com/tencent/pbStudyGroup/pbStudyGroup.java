/*
 * Declares protobuf-micro request and response message pairs for study-group live rooms. The pairs
 * cover entering a room, listing a lesson's rooms and a room's users, reading group scores, online
 * PK and PK exam state, looking up a student's room id, and setting a student's upstream forbid
 * state. Responses reuse shared record types: UserInfo for user lists, RoomInfo for room lists,
 * UserExamInfo for score entries and UserPKInfo for PK participants. Each type declares its wire
 * layout in a static __fieldMap__ of tags, names and defaults and carries no logic. There are no
 * field-number constants here, so each entry's field number is its tag shifted right by three.
 */
package com.tencent.pbStudyGroup;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holder class with a private constructor; only its nested message types are used.
 */
public final class pbStudyGroup {
    private pbStudyGroup() {
    }

    public static final class EnterGroupLiveRoomReq extends MessageMicro<EnterGroupLiveRoomReq> {
        /**
         * Tags 8 and 16 make cid field 1 and lesson_id field 2, both uint32 varints. Every request
         * here that includes cid uses those two numbers, except GetOnlinePkInfoReq, where field 2
         * is term_id and lesson_id is field 4.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"cid", "lesson_id"}, new Object[]{0, 0}, pbStudyGroup.EnterGroupLiveRoomReq.class);
        public final PBUInt32Field cid = PBField.initUInt32(0);
        public final PBUInt32Field lesson_id = PBField.initUInt32(0);
    }

    public static final class EnterGroupLiveRoomRsp extends MessageMicro<EnterGroupLiveRoomRsp> {
        /**
         * On the wire the fields run room_id 1, index 2, user_list 3 (tag 26, repeated UserInfo)
         * and room_name 4 (tag 34), not in declaration order. user_list has a null map default and
         * starts as an empty repeated field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34}, new String[]{"room_id", "index", "user_list", "room_name"}, new Object[]{0, 0, null, ""}, pbStudyGroup.EnterGroupLiveRoomRsp.class);
        public final PBUInt32Field index = PBField.initUInt32(0);
        public final PBStringField room_name = PBField.initString("");
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBRepeatMessageField<pbStudyGroup.UserInfo> user_list = PBField.initRepeatMessage(pbStudyGroup.UserInfo.class);
    }

    public static final class GetGroupLiveRoomUserListReq extends MessageMicro<pbStudyGroup.GetGroupLiveRoomUserListReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"cid", "lesson_id", "room_id"}, new Object[]{0, 0, 0}, pbStudyGroup.GetGroupLiveRoomUserListReq.class);
        public final PBUInt32Field cid = PBField.initUInt32(0);
        public final PBUInt32Field lesson_id = PBField.initUInt32(0);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
    }

    /**
     * Carries only the repeated user_list at field 1 (tag 10 = 1*8+2), so a response with no users
     * encodes as a zero-length message.
     */
    public static final class GetGroupLiveRoomUserListRsp extends MessageMicro<pbStudyGroup.GetGroupLiveRoomUserListRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"user_list"}, new Object[]{null}, pbStudyGroup.GetGroupLiveRoomUserListRsp.class);
        public final PBRepeatMessageField<pbStudyGroup.UserInfo> user_list = PBField.initRepeatMessage(pbStudyGroup.UserInfo.class);
    }

    public static final class GetGroupScoreInfoReq extends MessageMicro<pbStudyGroup.GetGroupScoreInfoReq> {
        /**
         * All seven fields are uint32 varints numbered 1 to 7 in array order, from cid (tag 8) to
         * vote_video_room_id (tag 56). Any field left unset keeps 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56}, new String[]{"cid", "lesson_id", "room_id", "term_id", "exam_id", "exam_type", "vote_video_room_id"}, new Object[]{0, 0, 0, 0, 0, 0, 0}, pbStudyGroup.GetGroupScoreInfoReq.class);
        public final PBUInt32Field cid = PBField.initUInt32(0);
        public final PBUInt32Field exam_id = PBField.initUInt32(0);
        public final PBUInt32Field exam_type = PBField.initUInt32(0);
        public final PBUInt32Field lesson_id = PBField.initUInt32(0);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field vote_video_room_id = PBField.initUInt32(0);
    }

    public static final class GetGroupScoreInfoRsp extends MessageMicro<pbStudyGroup.GetGroupScoreInfoRsp> {
        /**
         * best_user (field 1, tag 10) is one embedded UserExamInfo and group_list (field 2, tag
         * 18) is a repeated list of the same type. One record type thus serves both the single
         * best entry and the group list.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"best_user", "group_list"}, new Object[]{null, null}, pbStudyGroup.GetGroupScoreInfoRsp.class);
        public pbStudyGroup.UserExamInfo best_user = new pbStudyGroup.UserExamInfo();
        public final PBRepeatMessageField<pbStudyGroup.UserExamInfo> group_list = PBField.initRepeatMessage(pbStudyGroup.UserExamInfo.class);
    }

    public static final class GetLessonGroupLiveRoomListReq extends MessageMicro<pbStudyGroup.GetLessonGroupLiveRoomListReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"cid", "lesson_id"}, new Object[]{0, 0}, pbStudyGroup.GetLessonGroupLiveRoomListReq.class);
        public final PBUInt32Field cid = PBField.initUInt32(0);
        public final PBUInt32Field lesson_id = PBField.initUInt32(0);
    }

    public static final class GetLessonGroupLiveRoomListRsp extends MessageMicro<pbStudyGroup.GetLessonGroupLiveRoomListRsp> {
        /**
         * room_list at field 1 holds RoomInfo records; with no rooms the repeated field is simply
         * empty.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"room_list"}, new Object[]{null}, pbStudyGroup.GetLessonGroupLiveRoomListRsp.class);
        public final PBRepeatMessageField<pbStudyGroup.RoomInfo> room_list = PBField.initRepeatMessage(pbStudyGroup.RoomInfo.class);
    }

    public static final class GetOnlinePkInfoReq extends MessageMicro<pbStudyGroup.GetOnlinePkInfoReq> {
        /**
         * lesson_id is the fourth entry here (tag 32), after term_id and video_room_id, unlike the
         * other cid requests where it is field 2. Reusing a sibling request's field map would give
         * it the wrong number.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"cid", "term_id", "video_room_id", "lesson_id"}, new Object[]{0, 0, 0, 0}, pbStudyGroup.GetOnlinePkInfoReq.class);
        public final PBUInt32Field cid = PBField.initUInt32(0);
        public final PBUInt32Field lesson_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    }

    public static final class GetOnlinePkInfoRsp extends MessageMicro<pbStudyGroup.GetOnlinePkInfoRsp> {
        /**
         * Eleven fields numbered 1 to 11 in array order, and ext_data (tag 50 = 6*8+2) is the only
         * string. opponent_user (tag 82 = 10*8+2) and self_info (tag 90 = 11*8+2) are embedded
         * UserPKInfo messages with null map defaults.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 50, 56, 64, 72, 82, 90}, new String[]{"exam_id", "answer_status", "need_full_screen", "total_count", "right_count", "ext_data", "practice_mode", "pk_id", "pk_status", "opponent_user", "self_info"}, new Object[]{0, 0, 0, 0, 0, "", 0, 0, 0, null, null}, pbStudyGroup.GetOnlinePkInfoRsp.class);
        public final PBUInt32Field answer_status = PBField.initUInt32(0);
        public final PBStringField ext_data = PBField.initString("");
        public final PBUInt32Field exam_id = PBField.initUInt32(0);
        public final PBUInt32Field need_full_screen = PBField.initUInt32(0);
        /**
         * Both player slots are non-final and start as empty UserPKInfo instances, so a new
         * response reads zeros and empty strings for them rather than null.
         */
        public pbStudyGroup.UserPKInfo opponent_user = new pbStudyGroup.UserPKInfo();
        public final PBUInt32Field pk_id = PBField.initUInt32(0);
        public final PBUInt32Field pk_status = PBField.initUInt32(0);
        public final PBUInt32Field practice_mode = PBField.initUInt32(0);
        public final PBUInt32Field right_count = PBField.initUInt32(0);
        public pbStudyGroup.UserPKInfo self_info = new pbStudyGroup.UserPKInfo();
        public final PBUInt32Field total_count = PBField.initUInt32(0);
    }

    public static final class GetPkExamInfoReq extends MessageMicro<pbStudyGroup.GetPkExamInfoReq> {
        /**
         * answer_score and answer_cost are uint64 (tags 56 and 64) and need 0L defaults, while the
         * six fields before them are uint32 with 0. answer_voice_url is field 9, with tag 74 =
         * 9*8+2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 74}, new String[]{"cid", "lesson_id", "room_id", "exam_id", "time_interval", "pk_status", "answer_score", "answer_cost", "answer_voice_url"}, new Object[]{0, 0, 0, 0, 0, 0, 0L, 0L, ""}, pbStudyGroup.GetPkExamInfoReq.class);
        public final PBUInt64Field answer_cost = PBField.initUInt64(0);
        public final PBUInt64Field answer_score = PBField.initUInt64(0);
        public final PBStringField answer_voice_url = PBField.initString("");
        public final PBUInt32Field cid = PBField.initUInt32(0);
        public final PBUInt32Field exam_id = PBField.initUInt32(0);
        public final PBUInt32Field lesson_id = PBField.initUInt32(0);
        public final PBUInt32Field pk_status = PBField.initUInt32(0);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field time_interval = PBField.initUInt32(0);
    }

    public static final class GetPkExamInfoRsp extends MessageMicro<pbStudyGroup.GetPkExamInfoRsp> {
        /**
         * pk_id, pk_status and time_interval are uint32 at fields 1, 2 and 4. opponent_user sits
         * between them at field 3 (tag 26) as one embedded UserPKInfo.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32}, new String[]{"pk_id", "pk_status", "opponent_user", "time_interval"}, new Object[]{0, 0, null, 0}, pbStudyGroup.GetPkExamInfoRsp.class);
        public final PBUInt32Field pk_id = PBField.initUInt32(0);
        public final PBUInt32Field pk_status = PBField.initUInt32(0);
        public pbStudyGroup.UserPKInfo opponent_user = new pbStudyGroup.UserPKInfo();
        public final PBUInt32Field time_interval = PBField.initUInt32(0);
    }

    public static final class GetStudentGroupLiveRoomIdReq extends MessageMicro<pbStudyGroup.GetStudentGroupLiveRoomIdReq> {
        /**
         * A single uint32 lesson_id as field 1; the matching response likewise returns only
         * room_id as field 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"lesson_id"}, new Object[]{0}, pbStudyGroup.GetStudentGroupLiveRoomIdReq.class);
        public final PBUInt32Field lesson_id = PBField.initUInt32(0);
    }

    public static final class GetStudentGroupLiveRoomIdRsp extends MessageMicro<pbStudyGroup.GetStudentGroupLiveRoomIdRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"room_id"}, new Object[]{0}, pbStudyGroup.GetStudentGroupLiveRoomIdRsp.class);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
    }

    public static final class RoomInfo extends MessageMicro<pbStudyGroup.RoomInfo> {
        /**
         * room_name is field 3 (tag 26) and room_class_id is field 4 (tag 32), even though
         * room_class_id is declared first below. The names array, not declaration order, decides
         * the numbering.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32}, new String[]{"room_id", "room_index", "room_name", "room_class_id"}, new Object[]{0, 0, "", 0}, pbStudyGroup.RoomInfo.class);
        public final PBUInt32Field room_class_id = PBField.initUInt32(0);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt32Field room_index = PBField.initUInt32(0);
        public final PBStringField room_name = PBField.initString("");
    }

    public static final class SetStudentUpstreamForbidStateReq extends MessageMicro<pbStudyGroup.SetStudentUpstreamForbidStateReq> {
        /**
         * stu_uin is the only uint64 here, so its default is 0L while the other four uint32
         * entries use 0. forbid_state is field 5 (tag 40).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"cid", "lesson_id", "stu_uin", "room_id", "forbid_state"}, new Object[]{0, 0, 0L, 0, 0}, pbStudyGroup.SetStudentUpstreamForbidStateReq.class);
        public final PBUInt32Field cid = PBField.initUInt32(0);
        public final PBUInt32Field forbid_state = PBField.initUInt32(0);
        public final PBUInt32Field lesson_id = PBField.initUInt32(0);
        public final PBUInt32Field room_id = PBField.initUInt32(0);
        public final PBUInt64Field stu_uin = PBField.initUInt64(0);
    }

    public static final class SetStudentUpstreamForbidStateRsp extends MessageMicro<pbStudyGroup.SetStudentUpstreamForbidStateRsp> {
        /**
         * The empty arrays give a message with no fields, so it encodes to zero bytes and has no
         * field that received data can decode into.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], pbStudyGroup.SetStudentUpstreamForbidStateRsp.class);
    }

    public static final class UserExamInfo extends MessageMicro<pbStudyGroup.UserExamInfo> {
        /**
         * uid and the three score fields are uint64 with 0L defaults, and index is uint32 with 0.
         * uid is field 1 and total_score is field 5 (tag 40).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"uid", "index", "answer_score", "answer_cost", "total_score"}, new Object[]{0L, 0, 0L, 0L, 0L}, pbStudyGroup.UserExamInfo.class);
        public final PBUInt64Field answer_cost = PBField.initUInt64(0);
        public final PBUInt64Field answer_score = PBField.initUInt64(0);
        public final PBUInt32Field index = PBField.initUInt32(0);
        public final PBUInt64Field total_score = PBField.initUInt64(0);
        public final PBUInt64Field uid = PBField.initUInt64(0);
    }

    public static final class UserInfo extends MessageMicro<pbStudyGroup.UserInfo> {
        /**
         * Shared record for user lists. uid is a uint64 at field 1, name and head_img are strings
         * at fields 3 and 6 (tags 26 and 50), and index, upstream_forbid_state and credit are
         * uint32 varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 50}, new String[]{"uid", "index", "name", "upstream_forbid_state", "credit", "head_img"}, new Object[]{0L, 0, "", 0, 0, ""}, pbStudyGroup.UserInfo.class);
        public final PBUInt32Field credit = PBField.initUInt32(0);
        public final PBStringField head_img = PBField.initString("");
        public final PBUInt32Field index = PBField.initUInt32(0);
        public final PBStringField name = PBField.initString("");
        public final PBUInt32Field upstream_forbid_state = PBField.initUInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0);
    }

    public static final class UserPKInfo extends MessageMicro<pbStudyGroup.UserPKInfo> {
        /**
         * Fields 1 to 5, uid through total_score, have the same numbers and types as in
         * UserExamInfo. After them come answer_voice_url (field 6, tag 50), credit (7), head_img
         * (8, tag 66) and name (9, tag 74).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 50, 56, 66, 74}, new String[]{"uid", "index", "answer_score", "answer_cost", "total_score", "answer_voice_url", "credit", "head_img", "name"}, new Object[]{0L, 0, 0L, 0L, 0L, "", 0, "", ""}, pbStudyGroup.UserPKInfo.class);
        public final PBUInt64Field answer_cost = PBField.initUInt64(0);
        public final PBUInt64Field answer_score = PBField.initUInt64(0);
        public final PBStringField answer_voice_url = PBField.initString("");
        public final PBUInt32Field credit = PBField.initUInt32(0);
        public final PBStringField head_img = PBField.initString("");
        public final PBUInt32Field index = PBField.initUInt32(0);
        public final PBStringField name = PBField.initString("");
        public final PBUInt64Field total_score = PBField.initUInt64(0);
        public final PBUInt64Field uid = PBField.initUInt64(0);
    }
}
