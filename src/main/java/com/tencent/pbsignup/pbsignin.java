/*
 * Declares protobuf-micro message classes for a classroom operation protocol. An outer envelope
 * pair (OnlineOptReq / OnlineOptRsp) carries a header message and an opaque byte body. The
 * ClassOptReqBody / ClassOptRspBody pair branches into hands-up, exam and sign-in groups, and each
 * group branches again into numbered sub-command messages. At every branching level a
 * uint32_sub_cmd field numbered 1 sits beside one nested message per sub-command, and each
 * constructor allocates all nested messages up front, so any branch can be filled or read without
 * a null check. Each message class registers its wire layout in a static __fieldMap__ whose tag,
 * name and default arrays must stay aligned with the FIELD_NUMBER constants and the public fields.
 */
package com.tencent.pbsignup;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;

/**
 * Holder for the message types only; every nested class is static and is referenced as
 * pbsignin.Name, for example pbsignin.ClassOptReqBody.
 */
public final class pbsignin
{
  /**
   * Private so the holder itself is never instantiated.
   */
  private pbsignin() {}

  /**
   * Wrapper that carries only a start-sign payload at field 2 next to its own sub-command
   * selector, unlike SubCmd0x3ReqSign, which carries three branches.
   */
  public static final class SubCmd0x3SignSheet extends MessageMicro<SubCmd0x3SignSheet>
  {
    public static final int MSG_SUBCMD0X1_STARTSIGN_FIELD_NUMBER = 2;
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    /**
     * Tags follow the protobuf rule tag = field_number << 3 | wire_type: 8 is field 1 as a varint
     * (1 << 3 | 0) and 18 is field 2 length-delimited (2 << 3 | 2), matching the two FIELD_NUMBER
     * constants; the null default stands for the nested message slot.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_startsign" }, new Object[] { Integer.valueOf(0), null }, SubCmd0x3SignSheet.class);
    public final PBUInt32Field uint32_sub_cmd;
    public pbsignin.SubCmd0x3SignSheet.SubCmd0x1StartSign msg_subcmd0x1_startsign;

    public SubCmd0x3SignSheet()
    {
      this.uint32_sub_cmd = PBField.initUInt32(0);
      // Allocated eagerly so the nested message is non-null after construction; the field is not
      // final, so callers may replace the instance.
      this.msg_subcmd0x1_startsign = new pbsignin.SubCmd0x3SignSheet.SubCmd0x1StartSign();
    }

    /**
     * Field numbers here differ from SubCmd0x1ReqStartSign for the same names: seq is 1 and tid is
     * 5 here, while there tid is 1 and seq is 2, so constants from one class must not be used with
     * the other.
     */
    public static final class SubCmd0x1StartSign extends MessageMicro<SubCmd0x1StartSign>
    {
      public static final int UINT32_LASTSECONDS_FIELD_NUMBER = 4;
      public static final int UINT32_SEQ_FIELD_NUMBER = 1;
      public static final int UINT32_TID_FIELD_NUMBER = 5;
      public static final int UINT32_TOTAL_NUM_FIELD_NUMBER = 3;
      public static final int UINT64_TEACHER_UIN_FIELD_NUMBER = 2;
      /**
       * Five varint fields give tags 8, 16, 24, 32 and 40, each field number n shifted to n << 3;
       * the teacher field is 64-bit and so takes a Long default, while the 32-bit fields take
       * Integer defaults.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40 }, new String[] { "uint32_seq", "uint64_teacher_uin", "uint32_total_num", "uint32_lastseconds", "uint32_tid" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x1StartSign.class);
      public final PBUInt32Field uint32_lastseconds;
      /**
       * Two fields are initialized at declaration and three in the constructor; Java runs
       * declaration initializers before the constructor body, so all five are non-null when
       * construction returns.
       */
      public final PBUInt32Field uint32_seq = PBField.initUInt32(0);
      public final PBUInt32Field uint32_tid;
      public final PBUInt32Field uint32_total_num;
      public final PBUInt64Field uint64_teacher_uin = PBField.initUInt64(0L);

      public SubCmd0x1StartSign()
      {
        this.uint32_total_num = PBField.initUInt32(0);
        this.uint32_lastseconds = PBField.initUInt32(0);
        this.uint32_tid = PBField.initUInt32(0);
      }
    }
  }

