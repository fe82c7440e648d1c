/*
 * Declares the header messages for protobuf requests and replies. PbReqMsgHead carries platform,
 * version, modification time, extension mask, an embedded IapUser, login type and trace id, and
 * PbRspMsgHead carries the result code, error text, modification time and uint32_masage. Each
 * message pairs public PBField members with a static __fieldMap__ that gives each field's wire
 * key, name and default. DownloadStudyNoteReq and DownloadStudyNoteRsp embed these heads as their
 * first field.
 */
package com.tencent.pbmsghead;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbmsghead {

	// 请求包头定义
	public static final class PbReqMsgHead extends MessageMicro<PbReqMsgHead> {

		/**
		 * Each key in __fieldMap__ is the field number times eight plus the wire type. For
		 * example, login type 6 as a varint gives 48, and trace id 21 as a length-delimited string
		 * gives 168 + 2 = 170.
		 */
		public static final int MSG_IAP_USER_FIELD_NUMBER = 5;
		public static final int STRING_TRACE_ID_FIELD_NUMBER = 21;
		public static final int UINT32_EXT_MASK_FIELD_NUMBER = 4;
		public static final int UINT32_LOGIN_TYPE_FIELD_NUMBER = 6;
		public static final int UINT32_PLATFORM_TYPE_FIELD_NUMBER = 1;
		public static final int UINT32_VERSION_FIELD_NUMBER = 2;
		public static final int UINT64_LASTMODIFIED_FIELD_NUMBER = 3;

		// 平台信息
		public final PBUInt32Field uint32_platform_type = PBField
				.initUInt32(0);
		// 客户端版本
		public final PBUInt32Field uint32_version = PBField.initUInt32(0);
		// 最后修改时间
		public final PBUInt64Field uint64_lastmodified = PBField.initUInt64(0);
		// 服务器扩展能力掩码
		public final PBUInt32Field uint32_ext_mask = PBField.initUInt32(0);
		// iap信息
		public final static class IapUser extends MessageMicro<IapUser> {

			public static final int STRING_SESSION_KEY_FIELD_NUMBER = 2;
			public static final int UINT64_USER_ID_FIELD_NUMBER = 1;

			// 用户id
			public final PBUInt64Field uint64_user_id = PBField.initUInt64(0);
			// session key
			public final PBStringField string_session_key = PBField
					.initString("");

			/**
			 * Key 8 is field 1 as a varint and key 18 is field 2 length-delimited. The three
			 * arrays line up by index, so a new field needs an entry at the same position in each.
			 */
			static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
					.initFieldMap(new int[] { 8, 18 }, new String[] {
							"uint64_user_id", "string_session_key" },
							new Object[] { Long.valueOf(0L), "" }, IapUser.class);
		}

		/**
		 * Nested message under key 42 (5 × 8 + 2). Unlike the scalar fields it is not final, and
		 * its map default is null rather than a value.
		 */
		public IapUser msg_iap_user = new IapUser();
		// 逻辑登录类型
		public final PBUInt32Field uint32_login_type = PBField.initUInt32(0);
		// TraceId
		public final PBStringField string_trace_id = PBField.initString("");

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
				.initFieldMap(new int[] { 8, 16, 24, 32, 42, 48, 170 },
						new String[] { "uint32_platform_type",
								"uint32_version", "uint64_lastmodified",
								"uint32_ext_mask", "msg_iap_user",
								"uint32_login_type", "string_trace_id" },
						new Object[] { Integer.valueOf(0), Integer.valueOf(0),
								Long.valueOf(0L), Integer.valueOf(0), null,
								Integer.valueOf(0), "" }, PbReqMsgHead.class);

	}

	// 回包包头定义
	public static final class PbRspMsgHead extends MessageMicro<PbRspMsgHead> {

		public static final int STRING_ERR_MSG_FIELD_NUMBER = 2;
		public static final int UINT32_MASAGE_FIELD_NUMBER = 4;
		public static final int UINT32_RESULT_FIELD_NUMBER = 1;
		public static final int UINT64_LASTMODIFIED_FIELD_NUMBER = 3;

		// 返回码
		public final PBUInt32Field uint32_result = PBField.initUInt32(0);
		// 错误提示信息
		public final PBStringField string_err_msg = PBField.initString("");
		// 应答包最后修改时间
		public final PBUInt64Field uint64_lastmodified = PBField.initUInt64(0);
		// 结果码
		public final PBUInt32Field uint32_masage = PBField.initUInt32(0);

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
				.initFieldMap(new int[] { 8, 18, 24, 32 }, new String[] {
						"uint32_result", "string_err_msg",
						"uint64_lastmodified", "uint32_masage" }, new Object[] {
						Integer.valueOf(0), "", Long.valueOf(0L),
						Integer.valueOf(0) }, PbRspMsgHead.class);

	}

	private pbmsghead() {
	}
}
