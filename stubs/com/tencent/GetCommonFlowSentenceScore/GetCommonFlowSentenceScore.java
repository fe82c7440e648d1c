package com.tencent.GetCommonFlowSentenceScore;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Stand-in for the spoken-sentence scoring protocol (command "GetCommonFlowSentenceScore"): the
 * messages the speaking module sends and reads, with the fields it uses.
 */
public final class GetCommonFlowSentenceScore {
  private GetCommonFlowSentenceScore() {}

  public static final class GetCommonFlowSentenceScoreReq extends MessageMicro<GetCommonFlowSentenceScoreReq> {
    static final MessageMicro.FieldMap __fieldMap__;

    public final PBUInt32Field id = PBField.initUInt32(0);

    public final PBStringField sentence = PBField.initString("");

    public final PBUInt32Field seq_id = PBField.initUInt32(0);

    public final PBStringField voice_data = PBField.initString("");

    public final PBUInt32Field is_end = PBField.initUInt32(0);

    public final PBUInt32Field duration = PBField.initUInt32(0);

    public final PBUInt32Field voice_file_type = PBField.initUInt32(0);

    public final PBStringField session_id = PBField.initString("");

    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34, 40, 48, 56, 66 }, new String[] { "id", "sentence", "seq_id", "voice_data", "is_end", "duration", "voice_file_type", "session_id" }, new Object[] { 0, "", 0, "", 0, 0, 0, "" }, GetCommonFlowSentenceScoreReq.class);
    }
  }

  public static final class GetCommonFlowSentenceScoreRsp extends MessageMicro<GetCommonFlowSentenceScoreRsp> {
    static final MessageMicro.FieldMap __fieldMap__;

    public GetCommonFlowSentenceScore.SentenceScore sentence_score = new GetCommonFlowSentenceScore.SentenceScore();

    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "sentence_score" }, new Object[] { null }, GetCommonFlowSentenceScoreRsp.class);
    }
  }

  public static final class SentenceScore extends MessageMicro<SentenceScore> {
    static final MessageMicro.FieldMap __fieldMap__;

    public final PBUInt32Field score = PBField.initUInt32(0);

    public final PBUInt32Field accuracy = PBField.initUInt32(0);

    public final PBUInt32Field fluency = PBField.initUInt32(0);

    public final PBUInt32Field completion = PBField.initUInt32(0);

    public final PBRepeatMessageField<GetCommonFlowSentenceScore.WordScore> word_score_list = PBField.initRepeatMessage(GetCommonFlowSentenceScore.WordScore.class);

    public final PBStringField voice_record_url = PBField.initString("");

    public final PBStringField session_id = PBField.initString("");

    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42, 50, 58 }, new String[] { "score", "accuracy", "fluency", "completion", "word_score_list", "voice_record_url", "session_id" }, new Object[] { 0, 0, 0, 0, null, "", "" }, SentenceScore.class);
    }
  }

  public static final class WordScore extends MessageMicro<WordScore> {
    static final MessageMicro.FieldMap __fieldMap__;

    public final PBStringField word = PBField.initString("");

    public final PBUInt32Field score = PBField.initUInt32(0);

    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "word", "score" }, new Object[] { "", 0 }, WordScore.class);
    }
  }
}