  /**
   * Response side of the sign group: sub-command 0x1 sits at field 2, 0x2 at field 3 and 0x3 at
   * field 4, so each branch's field number is its sub-command value plus one.
   */
  public static final class SubCmd0x3RspSign extends MessageMicro<SubCmd0x3RspSign>
  {
    public static final int MSG_SUBCMD0X1_RSP_STARTSIGN_FIELD_NUMBER = 2;
    public static final int MSG_SUBCMD0X2_RSP_SIGNIN_FIELD_NUMBER = 3;
    public static final int MSG_SUBCMD0X3_RSP_GETSIGNINFO_FIELD_NUMBER = 4;
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    /**
     * Tags 18, 26 and 34 are fields 2, 3 and 4 with wire type 2; for example 4 << 3 | 2 = 34 for
     * the get-sign-info branch.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_rsp_startsign", "msg_subcmd0x2_rsp_signin", "msg_subcmd0x3_rsp_getsigninfo" }, new Object[] { Integer.valueOf(0), null, null, null }, SubCmd0x3RspSign.class);
    public pbsignin.SubCmd0x3RspSign.SubCmd0x1RspStartSign msg_subcmd0x1_rsp_startsign;
    public pbsignin.SubCmd0x3RspSign.SubCmd0x2RspSignIn msg_subcmd0x2_rsp_signin;
    public pbsignin.SubCmd0x3RspSign.SubCmd0x3RspGetSignInfo msg_subcmd0x3_rsp_getsigninfo;
    public final PBUInt32Field uint32_sub_cmd;

    /**
     * All three branches are built so whichever one the sub-command selects can be read straight
     * away.
     */
    public SubCmd0x3RspSign()
    {
      this.uint32_sub_cmd = PBField.initUInt32(0);
      this.msg_subcmd0x1_rsp_startsign = new pbsignin.SubCmd0x3RspSign.SubCmd0x1RspStartSign();
      this.msg_subcmd0x2_rsp_signin = new pbsignin.SubCmd0x3RspSign.SubCmd0x2RspSignIn();
      this.msg_subcmd0x3_rsp_getsigninfo = new pbsignin.SubCmd0x3RspSign.SubCmd0x3RspGetSignInfo();
    }

    /**
     * Has no fields, so its field map is built from empty arrays and it encodes to zero bytes;
     * inside the parent only its presence can be conveyed.
     */
    public static final class SubCmd0x1RspStartSign extends MessageMicro<SubCmd0x1RspStartSign>
    {
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SubCmd0x1RspStartSign.class);
    }

    public static final class SubCmd0x2RspSignIn extends MessageMicro<SubCmd0x2RspSignIn>
    {
      public static final int CREDIT_SCORE_FIELD_NUMBER = 1;
      /**
       * A single varint at field 1 (tag 8) with default 0.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "credit_score" }, new Object[] { Integer.valueOf(0) }, SubCmd0x2RspSignIn.class);
      public final PBUInt32Field credit_score = PBField.initUInt32(0);
    }

    /**
     * Shares seq, teacher, total and lastseconds names with SubCmd0x1StartSign but adds
     * uint32_signed_num at field 3, which moves total_num to 4 and lastseconds to 5, and it has no
     * tid field.
     */
    public static final class SubCmd0x3RspGetSignInfo extends MessageMicro<SubCmd0x3RspGetSignInfo>
    {
      public static final int UINT32_LASTSECONDS_FIELD_NUMBER = 5;
      public static final int UINT32_SEQ_FIELD_NUMBER = 1;
      public static final int UINT32_SIGNED_NUM_FIELD_NUMBER = 3;
      public static final int UINT32_TOTAL_NUM_FIELD_NUMBER = 4;
      public static final int UINT64_TEACHER_UIN_FIELD_NUMBER = 2;
      /**
       * Tag 24 is signed_num (3 << 3) and 32 is total_num (4 << 3); if a field number changes, its
       * tag here and its constant above must change together.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40 }, new String[] { "uint32_seq", "uint64_teacher_uin", "uint32_signed_num", "uint32_total_num", "uint32_lastseconds" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x3RspGetSignInfo.class);
      public final PBUInt32Field uint32_lastseconds;
      public final PBUInt32Field uint32_seq;
      public final PBUInt32Field uint32_signed_num;
      public final PBUInt32Field uint32_total_num;
      public final PBUInt64Field uint64_teacher_uin;

      /**
       * Sets all five fields to zero-valued wrappers so a freshly built message reads as all
       * defaults.
       */
      public SubCmd0x3RspGetSignInfo()
      {
        this.uint32_seq = PBField.initUInt32(0);
        this.uint64_teacher_uin = PBField.initUInt64(0L);
        this.uint32_signed_num = PBField.initUInt32(0);
        this.uint32_total_num = PBField.initUInt32(0);
        this.uint32_lastseconds = PBField.initUInt32(0);
      }
    }
  }

