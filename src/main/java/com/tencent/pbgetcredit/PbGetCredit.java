/*
 * Defines protobuf-micro messages for reading a credit balance and a paged list of credit entries.
 * GetCreditReq has no fields and GetCreditRsp returns one balance. GetCreditDetailReq asks for a
 * window by start and limit, and GetCreditDetailRsp returns that window with a total and a
 * repeated list of CreditDetailInfo entries. In each class, the static field map lines up wire
 * tag, field name and default by index, and its names match the public fields declared in the same
 * class.
 */
package com.tencent.pbgetcredit;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class PbGetCredit
{
  private PbGetCredit() {}
  
  public static final class CreditDetailInfo
    extends MessageMicro<CreditDetailInfo>
  {
    public static final int CREDIT_FIELD_NUMBER = 1;
    public static final int FROM_DETAIL_FIELD_NUMBER = 4;
    public static final int TYPE_FIELD_NUMBER = 2;
    public static final int TYPE_NAME_FIELD_NUMBER = 3;
    /**
     * Each tag is the field number shifted left by three, plus the wire type: 8 is field 1 as a
     * varint, and 34 is 4<<3 | 2, field 4 as a length-delimited string, which agrees with
     * FROM_DETAIL_FIELD_NUMBER.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34 }, new String[] { "credit", "type", "type_name", "from_detail" }, new Object[] { Integer.valueOf(0), "", "", "" }, CreditDetailInfo.class);
    /**
     * This credit is signed 32-bit, unlike the unsigned credit fields in the response messages, so
     * an entry can hold a negative value.
     */
    public final PBInt32Field credit = PBField.initInt32(0);
    public final PBStringField from_detail = PBField.initString("");
    public final PBStringField type = PBField.initString("");
    public final PBStringField type_name = PBField.initString("");
  }
  
  public static final class GetCreditDetailReq
    extends MessageMicro<GetCreditDetailReq>
  {
    public static final int LIMIT_FIELD_NUMBER = 2;
    public static final int START_FIELD_NUMBER = 1;
    /**
     * Both fields are varints, with tags 8 and 16 for numbers 1 and 2; uint32 values are held as
     * Java Integer, as the defaults show, so a value of 2^31 or more reads back negative.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "start", "limit" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, GetCreditDetailReq.class);
    public final PBUInt32Field limit = PBField.initUInt32(0);
    public final PBUInt32Field start = PBField.initUInt32(0);
  }
  
  public static final class GetCreditDetailRsp
    extends MessageMicro<GetCreditDetailRsp>
  {
    public static final int CREDIT_FIELD_NUMBER = 1;
    public static final int DETAIL_FIELD_NUMBER = 5;
    public static final int LIMIT_FIELD_NUMBER = 3;
    public static final int START_FIELD_NUMBER = 2;
    public static final int TOTAL_FIELD_NUMBER = 4;
    /**
     * The null default at index 4 belongs to the repeated detail message, whose tag is 42 = 5<<3 |
     * 2; numbers 1 to 4 are all varints.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42 }, new String[] { "credit", "start", "limit", "total", "detail" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null }, GetCreditDetailRsp.class);
    public final PBUInt32Field credit = PBField.initUInt32(0);
    public final PBRepeatMessageField<PbGetCredit.CreditDetailInfo> detail = PBField.initRepeatMessage(PbGetCredit.CreditDetailInfo.class);
    public final PBUInt32Field limit = PBField.initUInt32(0);
    public final PBUInt32Field start = PBField.initUInt32(0);
    public final PBUInt32Field total = PBField.initUInt32(0);
  }
  
  public static final class GetCreditRsp
    extends MessageMicro<GetCreditRsp>
  {
    public static final int CREDIT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "credit" }, new Object[] { Integer.valueOf(0) }, GetCreditRsp.class);
    public final PBUInt32Field credit = PBField.initUInt32(0);
  }
  
  public static final class GetCreditReq
    extends MessageMicro<GetCreditReq>
  {
    /**
     * The empty arrays declare a message with no fields, so an instance serializes to zero bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], GetCreditReq.class);
  }
}
