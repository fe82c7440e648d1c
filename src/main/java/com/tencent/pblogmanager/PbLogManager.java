/*
 * Defines the wire layouts for a set of request and response pairs: listing a user's log files,
 * getting a signature, asking whether logs are needed or should be uploaded, and saving one log
 * entry. Each nested class passes MessageMicro.initFieldMap three parallel arrays, where index i
 * gives one field's tag, its name as declared below and its default, and then holds one public
 * field for each entry. A tag is the field number times 8 plus the wire type, so 10 is field 1
 * length-delimited and 8 is field 1 varint. GetLogListRsp and SaveLogReq both reuse LogInfo, and
 * GetSignatureV2Rsp carries the shared PbRspMsgHead.
 */
package com.tencent.pblogmanager;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbLogManager {

  /**
   * Private, so the holder is never instantiated and only its nested message classes are used.
   */
  private PbLogManager() {}

  public static final class GetLogListReq extends MessageMicro<GetLogListReq> {
    /**
     * Tag 10 is field 1, length-delimited, which matches uin being a string; an unset uin reads as
     * the default "".
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "uin" }, new Object[] { "" }, GetLogListReq.class);
    public final PBStringField uin = PBField.initString("");
  }

  public static final class GetLogListRsp extends MessageMicro<GetLogListRsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_log" }, new Object[] { null }, GetLogListRsp.class);
    /**
     * The default slot in the map is null because this is a repeated message field; it holds zero
     * or more LogInfo entries.
     */
    public final PBRepeatMessageField<LogInfo> rpt_log = PBField.initRepeatMessage(LogInfo.class);
  }

  public static final class GetSignatureV2Req extends MessageMicro<GetSignatureV2Req> {
    /**
     * Tags 8, 18, 26 and 32 give fields 1 to 4 with wire types 0, 2, 2 and 0, so uin and op are
     * varints and bucket and buz_id are length-delimited; the Long defaults match the two UInt64
     * fields.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32 }, new String[] { "uin", "bucket", "buz_id", "op" }, new Object[] { Long.valueOf(0L), "", "", Long.valueOf(0L) }, GetSignatureV2Req.class);
    public final PBUInt64Field uin = PBField.initUInt64(0L);
    public final PBStringField bucket = PBField.initString("");
    public final PBStringField buz_id = PBField.initString("");
    public final PBUInt64Field op = PBField.initUInt64(0L);
  }

  public static final class GetSignatureV2Rsp extends MessageMicro<GetSignatureV2Rsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "signature" }, new Object[] { null, "" }, GetSignatureV2Rsp.class);
    /**
     * Nested message with a null default in the map; it is built eagerly and is not final, so
     * another header instance can replace it.
     */
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBStringField signature = PBField.initString("");
  }

  public static final class LogInfo extends MessageMicro<LogInfo> {
    /**
     * file_size is field 2 as a varint (16); file_name and file_url are the length-delimited
     * fields 1 and 3.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26 }, new String[] { "file_name", "file_size", "file_url" }, new Object[] { "", Long.valueOf(0L), "" }, LogInfo.class);
    public final PBStringField file_name = PBField.initString("");
    public final PBUInt64Field file_size = PBField.initUInt64(0L);
    public final PBStringField file_url = PBField.initString("");
  }

  public static final class NeedLogReq extends MessageMicro<NeedLogReq> {
    /**
     * uin is a string here (tag 10), but GetSignatureV2Req sends uin as a UInt64 (tag 8), so the
     * two fields do not match on the wire.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "uin", "begin_time", "end_time" }, new Object[] { "", Long.valueOf(0L), Long.valueOf(0L) }, NeedLogReq.class);
    public final PBStringField uin = PBField.initString("");
    public final PBUInt64Field begin_time = PBField.initUInt64(0L);
    public final PBUInt64Field end_time = PBField.initUInt64(0L);
  }

  public static final class NeedLogRsp extends MessageMicro<NeedLogRsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "retcode" }, new Object[] { Integer.valueOf(0) }, NeedLogRsp.class);
    public final PBUInt32Field retcode = PBField.initUInt32(0);
  }

  public static final class NeedUploadLogReq extends MessageMicro<NeedUploadLogReq> {
    /**
     * The arrays are empty, so this request has no fields and serializes to zero bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, NeedUploadLogReq.class);
  }

  public static final class NeedUploadLogRsp extends MessageMicro<NeedUploadLogRsp> {
    /**
     * All three fields are varints (tags 8, 16, 24); need_upload takes an Integer default as a
     * UInt32, and the two times take Long defaults as UInt64.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "need_upload", "begin_time", "end_time" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L) }, NeedUploadLogRsp.class);
    public final PBUInt32Field need_upload = PBField.initUInt32(0);
    public final PBUInt64Field begin_time = PBField.initUInt64(0L);
    public final PBUInt64Field end_time = PBField.initUInt64(0L);
  }

  public static final class SaveLogReq extends MessageMicro<SaveLogReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "logInfo" }, new Object[] { null }, SaveLogReq.class);
    /**
     * Embeds one LogInfo as field 1 (tag 10), the same type that GetLogListRsp repeats.
     */
    public LogInfo logInfo = new LogInfo();
  }

  public static final class SaveLogRsp extends MessageMicro<SaveLogRsp> {
    /**
     * An empty response: no fields are registered.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, SaveLogRsp.class);
  }
}