  /**
   * Request side of the sign group, using the same numbering as SubCmd0x3RspSign: start at 2,
   * sign-in at 3, get-info at 4.
   */
  public static final class SubCmd0x3ReqSign extends MessageMicro<SubCmd0x3ReqSign>
  {
    public static final int MSG_SUBCMD0X1_REQ_STARTSIGN_FIELD_NUMBER = 2;
    public static final int MSG_SUBCMD0X2_REQ_SIGN_FIELD_NUMBER = 3;
    public static final int MSG_SUBCMD0X3_REQ_GETSIGNINFO_FIELD_NUMBER = 4;
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    /**
     * The name strings pair with the tags by position and spell the Java field names, so field 3
     * is listed as msg_subcmd0x2_req_sign even though its class is SubCmd0x2ReqSignIn.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_req_startsign", "msg_subcmd0x2_req_sign", "msg_subcmd0x3_req_getsigninfo" }, new Object[] { Integer.valueOf(0), null, null, null }, SubCmd0x3ReqSign.class);
    public final PBUInt32Field uint32_sub_cmd;
    public pbsignin.SubCmd0x3ReqSign.SubCmd0x1ReqStartSign msg_subcmd0x1_req_startsign;
    public pbsignin.SubCmd0x3ReqSign.SubCmd0x2ReqSignIn msg_subcmd0x2_req_sign;
    public pbsignin.SubCmd0x3ReqSign.SubCmd0x3ReqGetSignInfo msg_subcmd0x3_req_getsigninfo;

    /**
     * Eager allocation of every branch, matching the response wrapper.
     */
    public SubCmd0x3ReqSign()
    {
      this.uint32_sub_cmd = PBField.initUInt32(0);
      this.msg_subcmd0x1_req_startsign = new pbsignin.SubCmd0x3ReqSign.SubCmd0x1ReqStartSign();
      this.msg_subcmd0x2_req_sign = new pbsignin.SubCmd0x3ReqSign.SubCmd0x2ReqSignIn();
      this.msg_subcmd0x3_req_getsigninfo = new pbsignin.SubCmd0x3ReqSign.SubCmd0x3ReqGetSignInfo();
    }

    /**
     * Start-sign request with four varints: tid is field 1, seq field 2, lastseconds field 3 and
     * total_num field 4.
     */
    public static final class SubCmd0x1ReqStartSign extends MessageMicro<SubCmd0x1ReqStartSign>
    {
      public static final int UINT32_LASTSECONDS_FIELD_NUMBER = 3;
      public static final int UINT32_SEQ_FIELD_NUMBER = 2;
      public static final int UINT32_TID_FIELD_NUMBER = 1;
      public static final int UINT32_TOTAL_NUM_FIELD_NUMBER = 4;
      /**
       * The arrays are ordered by field number (tid, seq, lastseconds, total_num), not by the
       * declaration order of the Java fields below; position i in each array must describe the
       * same field.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "uint32_tid", "uint32_seq", "uint32_lastseconds", "uint32_total_num" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x1ReqStartSign.class);
      public final PBUInt32Field uint32_lastseconds;
      public final PBUInt32Field uint32_seq;
      public final PBUInt32Field uint32_tid;
      public final PBUInt32Field uint32_total_num;

      public SubCmd0x1ReqStartSign()
      {
        this.uint32_tid = PBField.initUInt32(0);
        this.uint32_seq = PBField.initUInt32(0);
        this.uint32_lastseconds = PBField.initUInt32(0);
        this.uint32_total_num = PBField.initUInt32(0);
      }
    }

    /**
     * Carries only tid at field 1 (tag 8).
     */
    public static final class SubCmd0x2ReqSignIn extends MessageMicro<SubCmd0x2ReqSignIn>
    {
      public static final int UINT32_TID_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_tid" }, new Object[] { Integer.valueOf(0) }, SubCmd0x2ReqSignIn.class);
      public final PBUInt32Field uint32_tid = PBField.initUInt32(0);
    }

