/*
 * Describes a stream push payload. MsgBody names a room and holds the auxiliary and main
 * StreamInfo, a repeated list of student StreamInfo and a millisecond timestamp carried as a
 * string. StreamInfo gives one stream's id, its addresses in four protocols and a flag saying
 * whether that stream exists. Every field here is length-delimited (wire type 2, tags 10 through
 * 50) except bool_have_stream, whose tag 48 is field 6 as a varint.
 */
package com.tencent.pbpushqos;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;

public final class PbPushQos {

	/**
	 * Private so that the outer class only serves as a namespace.
	 */
	private PbPushQos() {}

	/** 推流信息 */
	public static final class MsgBody extends MessageMicro<MsgBody> {
		/**
		 * aux and main get null defaults in the map because they are nested messages. Their
		 * objects are created in the field initializers, so a fresh MsgBody never has them null.
		 * Unlike the PB fields, they are not final, so a caller can replace them.
		 */
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
			new int[] { 10, 18, 26, 34, 42, 50 },
			new String[] { "room_id", "room_uid", "aux", "main", "stu_streams", "utime_ms" },
			new Object[] { "", "", null, null, null, "" },
			MsgBody.class);

		/** 房间ID */
		public final PBStringField room_id =
			PBField.initString("");

		/** 教室uin */
		public final PBStringField room_uid =
			PBField.initString("");

		/** 辅流 */
		public StreamInfo aux =
			new StreamInfo();

		/** 主流 */
		public StreamInfo main =
			new StreamInfo();

		/** 学生流 */
		public final PBRepeatMessageField<StreamInfo> stu_streams =
			PBField.initRepeatMessage(StreamInfo.class);

		/** 时间戳(毫秒) */
		public final PBStringField utime_ms =
			PBField.initString("");
	}

	public static final class StreamInfo extends MessageMicro<StreamInfo> {
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
			new int[] { 10, 18, 26, 34, 42, 48 },
			new String[] { "stream_uid", "url_flv", "url_hls", "url_rtmp", "url_qwebrtc", "bool_have_stream" },
			new Object[] { "", "", "", "", "", Boolean.valueOf(false) },
			StreamInfo.class);

		/** 流id */
		public final PBStringField stream_uid =
			PBField.initString("");

		/** FLV地址 */
		public final PBStringField url_flv =
			PBField.initString("");

		/** HLS直播流地址 */
		public final PBStringField url_hls =
			PBField.initString("");

		/** RTMP直播流地址 */
		public final PBStringField url_rtmp =
			PBField.initString("");

		/** qwebrtc直播流地址 */
		public final PBStringField url_qwebrtc =
			PBField.initString("");

		/** 是否有此流 */
		public final PBBoolField bool_have_stream =
			PBField.initBool(false);
	}
}
