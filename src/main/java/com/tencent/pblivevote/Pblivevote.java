/*
 * Declares a vote protocol wrapped in one request envelope and one response envelope. ReqBody
 * carries uint32_sub_cmd plus four sub-requests named 0x2, 0x3, 0x7 and 0x8, and RspBody adds
 * uint32_result and four matching sub-responses. The 0x2 pair sends term, vote, result, room and
 * lesson ids and returns a result and a credit. The 0x3 and 0x7 responses both return lists of
 * Pblivevotepush.VoteResultMessage, and the 0x8 pair sends a ranking range and returns RankingInfo
 * entries.
 */
package com.tencent.pblivevote;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pblivevotepush.Pblivevotepush;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class Pblivevote {

  /**
   * Private, so the outer class only groups the vote messages.
   */
  private Pblivevote() {}

  public static final class RankingInfo extends MessageMicro<RankingInfo> {
    /**
     * uint32_ranking is a uint32 beside a uint64 uin. The nickname, class name and image URL are
     * strings at tags 18, 26 and 42, which are fields 2, 3 and 5.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 42 }, new String[] { "uint64_uin", "str_nickname", "str_classname", "uint32_ranking", "str_img_url" }, new Object[] { Long.valueOf(0L), "", "", Integer.valueOf(0), "" }, RankingInfo.class);
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    public final PBStringField str_nickname = PBField.initString("");
    public final PBStringField str_classname = PBField.initString("");
    public final PBUInt32Field uint32_ranking = PBField.initUInt32(0);
    public final PBStringField str_img_url = PBField.initString("");
  }

  public static final class ReqBody extends MessageMicro<ReqBody> {
    /**
     * Every sub-request has a null map default, yet each Java field starts as a fresh instance, so
     * all four exist on any ReqBody. Nothing in this class ties uint32_sub_cmd to the one that is
     * filled.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x2_req_vote_data", "msg_subcmd0x3_req_vote_result", "msg_subcmd0x7_req_get_vote_state", "msg_subcmd0x8_req_vote_ranking" }, new Object[] { Integer.valueOf(0), null, null, null, null }, ReqBody.class);
    public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
    /**
     * The sub-request fields are assignable, not final, so a caller can replace a whole
     * sub-request instead of filling the empty one.
     */
    public SubCmd0x2ReqVoteData msg_subcmd0x2_req_vote_data = new SubCmd0x2ReqVoteData();
    public SubCmd0x3ReqVoteResult msg_subcmd0x3_req_vote_result = new SubCmd0x3ReqVoteResult();
    public SubCmd0x7ReqGetVoteState msg_subcmd0x7_req_get_vote_state = new SubCmd0x7ReqGetVoteState();
    public SubCmd0x8ReqVoteRanking msg_subcmd0x8_req_vote_ranking = new SubCmd0x8ReqVoteRanking();
  }

  public static final class RspBody extends MessageMicro<RspBody> {
    /**
     * uint32_result takes field 2 (tag 16), which pushes the four sub-responses to fields 3 to 6
     * (tags 26 to 50). The matching ReqBody sub-requests sit at fields 2 to 5, so the numbers do
     * not line up across the two envelopes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 42, 50 }, new String[] { "uint32_sub_cmd", "uint32_result", "msg_subcmd0x2_rsp_vote_data", "msg_subcmd0x3_rsp_vote_result", "msg_subcmd0x7_rsp_get_vote_state", "msg_subcmd0x8_rsp_ranking" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null, null, null, null }, RspBody.class);
    public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
    public final PBUInt32Field uint32_result = PBField.initUInt32(0);
    /**
     * Like ReqBody's sub-requests, each sub-response starts non-null, so reading one cannot show
     * by nullness whether it was set.
     */
    public SubCmd0x2RspVoteData msg_subcmd0x2_rsp_vote_data = new SubCmd0x2RspVoteData();
    public SubCmd0x3RspVoteResult msg_subcmd0x3_rsp_vote_result = new SubCmd0x3RspVoteResult();
    public SubCmd0x7RspGetVoteState msg_subcmd0x7_rsp_get_vote_state = new SubCmd0x7RspGetVoteState();
    public SubCmd0x8RspVoteRanking msg_subcmd0x8_rsp_ranking = new SubCmd0x8RspVoteRanking();
  }

  public static final class SubCmd0x2ReqVoteData extends MessageMicro<SubCmd0x2ReqVoteData> {
    /**
     * Six fields. string_vote_result at field 4 (tag 34) sits beside the numeric
     * uint32_vote_result at field 3, so one request can carry both a number and a text result.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40, 48 }, new String[] { "uint32_term_id", "uint32_vote_id", "uint32_vote_result", "string_vote_result", "uint32_video_room_id", "uint32_lesson_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x2ReqVoteData.class);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_vote_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_vote_result = PBField.initUInt32(0);
    public final PBStringField string_vote_result = PBField.initString("");
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_lesson_id = PBField.initUInt32(0);
  }

  public static final class SubCmd0x2RspVoteData extends MessageMicro<SubCmd0x2RspVoteData> {
    /**
     * Two uint32 varints at tags 8 and 16. The response repeats uint32_vote_result under the same
     * name and type as the request's field 3.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_vote_result", "credit" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x2RspVoteData.class);
    public final PBUInt32Field uint32_vote_result = PBField.initUInt32(0);
    public final PBUInt32Field credit = PBField.initUInt32(0);
  }

  public static final class SubCmd0x3ReqVoteResult extends MessageMicro<SubCmd0x3ReqVoteResult> {
    /**
     * Carries the term, vote and room ids that the 0x2 request also carries, without the result or
     * lesson fields, numbered here 1 to 3.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uint32_term_id", "uint32_vote_id", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x3ReqVoteResult.class);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_vote_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }

  public static final class SubCmd0x3RspVoteResult extends MessageMicro<SubCmd0x3RspVoteResult> {
    /**
     * A repeated list at tag 10, then uint32_next_req_time at tag 16. SubCmd0x8RspVoteRanking uses
     * the same two tags, but its list holds RankingInfo instead.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "rpt_vote_result_info", "uint32_next_req_time" }, new Object[] { null, Integer.valueOf(0) }, SubCmd0x3RspVoteResult.class);
    public final PBRepeatMessageField<Pblivevotepush.VoteResultMessage> rpt_vote_result_info = PBField.initRepeatMessage(Pblivevotepush.VoteResultMessage.class);
    public final PBUInt32Field uint32_next_req_time = PBField.initUInt32(0);
  }

  public static final class SubCmd0x7ReqGetVoteState extends MessageMicro<SubCmd0x7ReqGetVoteState> {
    /**
     * Only a term and a room id: unlike the 0x3 and 0x8 requests, no vote id is sent.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_term_id", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x7ReqGetVoteState.class);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }

  public static final class SubCmd0x7RspGetVoteState extends MessageMicro<SubCmd0x7RspGetVoteState> {
    /**
     * Fourteen fields. Fields 1 to 10 are uint32 varints (tags 8 to 80), then
     * string_student_answer at field 11 (tag 90), uint32_type at 12 (tag 96), string_right_answer
     * at 13 (tag 106) and the repeated result list at 14 (tag 114). A numeric correct answer and a
     * string right answer are carried side by side.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56, 64, 72, 80, 90, 96, 106, 114 }, new String[] { "uint32_vote_id", "uint32_term_id", "uint32_vote_status", "uint32_user_is_vote", "uint32_multi_option", "uint32_is_vote_time_set", "uint32_start_time", "uint32_vote_time", "uint32_vote_result", "uint32_correct_answer", "string_student_answer", "uint32_type", "string_right_answer", "rpt_vote_result_info" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), "", null }, SubCmd0x7RspGetVoteState.class);
    public final PBUInt32Field uint32_vote_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_vote_status = PBField.initUInt32(0);
    public final PBUInt32Field uint32_user_is_vote = PBField.initUInt32(0);
    public final PBUInt32Field uint32_multi_option = PBField.initUInt32(0);
    public final PBUInt32Field uint32_is_vote_time_set = PBField.initUInt32(0);
    public final PBUInt32Field uint32_start_time = PBField.initUInt32(0);
    public final PBUInt32Field uint32_vote_time = PBField.initUInt32(0);
    public final PBUInt32Field uint32_vote_result = PBField.initUInt32(0);
    public final PBUInt32Field uint32_correct_answer = PBField.initUInt32(0);
    public final PBStringField string_student_answer = PBField.initString("");
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    public final PBStringField string_right_answer = PBField.initString("");
    /**
     * Shares its element type with SubCmd0x3RspVoteResult.rpt_vote_result_info, so results read
     * through either response can be handled by the same code.
     */
    public final PBRepeatMessageField<Pblivevotepush.VoteResultMessage> rpt_vote_result_info = PBField.initRepeatMessage(Pblivevotepush.VoteResultMessage.class);
  }

  public static final class SubCmd0x8ReqVoteRanking extends MessageMicro<SubCmd0x8ReqVoteRanking> {
    /**
     * The range travels as two separate uint32 fields 3 and 4, and nothing here checks that begin
     * is not above end. The capital R in both names must match the strings in this map exactly,
     * since the arrays and declarations pair by name and position.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40 }, new String[] { "uint32_vote_id", "uint32_term_id", "uint32_Ranking_begin", "uint32_Ranking_end", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x8ReqVoteRanking.class);
    public final PBUInt32Field uint32_vote_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_Ranking_begin = PBField.initUInt32(0);
    public final PBUInt32Field uint32_Ranking_end = PBField.initUInt32(0);
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }

  public static final class SubCmd0x8RspVoteRanking extends MessageMicro<SubCmd0x8RspVoteRanking> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "rpt_msg_ranking_info_list", "uint32_next_req_time" }, new Object[] { null, Integer.valueOf(0) }, SubCmd0x8RspVoteRanking.class);
    /**
     * Starts empty and keeps the order in which entries were added or decoded.
     */
    public final PBRepeatMessageField<RankingInfo> rpt_msg_ranking_info_list = PBField.initRepeatMessage(RankingInfo.class);
    public final PBUInt32Field uint32_next_req_time = PBField.initUInt32(0);
  }
}