    /**
     * Same one-field layout as SubCmd0x2ReqSignIn, kept as a separate class so each branch of the
     * request has its own type.
     */
    public static final class SubCmd0x3ReqGetSignInfo extends MessageMicro<SubCmd0x3ReqGetSignInfo>
    {
      public static final int UINT32_TID_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_tid" }, new Object[] { Integer.valueOf(0) }, SubCmd0x3ReqGetSignInfo.class);
      public final PBUInt32Field uint32_tid = PBField.initUInt32(0);
    }
  }

  /**
   * Exam response with a single branch, the exam-info message at field 2.
   */
  public static final class SubCmd0x2RspExam extends MessageMicro<SubCmd0x2RspExam>
  {
    public static final int MSG_SUBCMD0X1_RSP_EXAMINFO_FIELD_NUMBER = 2;
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    /**
     * Tag 8 is the varint selector and 18 the length-delimited exam-info message.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_rsp_examinfo" }, new Object[] { Integer.valueOf(0), null }, SubCmd0x2RspExam.class);
    public pbsignin.SubCmd0x2RspExam.SubCmd0x1RspExamInfo msg_subcmd0x1_rsp_examinfo;
    public final PBUInt32Field uint32_sub_cmd;

    /**
     * Both fields are set so the branch can be read without a null check.
     */
    public SubCmd0x2RspExam()
    {
      this.uint32_sub_cmd = PBField.initUInt32(0);
      this.msg_subcmd0x1_rsp_examinfo = new pbsignin.SubCmd0x2RspExam.SubCmd0x1RspExamInfo();
    }

    /**
     * Exam info with a 64-bit exam id at field 1 and a 32-bit status at field 2.
     */
    public static final class SubCmd0x1RspExamInfo extends MessageMicro<SubCmd0x1RspExamInfo>
    {
      public static final int UINT32_STATUS_FIELD_NUMBER = 2;
      public static final int UINT64_EXAMID_FIELD_NUMBER = 1;
      /**
       * The examid default is Long because the field is 64-bit; an Integer here would not match
       * the PBUInt64Field that holds it.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_examid", "uint32_status" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, SubCmd0x1RspExamInfo.class);
      public final PBUInt32Field uint32_status = PBField.initUInt32(0);
      public final PBUInt64Field uint64_examid = PBField.initUInt64(0L);
    }
  }

  /**
   * Exam request mirroring SubCmd0x2RspExam: selector at field 1, exam-info request at field 2.
   */
  public static final class SubCmd0x2ReqExam extends MessageMicro<SubCmd0x2ReqExam>
  {
    public static final int MSG_SUBCMD0X1_REQ_EXAMINFO_FIELD_NUMBER = 2;
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_req_examinfo" }, new Object[] { Integer.valueOf(0), null }, SubCmd0x2ReqExam.class);
    public pbsignin.SubCmd0x2ReqExam.SubCmd0x1ReqExamInfo msg_subcmd0x1_req_examinfo;
    public final PBUInt32Field uint32_sub_cmd;

    public SubCmd0x2ReqExam()
    {
      this.uint32_sub_cmd = PBField.initUInt32(0);
      // Allocated eagerly like the other branch wrappers.
      this.msg_subcmd0x1_req_examinfo = new pbsignin.SubCmd0x2ReqExam.SubCmd0x1ReqExamInfo();
    }

    /**
     * Two varints: termid at field 1 (tag 8) and oper at field 2 (tag 16).
     */
    public static final class SubCmd0x1ReqExamInfo extends MessageMicro<SubCmd0x1ReqExamInfo>
    {
      public static final int UINT32_OPER_FIELD_NUMBER = 2;
      public static final int UINT32_TERMID_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_termid", "uint32_oper" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x1ReqExamInfo.class);
      public final PBUInt32Field uint32_oper = PBField.initUInt32(0);
      public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    }
  }

