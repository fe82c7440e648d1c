/*
 * Declares a check-update exchange. The request and the response each carry a repeated list of the
 * same CSCItem message, which holds an id string, a version number, a content type, a content
 * string and an md5 string. Because both directions share one item type, a field added to CSCItem
 * appears in requests and replies alike.
 */
package com.tencent.pbcsccheckupdate;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbCSCCheckUpdate {

  /**
   * Private, so only the nested message types are used.
   */
  private PbCSCCheckUpdate() {}

  public static final class CSCCheckUpdateReq extends MessageMicro<CSCCheckUpdateReq> {
    /**
     * Tag 10 is field 1, length-delimited, so each item is written as its own embedded message.
     * The list starts empty.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_msg_check_info" }, new Object[] { null }, CSCCheckUpdateReq.class);
    public final PBRepeatMessageField<CSCItem> rpt_msg_check_info = PBField.initRepeatMessage(CSCItem.class);
  }

  public static final class CSCCheckUpdateRsp extends MessageMicro<CSCCheckUpdateRsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_msg_check_result" }, new Object[] { null }, CSCCheckUpdateRsp.class);
    /**
     * Same layout as the request (tag 10, repeated CSCItem), so only the field name differs
     * between the two directions.
     */
    public final PBRepeatMessageField<CSCItem> rpt_msg_check_result = PBField.initRepeatMessage(CSCItem.class);
  }

  public static final class CSCItem extends MessageMicro<CSCItem> {
    /**
     * Five fields numbered 1 to 5. Tag 42 is field 5 with wire type 2: string_md5 is a string, not
     * bytes, so a digest travels as text.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 34, 42 }, new String[] { "string_csc_id", "uint32_csc_version", "csc_content_type", "string_csc_content", "string_md5" }, new Object[] { "", Integer.valueOf(0), Integer.valueOf(0), "", "" }, CSCItem.class);
    public final PBStringField string_csc_id = PBField.initString("");
    public final PBUInt32Field uint32_csc_version = PBField.initUInt32(0);
    public final PBUInt32Field csc_content_type = PBField.initUInt32(0);
    public final PBStringField string_csc_content = PBField.initString("");
    public final PBStringField string_md5 = PBField.initString("");
  }
}
