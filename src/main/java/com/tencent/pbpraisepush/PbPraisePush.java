/*
 * Declares two protobuf message schemas for a praise push. PraiseMsg carries type, term, room and
 * class identifiers, a credit count, text and a random value, plus a repeated list of StudentInfo
 * entries. Each class's static field map lists wire tags, field names and defaults in parallel
 * arrays that must stay aligned by position. A tag is the field number shifted left three bits
 * plus the wire type, so 50 is field 6 as length-delimited and 56 is field 7 as a varint.
 */
package com.tencent.pbpraisepush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbPraisePush {

	/**
	 * Private so that the outer class only groups the nested messages.
	 */
	private PbPraisePush() {}

	/** 学生信息 */
	public static final class StudentInfo extends MessageMicro<StudentInfo> {
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
			new int[] { 10, 18 },
			new String[] { "uin", "student_name" },
			new Object[] { "", "" },
			StudentInfo.class);

		public final PBStringField uin =
			PBField.initString("");

		public final PBStringField student_name =
			PBField.initString("");
	}

	public static final class PraiseMsg extends MessageMicro<PraiseMsg> {
		/**
		 * The students default is null because a repeated message field starts as an empty list
		 * rather than holding a scalar default; termid and video_room_id take 0L to match their
		 * 64-bit type.
		 */
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
			new int[] { 8, 16, 24, 32, 40, 50, 56, 66, 72 },
			new String[] { "type", "termid", "video_room_id", "class_id", "class_index", "students", "credit_num", "praise_msg", "praise_rand" },
			new Object[] { 0, 0L, 0L, 0, 0, null, 0, "", 0 },
			PraiseMsg.class);

		/** 消息类型 */
		public final PBUInt32Field type =
			PBField.initUInt32(0);

		public final PBUInt64Field termid =
			PBField.initUInt64(0);

		public final PBUInt64Field video_room_id =
			PBField.initUInt64(0);

		/** 班级id */
		public final PBUInt32Field class_id =
			PBField.initUInt32(0);

		public final PBUInt32Field class_index =
			PBField.initUInt32(0);

		public final PBRepeatMessageField<StudentInfo> students =
			PBField.initRepeatMessage(StudentInfo.class);

		public final PBUInt32Field credit_num =
			PBField.initUInt32(0);

		public final PBStringField praise_msg =
			PBField.initString("");

		/** 点赞随机数 */
		public final PBUInt32Field praise_rand =
			PBField.initUInt32(0);
	}
}
