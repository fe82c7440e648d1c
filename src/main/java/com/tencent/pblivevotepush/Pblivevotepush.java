/*
 * Defines the protobuf message classes for live vote push messages, built on the MessageMicro
 * runtime. MsgBody is the outer message: a subcommand number plus one nested field for each of
 * five vote events (begin, end, result, close, full ranking). The end and result messages reuse
 * RankingInfo, and the end message also carries VoteResultMessage entries. The full-ranking
 * message carries a repeated RankingInfo list. In each class the static field map gives three
 * arrays (wire tag, field name, default) that stay aligned by index with each other and with the
 * public fields declared after them.
 */
package com.tencent.pblivevotepush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * 投票推送消息
 */
public final class Pblivevotepush {
  /**
   * Private constructor, so the outer class cannot be instantiated from outside and serves only to
   * group the nested message types.
   */
  private Pblivevotepush() { }

  /**
   * Top-level push body. The subcommand is a final scalar field. The five nested message fields
   * are non-final and start as empty instances rather than null, so a caller may replace a whole
   * sub-message.
   */
  public static final class MsgBody extends MessageMicro<MsgBody> {//消息体

    /**
     * Each tag is the protobuf key, the field number shifted left three bits OR the wire type. Tag
     * 8 is field 1 as a varint. Tags 18, 26, 34, 42 and 50 are fields 2 to 6 with wire type 2, the
     * length-delimited encoding used for nested messages, which is why their defaults are null.
     */
    static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42, 50}, 
    /*数据名称*/    new String[] { "uint32_subcmd", "msg_subcmd0x1_vote_begin", "msg_subcmd0x2_vote_end", "msg_subcmd0x3_vote_result", "msg_subcmd0x4_vote_close", "msg_subcmd0x5_vote_ranking_All" }, 
    /* 默认值 */     new Object[] { Integer.valueOf(0), null, null, null, null, null }, 
                       MsgBody.class);


    /*子命令*/
    public final PBUInt32Field uint32_subcmd = PBField.initUInt32(0);


    /*投票开始*/
    public SubCmd0x1VoteBegin msg_subcmd0x1_vote_begin = new SubCmd0x1VoteBegin();
    /*投票结束*/
    public SubCmd0x2VoteEnd msg_subcmd0x2_vote_end = new SubCmd0x2VoteEnd();
    /*投票结果*/
    public SubCmd0x3VoteResult msg_subcmd0x3_vote_result = new SubCmd0x3VoteResult();
    /*投票关闭*/
    public SubCmd0x4VoteClose msg_subcmd0x4_vote_close = new SubCmd0x4VoteClose();
    /*全部排名*/
    public SubCmd0x5VoteRankingAll msg_subcmd0x5_vote_ranking_All = new SubCmd0x5VoteRankingAll();

  }


  /*开始投票*/
  public static final class SubCmd0x1VoteBegin extends MessageMicro<SubCmd0x1VoteBegin> {//开始投票

    /**
     * Tags 8 through 88 step by 8, giving fields 1 to 11, all varints. The last tag, 98, is 12 <<
     * 3 | 2, so field 12 is the length-delimited right-answer string. The teacher UIN default is a
     * Long to match its 64-bit field, while the other numeric defaults are ints.
     */
    static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16, 24, 32, 40, 48, 56, 64, 72, 80, 88, 98},
      new String[] { "uint32_vote_id",
                     "uint32_term_id",
                     "uint32_vote_time",
                     "uint32_result_count",
                     "uint32_multi_option", 
                     "uint32_start_time",
                     "uint32_right_answer",
                     "uint32_is_vote_time_set",
                     "uint64_teacher_uin",
                     "uint32_video_room_id",
                     "uint32_type",
                     "string_right_answer"},
      new Object[] { 0,
                     0,
                     0,
                     0,
                     0, 
                     0,
                     0,
                     0,
                     Long.valueOf(0L),
                     Integer.valueOf(0),
                     Integer.valueOf(0),
                     ""},
                     SubCmd0x1VoteBegin.class);

    /**
     * Declaration order follows the name array above, fields 1 to 12.
     */
    public final PBUInt32Field uint32_vote_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_vote_time = PBField.initUInt32(0);
    public final PBUInt32Field uint32_result_count = PBField.initUInt32(0);
    public final PBUInt32Field uint32_multi_option = PBField.initUInt32(0);
    public final PBUInt32Field uint32_start_time = PBField.initUInt32(0);
    public final PBUInt32Field uint32_right_answer = PBField.initUInt32(0);
    public final PBUInt32Field uint32_is_vote_time_set = PBField.initUInt32(0);
    /**
     * The only 64-bit number in this message, so its default in the map must be a long rather than
     * an int.
     */
    public final PBUInt64Field uint64_teacher_uin = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    public final PBStringField string_right_answer = PBField.initString("");


  }


  /**
   *结束投票
   */
  public static final class SubCmd0x2VoteEnd extends MessageMicro<SubCmd0x2VoteEnd> {//结束投票,投票结果

    /**
     * Tag 24 puts the repeated vote counts at field 3 as plain varints, one key per element. Tags
     * 34 and 50 are fields 4 and 6, length-delimited, where each entry is one embedded RankingInfo
     * or VoteResultMessage. Tag 40 is the room ID at field 5.
     */
    static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8, 16, 24, 34, 40, 50},
      new String[] { "uint32_vote_id", "uint32_term_id", "rpt_vote_result", "rpt_msg_ranking_info_list", "uint32_video_room_id", "vote_result_message"},
      new Object[] { 0, 0, 0, null, 0, null},
                     SubCmd0x2VoteEnd.class);

    public final PBUInt32Field uint32_vote_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    /**
     * Repeated unsigned 32-bit values, exposed as Integer elements through the uint32 repeat
     * helper.
     */
    public final PBRepeatField<Integer> rpt_vote_result = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    /**
     * Starts empty; every occurrence of field 4 on the wire adds one RankingInfo element.
     */
    public final PBRepeatMessageField<RankingInfo> rpt_msg_ranking_info_list = PBField.initRepeatMessage(RankingInfo.class);
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
    public final PBRepeatMessageField<VoteResultMessage> vote_result_message = PBField.initRepeatMessage(VoteResultMessage.class);

  }

  /**
   *投票结果
   */
  public static final class SubCmd0x3VoteResult extends MessageMicro<SubCmd0x3VoteResult> {//投票结果

    /**
     * Tag 42 (5 << 3 | 2) holds a single nested RankingInfo, not a list. Tag 58 (7 << 3 | 2) is
     * the right-answer string. Tag 32 is field 4, the repeated counts as varints, and the
     * remaining tags are scalar varints.
     */
    static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8,   16,         24,   32,   42,    48,     58},
          new String[] { "uint64_vote_id", "uint32_term_id", "uint32_vote_num", "rpt_vote_result", "msg_ranking_info", "credit", "string_right_answer"},
          new Object[] { 0,                       0,                        0,               0,          null,            0,      ""},
                         SubCmd0x3VoteResult.class);

    public final PBUInt32Field uint64_vote_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_vote_num = PBField.initUInt32(0);
    public final PBRepeatField<Integer> rpt_vote_result = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    /**
     * Non-final and created empty, unlike the final scalar fields, so the nested ranking can be
     * replaced as a whole object.
     */
    public RankingInfo msg_ranking_info = new RankingInfo();
    public final PBUInt32Field credit = PBField.initUInt32(0);
    public final PBStringField string_right_answer = PBField.initString("");
  }

  /**
   *关闭投票
   */
  public static final class SubCmd0x4VoteClose extends MessageMicro<SubCmd0x4VoteClose> {//停止投票

    /**
     * Carries only the vote and term identifiers, as fields 1 and 2, both varints.
     */
    static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8,16},
         new String[] {"uint32_vote_id", "uint32_term_id"},
         new Object[]{0, 0},
                       SubCmd0x4VoteClose.class);

    public final PBUInt32Field uint32_vote_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
  }

  /**
   *全部排名
   */
  public static final class SubCmd0x5VoteRankingAll extends MessageMicro<SubCmd0x5VoteRankingAll> {//全部排名

    /**
     * Both fields are length-delimited. Tag 10 is field 1, the repeated RankingInfo entries, and
     * tag 18 is field 2, the answer string. This message has no vote or term ID fields.
     */
    static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {10,18},
      new String[] {"rpt_msg_ranking_info_list","string_right_answer"},
      new Object[] {null,""},
                     SubCmd0x5VoteRankingAll.class);
    public final PBRepeatMessageField<RankingInfo> rpt_msg_ranking_info_list = PBField.initRepeatMessage(RankingInfo.class);
    public final PBStringField string_right_answer = PBField.initString("");
  }


  /**
   *投票结果
  */
  public static final class VoteResultMessage extends MessageMicro<VoteResultMessage> {

    /**
     * Field 1 (tag 8) is a varint count and field 2 (tag 18) is a string. Among these classes,
     * this type appears only as the repeated element of the vote-end message.
     */
    static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8,18},
                                         new String[] {"vote_result_num","vote_answer"},
                                         new Object[] {0,""},
                                         VoteResultMessage.class);

    public final PBUInt32Field vote_result_num = PBField.initUInt32(0);
    public final PBStringField vote_answer= PBField.initString("");
  }

  /**
   * 排名信息
   */
  public static final class RankingInfo extends MessageMicro<RankingInfo> {//排名信息

    /**
     * Used by the end, result and full-ranking messages. Tags 18, 26 and 42 are fields 2, 3 and 5
     * as strings. Tags 8 and 32 are fields 1 and 4 as varints, and the UIN default is a long to
     * match its 64-bit field.
     */
    static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {8,     18,               26,                 32,                 42},
                                         new String[] {"uint64_uin", "str_nickname", "str_classname","uint32_ranking", "str_img_url"},
                                         new Object[] {0L,                         "",                            "",                             0,                               ""},
                                         RankingInfo.class);

    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    public final PBStringField str_nickname = PBField.initString("");
    public final PBStringField str_classname = PBField.initString("");
    public final PBUInt32Field uint32_ranking = PBField.initUInt32(0);
    public final PBStringField str_img_url = PBField.initString("");
  }

}
