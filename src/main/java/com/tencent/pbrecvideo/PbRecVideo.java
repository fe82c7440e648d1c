/*
 * Defines request and response messages for looking up recorded on-demand videos, either one file
 * (DescribeRecVideo*) or a batch (PatchDescribeRecVideo*). Each call has an envelope of a
 * pbmsghead header plus a raw bytes field, and a separate body type whose header comes from
 * PbVideoCenterHead. These classes do not link the two, so serializing a body into the bytes and
 * parsing it back is up to the caller. A single lookup answers with one RecVideoInfo and a batch
 * answers with a repeated list, each listing TranscodeVideoInfo entries for its transcoded
 * renditions.
 */
package com.tencent.pbrecvideo;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.pbmsghead.pbmsghead;
import com.tencent.pbvideocenterhead.PbVideoCenterHead;

public final class PbRecVideo {
	/**
	 * Recording status codes 0 through 4, one per named outcome; they are plain ints, so match
	 * them by value.
	 */
	public static final int REC_STATUS_DONE = 0;
	public static final int REC_STATUS_ERROR = 1;
	public static final int REC_STATUS_INVALID_VIDEO = 2;
	public static final int REC_STATUS_EXISTS = 3;
	public static final int REC_STATUS_SERVER_ERROR = 4;

	/**
	 * Private constructor, because the class only groups the nested messages and constants.
	 */
	private PbRecVideo() {}