  /**
   * Hands-up response with five branches at fields 2 through 6, again one above each sub-command
   * value.
   */
  public static final class SubCmd0x1RspHandsup extends MessageMicro<SubCmd0x1RspHandsup>
  {
    public static final int MSG_SUBCMD0X1_RSP_CHANGESTATUS_FIELD_NUMBER = 2;
    public static final int MSG_SUBCMD0X2_RSP_ANSWER_FIELD_NUMBER = 3;
    public static final int MSG_SUBCMD0X3_RSP_FINISHANWSER_FIELD_NUMBER = 4;
    public static final int MSG_SUBCMD0X4_RSP_CANCELHANDUP_FIELD_NUMBER = 5;
    public static final int MSG_SUBCMD0X5_RSP_FINISHALLANSWER_FIELD_NUMBER = 6;
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    /**
     * Tags run 18, 26, 34, 42, 50, one field apart with wire type 2; the last is 6 << 3 | 2 = 50
     * for the finish-all branch.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42, 50 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_rsp_changestatus", "msg_subcmd0x2_rsp_answer", "msg_subcmd0x3_rsp_finishanwser", "msg_subcmd0x4_rsp_cancelhandup", "msg_subcmd0x5_rsp_finishallanswer" }, new Object[] { Integer.valueOf(0), null, null, null, null, null }, SubCmd0x1RspHandsup.class);
    public pbsignin.SubCmd0x1RspHandsup.SubCmd0x1RspChangeStatus msg_subcmd0x1_rsp_changestatus;
    public pbsignin.SubCmd0x1RspHandsup.SubCmd0x2RspAnswer msg_subcmd0x2_rsp_answer;
    public pbsignin.SubCmd0x1RspHandsup.SubCmd0x3RspFinishAnswer msg_subcmd0x3_rsp_finishanwser;
    public pbsignin.SubCmd0x1RspHandsup.SubCmd0x4RspCancelHandup msg_subcmd0x4_rsp_cancelhandup;
    public pbsignin.SubCmd0x1RspHandsup.SubCmd0x5RspFinishAllAnswer msg_subcmd0x5_rsp_finishallanswer;
    public final PBUInt32Field uint32_sub_cmd;

    /**
     * Allocates all five branch messages even though only one is expected to be chosen by the
     * selector.
     */
    public SubCmd0x1RspHandsup()
    {
      this.uint32_sub_cmd = PBField.initUInt32(0);
      this.msg_subcmd0x1_rsp_changestatus = new pbsignin.SubCmd0x1RspHandsup.SubCmd0x1RspChangeStatus();
      this.msg_subcmd0x2_rsp_answer = new pbsignin.SubCmd0x1RspHandsup.SubCmd0x2RspAnswer();
      this.msg_subcmd0x3_rsp_finishanwser = new pbsignin.SubCmd0x1RspHandsup.SubCmd0x3RspFinishAnswer();
      this.msg_subcmd0x4_rsp_cancelhandup = new pbsignin.SubCmd0x1RspHandsup.SubCmd0x4RspCancelHandup();
      this.msg_subcmd0x5_rsp_finishallanswer = new pbsignin.SubCmd0x1RspHandsup.SubCmd0x5RspFinishAllAnswer();
    }

    /**
     * The only hands-up response branch with content: a rank as a varint at field 1.
     */
    public static final class SubCmd0x1RspChangeStatus extends MessageMicro<SubCmd0x1RspChangeStatus>
    {
      public static final int UINT32_RANK_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_rank" }, new Object[] { Integer.valueOf(0) }, SubCmd0x1RspChangeStatus.class);
      public final PBUInt32Field uint32_rank = PBField.initUInt32(0);
    }

    /**
     * Empty reply for sub-command 0x2; like the three that follow, it encodes to zero bytes.
     */
    public static final class SubCmd0x2RspAnswer extends MessageMicro<SubCmd0x2RspAnswer>
    {
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SubCmd0x2RspAnswer.class);
    }

    public static final class SubCmd0x3RspFinishAnswer extends MessageMicro<SubCmd0x3RspFinishAnswer>
    {
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SubCmd0x3RspFinishAnswer.class);
    }

    public static final class SubCmd0x4RspCancelHandup extends MessageMicro<SubCmd0x4RspCancelHandup>
    {
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SubCmd0x4RspCancelHandup.class);
    }

