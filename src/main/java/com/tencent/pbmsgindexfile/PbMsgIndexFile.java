/*
 * Defines the request and reply for fetching a message index file. The request names a course and
 * a lesson by two unsigned 32-bit ids, and the reply returns has_index_file and the file's URL
 * string.
 */
package com.tencent.pbmsgindexfile;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class PbMsgIndexFile {

	// 获取消息索引文件请求包
	public static final class GetMsgIndexFileReq extends
			MessageMicro<GetMsgIndexFileReq> {

		public static final int CID_FIELD_NUMBER = 1;
		public static final int LESSON_ID_FIELD_NUMBER = 2;

		// 课程id
		public final PBUInt32Field cid = PBField.initUInt32(0);
		// 课节id
		public final PBUInt32Field lesson_id = PBField.initUInt32(0);

		/**
		 * Keys 8 and 16 are fields 1 and 2 as varints (number × 8 + 0), matching CID_FIELD_NUMBER
		 * and LESSON_ID_FIELD_NUMBER.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
				.initFieldMap(new int[] { 8, 16 }, new String[] { "cid",
						"lesson_id" },
						new Object[] { Integer.valueOf(0), Integer.valueOf(0) },
						GetMsgIndexFileReq.class);

	}

	// 获取消息索引文件回包
	public static final class GetMsgIndexFileRsp extends
			MessageMicro<GetMsgIndexFileRsp> {

		public static final int FILE_URL_FIELD_NUMBER = 2;
		public static final int HAS_INDEX_FILE_FIELD_NUMBER = 1;

		// 是否有索引文件
		public final PBUInt32Field has_index_file = PBField.initUInt32(0);
		// 索引文件url
		public final PBStringField file_url = PBField.initString("");

		/**
		 * Key 18 is field 2 with length-delimited wire type 2, because the URL is a string.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
				.initFieldMap(new int[] { 8, 18 }, new String[] {
						"has_index_file", "file_url" }, new Object[] {
						Integer.valueOf(0), "" }, GetMsgIndexFileRsp.class);

	}

	private PbMsgIndexFile() {
	}
}