	public static final class RecVideoInfo
			extends MessageMicro<RecVideoInfo> {
		/**
		 * Tag 8 is field 1 as a varint holding the 64-bit file id; 18 and 26 are fields 2 and 3,
		 * both length-delimited. video_infos defaults to null because a repeated message field
		 * starts empty.
		 */
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] {8, 18, 26},
				new String[] {"int64_file_id", "string_dk", "video_infos"},
				new Object[] {Long.valueOf(0L), "", null},
				RecVideoInfo.class);

		/** 点播视频ID */
		public final PBInt64Field int64_file_id = PBField.initInt64(0L);

		public final PBStringField string_dk = PBField.initString("");

		/** 转码视频信息列表 */
		public final PBRepeatMessageField<PbRecVideo.TranscodeVideoInfo> video_infos = PBField.initRepeatMessage(PbRecVideo.TranscodeVideoInfo.class);
	}

	public static final class TranscodeVideoInfo
			extends MessageMicro<TranscodeVideoInfo> {
		/**
		 * Of the twelve fields, only string_url, string_audio_codec and string_video_codec are
		 * length-delimited (tags 10, 50, 58). The other nine are uint32 varints; for example, tag
		 * 96 is field 12 shifted left three bits with wire type 0. Every default is 0 or empty, so
		 * an unset field reads the same as a zero value.
		 */
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] {10, 16, 24, 32, 40, 50, 58, 64, 72, 80, 88, 96},
				new String[] {"string_url", "uint32_duration", "uint32_expire", "uint32_width", "uint32_height", "string_audio_codec", "string_video_codec", "uint32_template_id", "uint32_is_speed_hd", "uint32_size", "uint32_audio_bitrate", "uint32_video_bitrate"},
				new Object[] {"", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)},
				TranscodeVideoInfo.class);

		/** 视频地址 */
		public final PBStringField string_url = PBField.initString("");

		/** 时长 */
		public final PBUInt32Field uint32_duration = PBField.initUInt32(0);

		public final PBUInt32Field uint32_expire = PBField.initUInt32(0);

		public final PBUInt32Field uint32_width = PBField.initUInt32(0);

		public final PBUInt32Field uint32_height = PBField.initUInt32(0);

		public final PBStringField string_audio_codec = PBField.initString("");

		public final PBStringField string_video_codec = PBField.initString("");

		public final PBUInt32Field uint32_template_id = PBField.initUInt32(0);

		public final PBUInt32Field uint32_is_speed_hd = PBField.initUInt32(0);

		/**
		 * Unsigned 32-bit, so the largest size this field can carry is 4294967295.
		 */
		public final PBUInt32Field uint32_size = PBField.initUInt32(0);

		public final PBUInt32Field uint32_audio_bitrate = PBField.initUInt32(0);

		public final PBUInt32Field uint32_video_bitrate = PBField.initUInt32(0);
	}

	public static final class DescribeRecVideoReqBody
			extends MessageMicro<DescribeRecVideoReqBody> {
		/**
		 * req_head is field 1, length-delimited, with a null default since it is a nested message.
		 * The remaining four are varints at fields 2 to 5; int64_file_id's default is boxed as a
		 * Long and the enum vod_type's as 0.
		 */
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] {10, 16, 24, 32, 40},
				new String[] {"req_head", "int32_course_id", "int32_term_id", "int64_file_id", "vod_type"},
				new Object[] {null, Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0)},
				DescribeRecVideoReqBody.class);

		/** 消息头 */
		public PbVideoCenterHead.PbReqMsgHead req_head = new PbVideoCenterHead.PbReqMsgHead();

		/** 课ID */
		public final PBInt32Field int32_course_id = PBField.initInt32(0);

		/** 期ID */
		public final PBInt32Field int32_term_id = PBField.initInt32(0);

		/** 点播视频ID */
		public final PBInt64Field int64_file_id = PBField.initInt64(0L);

		/** 回放接口的类型 */
		public final PBEnumField vod_type = PBField.initEnum(0);
	}

	public static final class DescribeRecVideoReq
			extends MessageMicro<DescribeRecVideoReq> {
		/**
		 * buz_body defaults to the empty byte string, so reading an unset body gives zero bytes
		 * rather than null.
		 */
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] {10, 18},
				new String[] {"head", "buz_body"},
				new Object[] {null, ByteStringMicro.EMPTY},
				DescribeRecVideoReq.class);

		/** light包头 */
		public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();

		/** 具体业务包 */
		public final PBBytesField buz_body = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	/** 查询点播视频信息 */
	public static final class DescribeRecVideoRspBody
			extends MessageMicro<DescribeRecVideoRspBody> {
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] {10, 18},
				new String[] {"rsp_head", "rec_video_info"},
				new Object[] {null, null},
				DescribeRecVideoRspBody.class);

		/** 消息头 */
		public PbVideoCenterHead.PbRspMsgHead rsp_head = new PbVideoCenterHead.PbRspMsgHead();

		/** 视频信息 */
		public PbRecVideo.RecVideoInfo rec_video_info = new PbRecVideo.RecVideoInfo();
	}

	/**
	 * Response envelope with the same tag 10 header and tag 18 bytes layout as the request, but
	 * with a response header. Its bytes field is named buz_boy, and code reading the body must use
	 * that name.
	 */
	public static final class DescribeRecVideoRsp
			extends MessageMicro<DescribeRecVideoRsp> {
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] {10, 18},
				new String[] {"head", "buz_boy"},
				new Object[] {null, ByteStringMicro.EMPTY},
				DescribeRecVideoRsp.class);

		/** light包头 */
		public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();

		/** 具体业务包 */
		public final PBBytesField buz_boy = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	/**
	 * Batch request envelope laid out like the single request, but its bytes field is named
	 * buz_boy.
	 */
	public static final class PatchDescribeRecVideoReq
			extends MessageMicro<PatchDescribeRecVideoReq> {
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] {10, 18},
				new String[] {"head", "buz_boy"},
				new Object[] {null, ByteStringMicro.EMPTY},
				PatchDescribeRecVideoReq.class);

		/** light包头 */
		public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();

		/** 具体业务包 */
		public final PBBytesField buz_boy = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	public static final class PatchDescribeRecVideoReqBody
			extends MessageMicro<PatchDescribeRecVideoReqBody> {
		/**
		 * Tag 32 puts vod_type at field 4 and tag 40 puts int64_file_ids at field 5, the reverse
		 * of the single-file body, where the file id is field 4 and vod_type is field 5.
		 * int64_file_ids is repeated under wire type 0, so each id is written as its own tagged
		 * varint. 0L is the default for each element.
		 */
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] {10, 16, 24, 32, 40},
				new String[] {"req_head", "int32_course_id", "int32_term_id", "vod_type", "int64_file_ids"},
				new Object[] {null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L)},
				PatchDescribeRecVideoReqBody.class);

		/** 消息头 */
		public PbVideoCenterHead.PbReqMsgHead req_head = new PbVideoCenterHead.PbReqMsgHead();

		public final PBInt32Field int32_course_id = PBField.initInt32(0);

		public final PBInt32Field int32_term_id = PBField.initInt32(0);

		/** 回放接口的类型 */
		public final PBEnumField vod_type = PBField.initEnum(0);

		/** 点播ID列表 */
		public final PBRepeatField<Long> int64_file_ids = PBField.initRepeat(PBInt64Field.__repeatHelper__);
	}

	public static final class PatchDescribeRecVideoRsp
			extends MessageMicro<PatchDescribeRecVideoRsp> {
		/**
		 * Batch response envelope whose bytes field is also named buz_boy.
		 */
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] {10, 18},
				new String[] {"head", "buz_boy"},
				new Object[] {null, ByteStringMicro.EMPTY},
				PatchDescribeRecVideoRsp.class);

		public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();

		public final PBBytesField buz_boy = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	public static final class PatchDescribeRecVideoRspBody
			extends MessageMicro<PatchDescribeRecVideoRspBody> {
		/**
		 * rec_video_infos holds one RecVideoInfo per returned video; its null default reflects a
		 * repeated field starting empty.
		 */
		static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] {10, 18},
				new String[] {"rsp_head", "rec_video_infos"},
				new Object[] {null, null},
				PatchDescribeRecVideoRspBody.class);

		public PbVideoCenterHead.PbRspMsgHead rsp_head = new PbVideoCenterHead.PbRspMsgHead();

		public final PBRepeatMessageField<PbRecVideo.RecVideoInfo> rec_video_infos = PBField.initRepeatMessage(PbRecVideo.RecVideoInfo.class);
	}
}