    public static final class SubCmd0x5RspFinishAllAnswer extends MessageMicro<SubCmd0x5RspFinishAllAnswer>
    {
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SubCmd0x5RspFinishAllAnswer.class);
    }
  }

  /**
   * Hands-up request mirroring SubCmd0x1RspHandsup, with the same field numbers 2 to 6 for the
   * five branches.
   */
  public static final class SubCmd0x1ReqHandsup extends MessageMicro<SubCmd0x1ReqHandsup>
  {
    public static final int MSG_SUBCMD0X1_REQ_CHANGESTATUS_FIELD_NUMBER = 2;
    public static final int MSG_SUBCMD0X2_REQ_ANSWER_FIELD_NUMBER = 3;
    public static final int MSG_SUBCMD0X3_REQ_FINISHANWSER_FIELD_NUMBER = 4;
    public static final int MSG_SUBCMD0X4_REQ_CANCELHANDUP_FIELD_NUMBER = 5;
    public static final int MSG_SUBCMD0X5_REQ_FINISHALLANSWER_FIELD_NUMBER = 6;
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    /**
     * Six entries in each array: one varint selector followed by five length-delimited messages
     * with null defaults.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42, 50 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_req_changestatus", "msg_subcmd0x2_req_answer", "msg_subcmd0x3_req_finishanwser", "msg_subcmd0x4_req_cancelhandup", "msg_subcmd0x5_req_finishallanswer" }, new Object[] { Integer.valueOf(0), null, null, null, null, null }, SubCmd0x1ReqHandsup.class);
    public final PBUInt32Field uint32_sub_cmd;
    public pbsignin.SubCmd0x1ReqHandsup.SubCmd0x1ReqChangeStatus msg_subcmd0x1_req_changestatus;
    public pbsignin.SubCmd0x1ReqHandsup.SubCmd0x2ReqAnswer msg_subcmd0x2_req_answer;
    public pbsignin.SubCmd0x1ReqHandsup.SubCmd0x3ReqFinishAnswer msg_subcmd0x3_req_finishanwser;
    public pbsignin.SubCmd0x1ReqHandsup.SubCmd0x4ReqCancelHandup msg_subcmd0x4_req_cancelhandup;
    public pbsignin.SubCmd0x1ReqHandsup.SubCmd0x5ReqFinishAllAnswer msg_subcmd0x5_req_finishallanswer;

    /**
     * Builds every branch so callers can set fields on the chosen one directly.
     */
    public SubCmd0x1ReqHandsup()
    {
      this.uint32_sub_cmd = PBField.initUInt32(0);
      this.msg_subcmd0x1_req_changestatus = new pbsignin.SubCmd0x1ReqHandsup.SubCmd0x1ReqChangeStatus();
      this.msg_subcmd0x2_req_answer = new pbsignin.SubCmd0x1ReqHandsup.SubCmd0x2ReqAnswer();
      this.msg_subcmd0x3_req_finishanwser = new pbsignin.SubCmd0x1ReqHandsup.SubCmd0x3ReqFinishAnswer();
      this.msg_subcmd0x4_req_cancelhandup = new pbsignin.SubCmd0x1ReqHandsup.SubCmd0x4ReqCancelHandup();
      this.msg_subcmd0x5_req_finishallanswer = new pbsignin.SubCmd0x1ReqHandsup.SubCmd0x5ReqFinishAllAnswer();
    }

    /**
     * Status-change request carrying eight fields, two of which are strings and six of which are
     * varints.
     */
    public static final class SubCmd0x1ReqChangeStatus extends MessageMicro<SubCmd0x1ReqChangeStatus>
    {
      public static final int STR_NICK_FIELD_NUMBER = 4;
      public static final int STR_REMARK_FIELD_NUMBER = 7;
      public static final int UINT32_LABEL_FIELD_NUMBER = 6;
      public static final int UINT32_SEQ_FIELD_NUMBER = 3;
      public static final int UINT32_SEX_FIELD_NUMBER = 5;
      public static final int UINT32_STATUS_FIELD_NUMBER = 1;
      public static final int UINT32_TERMID_FIELD_NUMBER = 2;
      public static final int UINT32_UID_TYPE_FIELD_NUMBER = 8;
      /**
       * Strings use wire type 2, so str_nick (field 4) gets 4 << 3 | 2 = 34 and str_remark (field
       * 7) gets 58, while the varint uid_type (field 8) gets 64; the string defaults are empty
       * strings rather than Integer zeros.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40, 48, 58, 64 }, new String[] { "uint32_status", "uint32_termid", "uint32_seq", "str_nick", "uint32_sex", "uint32_label", "str_remark", "uint32_uid_type" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0) }, SubCmd0x1ReqChangeStatus.class);
      public final PBUInt32Field uint32_label;
      public final PBUInt32Field uint32_seq;
      public final PBUInt32Field uint32_sex;
      public final PBUInt32Field uint32_status;
      public final PBUInt32Field uint32_termid;
      public final PBUInt32Field uint32_uid_type;
      /**
       * String fields are initialized at declaration, the varints in the constructor; all are set
       * before construction returns.
       */
      public final PBStringField str_nick = PBField.initString("");
      public final PBStringField str_remark = PBField.initString("");

      public SubCmd0x1ReqChangeStatus()
      {
        this.uint32_status = PBField.initUInt32(0);
        this.uint32_termid = PBField.initUInt32(0);
        this.uint32_seq = PBField.initUInt32(0);
        this.uint32_sex = PBField.initUInt32(0);
        this.uint32_label = PBField.initUInt32(0);
        this.uint32_uid_type = PBField.initUInt32(0);
      }
    }

    /**
     * Uin as a 64-bit varint at field 1 and termid at field 2; SubCmd0x3ReqFinishAnswer and
     * SubCmd0x4ReqCancelHandup use this same layout.
     */
    public static final class SubCmd0x2ReqAnswer extends MessageMicro<SubCmd0x2ReqAnswer>
    {
      public static final int UINT32_TERMID_FIELD_NUMBER = 2;
      public static final int UINT64_UIN_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_uin", "uint32_termid" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, SubCmd0x2ReqAnswer.class);
      public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
      public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    }

    /**
     * Same two-field layout as SubCmd0x2ReqAnswer under its own type.
     */
    public static final class SubCmd0x3ReqFinishAnswer extends MessageMicro<SubCmd0x3ReqFinishAnswer>
    {
      public static final int UINT32_TERMID_FIELD_NUMBER = 2;
      public static final int UINT64_UIN_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_uin", "uint32_termid" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, SubCmd0x3ReqFinishAnswer.class);
      public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
      public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    }

    /**
     * Same two-field layout again, for the cancel branch.
     */
    public static final class SubCmd0x4ReqCancelHandup extends MessageMicro<SubCmd0x4ReqCancelHandup>
    {
      public static final int UINT32_TERMID_FIELD_NUMBER = 2;
      public static final int UINT64_UIN_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_uin", "uint32_termid" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, SubCmd0x4ReqCancelHandup.class);
      public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
      public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    }

    /**
     * Unlike the three before it, it carries no uin; termid alone is field 1 here rather than
     * field 2.
     */
    public static final class SubCmd0x5ReqFinishAllAnswer extends MessageMicro<SubCmd0x5ReqFinishAllAnswer>
    {
      public static final int UINT32_TERMID_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_termid" }, new Object[] { Integer.valueOf(0) }, SubCmd0x5ReqFinishAllAnswer.class);
      public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    }
  }

  /**
   * Top-level response body: int32_result takes field 2, which pushes the three group messages to
   * fields 3, 4 and 5, one higher than in ClassOptReqBody.
   */
  public static final class ClassOptRspBody extends MessageMicro<ClassOptRspBody>
  {
    public static final int INT32_RESULT_FIELD_NUMBER = 2;
    public static final int MSG_SUBCMD0X1_RSP_HANDSUP_FIELD_NUMBER = 3;
    public static final int MSG_SUBCMD0X2_RSP_EXAM_FIELD_NUMBER = 4;
    public static final int MSG_SUBCMD0X3_RSP_SIGN_FIELD_NUMBER = 5;
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    /**
     * Tag 16 is the result as a varint (2 << 3) and 42 is the sign group (5 << 3 | 2); the two
     * Integer defaults cover the selector and the result.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 42 }, new String[] { "uint32_sub_cmd", "int32_result", "msg_subcmd0x1_rsp_handsup", "msg_subcmd0x2_rsp_exam", "msg_subcmd0x3_rsp_sign" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null, null, null }, ClassOptRspBody.class);
    /**
     * A signed protobuf int32; a negative value is written as a ten-byte varint rather than in
     * zigzag form.
     */
    public final PBInt32Field int32_result;
    public final PBUInt32Field uint32_sub_cmd;
    public pbsignin.SubCmd0x1RspHandsup msg_subcmd0x1_rsp_handsup;
    public pbsignin.SubCmd0x2RspExam msg_subcmd0x2_rsp_exam;
    public pbsignin.SubCmd0x3RspSign msg_subcmd0x3_rsp_sign;

    /**
     * Creates all three group messages so a parsed or new response never has a null group.
     */
    public ClassOptRspBody()
    {
      this.uint32_sub_cmd = PBField.initUInt32(0);
      this.int32_result = PBField.initInt32(0);
      this.msg_subcmd0x1_rsp_handsup = new pbsignin.SubCmd0x1RspHandsup();
      this.msg_subcmd0x2_rsp_exam = new pbsignin.SubCmd0x2RspExam();
      this.msg_subcmd0x3_rsp_sign = new pbsignin.SubCmd0x3RspSign();
    }
  }

  /**
   * Top-level request body: the selector at field 1 followed by the hands-up, exam and sign groups
   * at fields 2, 3 and 4.
   */
  public static final class ClassOptReqBody extends MessageMicro<ClassOptReqBody>
  {
    public static final int MSG_SUBCMD0X1_REQ_HANDSUP_FIELD_NUMBER = 2;
    public static final int MSG_SUBCMD0X2_REQ_EXAM_FIELD_NUMBER = 3;
    public static final int MSG_SUBCMD0X3_REQ_SIGN_FIELD_NUMBER = 4;
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    /**
     * Tags 18, 26 and 34 mark the three groups as length-delimited fields 2 to 4.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_req_handsup", "msg_subcmd0x2_req_exam", "msg_subcmd0x3_req_sign" }, new Object[] { Integer.valueOf(0), null, null, null }, ClassOptReqBody.class);
    public final PBUInt32Field uint32_sub_cmd;
    public pbsignin.SubCmd0x1ReqHandsup msg_subcmd0x1_req_handsup;
    public pbsignin.SubCmd0x2ReqExam msg_subcmd0x2_req_exam;
    public pbsignin.SubCmd0x3ReqSign msg_subcmd0x3_req_sign;

    /**
     * Eager allocation of all three groups, like the response body.
     */
    public ClassOptReqBody()
    {
      this.uint32_sub_cmd = PBField.initUInt32(0);
      this.msg_subcmd0x1_req_handsup = new pbsignin.SubCmd0x1ReqHandsup();
      this.msg_subcmd0x2_req_exam = new pbsignin.SubCmd0x2ReqExam();
      this.msg_subcmd0x3_req_sign = new pbsignin.SubCmd0x3ReqSign();
    }
  }

  /**
   * Response envelope: the header is a nested message at field 1 (tag 10, 1 << 3 | 2) and the body
   * is raw bytes at field 2 (tag 18), so the body's type is not fixed here and must be parsed
   * separately by the caller.
   */
  public static final class OnlineOptRsp extends MessageMicro<OnlineOptRsp>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int RSP_BODY_FIELD_NUMBER = 2;
    /**
     * The head default is null as for any message slot, while the body default is the empty byte
     * string, so an unset body reads as zero bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "rsp_body" }, new Object[] { null, ByteStringMicro.EMPTY }, OnlineOptRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBBytesField rsp_body = PBField.initBytes(ByteStringMicro.EMPTY);
  }

  /**
   * Request envelope with the same two-field layout as OnlineOptRsp, using the request header
   * type.
   */
  public static final class OnlineOptReq extends MessageMicro<OnlineOptReq>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int REQ_BODY_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "req_body" }, new Object[] { null, ByteStringMicro.EMPTY }, OnlineOptReq.class);
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    /**
     * Starts empty; a caller places already-serialized body bytes here.
     */
    public final PBBytesField req_body = PBField.initBytes(ByteStringMicro.EMPTY);
  }
}
