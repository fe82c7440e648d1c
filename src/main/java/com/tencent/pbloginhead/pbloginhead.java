/*
 * Declares the protobuf request and response header messages for login on the MessageMicro
 * runtime. Each class pairs a static field map (wire tag, name, default) with public fields. Each
 * field number is also published as a constant that equals its tag shifted right three bits.
 */
package com.tencent.pbloginhead;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbloginhead {

	/**
	 * Holder for the nested message types only; the private constructor blocks outside
	 * instantiation.
	 */
	private pbloginhead() {
	}

	public static final class PbReqLoginHead extends MessageMicro<PbReqLoginHead> {
		/**
		 * Tag 34 is 4 << 3 | 2, so the device ID is field 4, length-delimited. The other four
		 * fields are varints, and the last-modified default is a Long for its 64-bit field.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16, 24, 34, 40 },
				new String[] { "uint32_platform_type", "uint32_version",
						"uint32_ext_mask", "device_id", "uint64_lastmodified" },
				new Object[] { Integer.valueOf(0), Integer.valueOf(0),
						Integer.valueOf(0), "", Long.valueOf(0L) },
				PbReqLoginHead.class);

		/**
		 * Equals tag 8 >> 3 from the map above. Each FIELD_NUMBER constant and its tag must change
		 * together if a field is renumbered.
		 */
		public static final int UINT32_PLATFORM_TYPE_FIELD_NUMBER = 1;
		public final PBUInt32Field uint32_platform_type = PBField
				.initUInt32(0);

		public static final int UINT32_VERSION_FIELD_NUMBER = 2;
		public final PBUInt32Field uint32_version = PBField.initUInt32(0);

		public static final int UINT32_EXT_MASK_FIELD_NUMBER = 3;
		public final PBUInt32Field uint32_ext_mask = PBField.initUInt32(0);

		public static final int DEVICE_ID_FIELD_NUMBER = 4;
		public final PBStringField device_id = PBField.initString("");

		public static final int UINT64_LASTMODIFIED_FIELD_NUMBER = 5;
		public final PBUInt64Field uint64_lastmodified = PBField.initUInt64(0L);
	}

	
	
	public static final class PbRspLoginHead extends MessageMicro<PbRspLoginHead> {
		/**
		 * Tag 18 makes the error message field 2 as a string. Tags 8, 24 and 32 are varint fields
		 * 1, 3 and 4, and the default for the 64-bit field 3 is a Long.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18, 24, 32 }, new String[] { "uint32_result",
						"string_err_msg", "uint64_lastmodified",
						"uint32_masage" }, new Object[] {
						Integer.valueOf(0), "", Long.valueOf(0L),
						Integer.valueOf(0) }, PbRspLoginHead.class);

		public static final int UINT32_RESULT_FIELD_NUMBER = 1;
		public final PBUInt32Field uint32_result = PBField.initUInt32(0);

		public static final int STRING_ERR_MSG_FIELD_NUMBER = 2;
		public final PBStringField string_err_msg = PBField.initString("");

		public static final int UINT64_LASTMODIFIED_FIELD_NUMBER = 3;
		public final PBUInt64Field uint64_lastmodified = PBField.initUInt64(0L);

		/**
		 * Equals tag 32 >> 3, the last entry in the map above.
		 */
		public static final int UINT32_MASAGE_FIELD_NUMBER = 4;
		public final PBUInt32Field uint32_masage = PBField.initUInt32(0);
	}
}
