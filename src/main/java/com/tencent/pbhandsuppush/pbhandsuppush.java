/*
 * Declares protobuf message classes built on MessageMicro: an outer message with a uint32
 * sub-command plus four nested message fields, and the four nested message types themselves. Each
 * class registers a field map of wire tags, field names and default values. The names in that map
 * are the same as the public PB field objects declared after it, and callers read and set values
 * through those objects. The outer message creates one instance of each nested type when it is
 * constructed, so its nested fields are non-null before any decoding. None of these classes
 * declares methods, so any encoding and decoding is left to MessageMicro.
 */
package com.tencent.pbhandsuppush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbhandsuppush {
	/**
	 * The private constructor stops this holder class from being instantiated; it only groups the
	 * message types.
	 */
	private pbhandsuppush() {
	}
	
	public static final class SubCmd0x1Handsup extends MessageMicro<SubCmd0x1Handsup> {
		/**
		 * Each field-number constant equals its tag below shifted right by three, e.g. 42 >> 3 = 5
		 * for the last one.
		 */
		public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
		public static final int MSG_SUBCMD0X1_CHANGE_STATUS_FIELD_NUMBER = 2;
		public static final int MSG_SUBCMD0X2_ANSWER_SWITCH_FIELD_NUMBER = 3;
		public static final int MSG_SUBCMD0X3_FINISH_ALL_ANSWER_FIELD_NUMBER = 4;
		public static final int MSG_SUBCMD0X4_EARPHONE_STATUS_FIELD_NUMBER = 5;

		/**
		 * The tag, name and default arrays are parallel and indexed together. Each tag is field
		 * number << 3 | wire type, so 8 is field 1 as a varint, and 18, 26, 34 and 42 are fields 2
		 * to 5 with wire type 2 (length-delimited nested messages), whose defaults here are null.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18, 26, 34, 42 }, new String[] { "uint32_sub_cmd",
						"msg_subcmd0x1_change_status",
						"msg_subcmd0x2_answer_switch",
						"msg_subcmd0x3_finish_all_answer",
						"msg_subcmd0x4_earphone_status" }, new Object[] { Integer.valueOf(0),
						null, null, null, null }, SubCmd0x1Handsup.class);

		public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
		/**
		 * The nested message fields start as empty instances rather than the null given in the
		 * field map. Unlike the other fields they are not final, so they can be replaced.
		 */
		public pbhandsuppush.SubCmd0x1Handsup.SubCmd0x1ChangeStatus msg_subcmd0x1_change_status = new SubCmd0x1ChangeStatus();
		public pbhandsuppush.SubCmd0x1Handsup.SubCmd0x2AnswerSwitch msg_subcmd0x2_answer_switch = new SubCmd0x2AnswerSwitch();
		public pbhandsuppush.SubCmd0x1Handsup.SubCmd0x3FinishAllAnswer msg_subcmd0x3_finish_all_answer = new SubCmd0x3FinishAllAnswer();
		public pbhandsuppush.SubCmd0x1Handsup.SubCmd0x4EarPhoneStatus msg_subcmd0x4_earphone_status = new SubCmd0x4EarPhoneStatus();	
		
		public static final class SubCmd0x1ChangeStatus extends MessageMicro<SubCmd0x1ChangeStatus> {
			/**
			 * These constants must stay in step with the tags in the field map, e.g. 96 >> 3 = 12
			 * for the last one.
			 */
			public static final int UINT64_UIN_FIELD_NUMBER = 1;
			public static final int UINT32_STATUS_FIELD_NUMBER = 2;
			public static final int UINT32_TERMID_FIELD_NUMBER = 3;
			public static final int UINT32_SEQ_FIELD_NUMBER = 4;
			public static final int STR_NICK_FIELD_NUMBER = 5;
			public static final int UINT32_SEX_FIELD_NUMBER = 6;
			public static final int UINT32_LABEL_FIELD_NUMBER = 7;
			public static final int STR_REMARK_FIELD_NUMBER = 8;
			public static final int UINT32_UID_TYPE_FIELD_NUMBER = 9;
			public static final int UINT32_RANK_FIELD_NUMBER = 10;
			public static final int RPT_UINT64_UINS_FIELD_NUMBER = 11;
			public static final int UINT32_HANDSUP_LIST_ISFULL_FIELD_NUMBER = 12;

			/**
			 * Tags follow number << 3 | wire type. The string fields 5 and 8 use wire type 2 (42
			 * and 66), and the rest are varints. The repeated uint64 list is registered under
			 * varint tag 88 = 11 << 3 | 0, not under a length-delimited packed tag.
			 */
			static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
					new int[] { 8, 16, 24, 32, 42, 48, 56, 66, 72, 80, 88,
							96 }, new String[] { "uint64_uin", "uint32_status",
							"uint32_termid", "uint32_seq", "str_nick",
							"uint32_sex", "uint32_label", "str_remark",
							"uint32_uid_type", "uint32_rank", "rpt_uint64_uins",
							"uint32_handsup_list_isfull" }, new Object[] {
							Long.valueOf(0L), Integer.valueOf(0),
							Integer.valueOf(0), Integer.valueOf(0), "",
							Integer.valueOf(0), Integer.valueOf(0), "",
							Integer.valueOf(0), Integer.valueOf(0),
							Long.valueOf(0L), Integer.valueOf(0) },
					SubCmd0x1ChangeStatus.class);

			public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
			public final PBUInt32Field uint32_status = PBField.initUInt32(0);
			public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
			public final PBUInt32Field uint32_seq = PBField.initUInt32(0);
			public final PBStringField str_nick = PBField.initString("");
			public final PBUInt32Field uint32_sex = PBField.initUInt32(0);
			public final PBUInt32Field uint32_label = PBField.initUInt32(0);
			public final PBStringField str_remark = PBField.initString("");
			public final PBUInt32Field uint32_uid_type = PBField.initUInt32(0);
			public final PBUInt32Field uint32_rank = PBField.initUInt32(0);
			/**
			 * The repeated list is built with PBUInt64Field's repeat helper, so its elements are
			 * held as Long values.
			 */
			public final PBRepeatField<Long> rpt_uint64_uins = PBField
					.initRepeat(PBUInt64Field.__repeatHelper__);
			public final PBUInt32Field uint32_handsup_list_isfull = PBField
					.initUInt32(0);
		}
		
		public static final class SubCmd0x2AnswerSwitch extends MessageMicro<SubCmd0x2AnswerSwitch> {
			public static final int UINT64_UIN_FIELD_NUMBER = 1;
			public static final int UINT32_TERMID_FIELD_NUMBER = 2;
			public static final int UINT32_TYPE_FIELD_NUMBER = 3;
			public static final int UINT32_RANK_FIELD_NUMBER = 4;
			public static final int RPT_UINT64_UINS_FIELD_NUMBER = 5;
			public static final int UINT32_HANDSUP_LIST_ISFULL_FIELD_NUMBER = 6;
			public static final int UINT32_CREDIT_SCORE_FIELD_NUMBER = 7;

			/**
			 * All seven fields are varints, so the tags run from 8 to 56 in steps of 8, with field
			 * n giving n << 3.
			 */
			static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
					new int[] { 8, 16, 24, 32, 40, 48, 56 },
					new String[] { "uint64_uin", "uint32_termid",
							"uint32_type", "uint32_rank", "rpt_uint64_uins",
							"uint32_handsup_list_isfull",
							"uint32_credit_score" }, new Object[] {
							Long.valueOf(0L), Integer.valueOf(0),
							Integer.valueOf(0), Integer.valueOf(0),
							Long.valueOf(0L), Integer.valueOf(0),
							Integer.valueOf(0) }, SubCmd0x2AnswerSwitch.class);

			public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
			public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
			public final PBUInt32Field uint32_type = PBField.initUInt32(0);
			public final PBUInt32Field uint32_rank = PBField.initUInt32(0);
			public final PBRepeatField<Long> rpt_uint64_uins = PBField
					.initRepeat(PBUInt64Field.__repeatHelper__);
			public final PBUInt32Field uint32_handsup_list_isfull = PBField
					.initUInt32(0);
			public final PBUInt32Field uint32_credit_score = PBField
					.initUInt32(0);
		}
		
		public static final class SubCmd0x3FinishAllAnswer extends MessageMicro<SubCmd0x3FinishAllAnswer> {
			public static final int UINT32_TERMID_FIELD_NUMBER = 1;

			/**
			 * This single varint field has tag 8 = 1 << 3 | 0.
			 */
			static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
					new int[] { 8 }, new String[] { "uint32_termid" },
					new Object[] { Integer.valueOf(0) },
					SubCmd0x3FinishAllAnswer.class);

			public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
		}
		
		public static final class SubCmd0x4EarPhoneStatus extends MessageMicro<SubCmd0x4EarPhoneStatus> {
            public static final int UINT32_TERMID_FIELD_NUMBER = 1;
            public static final int UINT64_UIN_FIELD_NUMBER = 2;
            public static final int UINT32_STATUS_FIELD_NUMBER = 3;

            /**
             * The defaults 0, 0L and 0 autobox to Integer, Long and Integer, matching the uint32,
             * uint64 and uint32 fields in order. Tags 8, 16 and 24 are fields 1 to 3 as varints.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                    new int[] { 8, 16, 24 },
                    new String[] { "uint32_termid", "uint64_uin", "uint32_status" },
                    new Object[] { 0, 0L, 0 },
                    SubCmd0x4EarPhoneStatus.class);

            public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
            public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
            public final PBUInt32Field uint32_status = PBField.initUInt32(0);
        }
	}
}
