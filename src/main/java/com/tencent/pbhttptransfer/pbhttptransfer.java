/*
 * Models an HTTP exchange as protobuf messages. HttpReq carries a method, a URL, a list of
 * HttpHeader key/value pairs and a raw byte body. HttpRsp returns an int32 error code, an error
 * message, a status code, headers and a body in the same shapes. HttpHeader is the header type in
 * both directions.
 */
package com.tencent.pbhttptransfer;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class pbhttptransfer {

  /**
   * Private, so the outer class only groups the messages.
   */
  private pbhttptransfer() {}

  public static final class HttpHeader extends MessageMicro<HttpHeader> {
    /**
     * Headers are a repeated list of pairs rather than a map, so duplicate keys and their order
     * survive encoding, and nothing here merges or checks them.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "key", "value" }, new Object[] { "", "" }, HttpHeader.class);
    public final PBStringField key = PBField.initString("");
    public final PBStringField value = PBField.initString("");
  }

  public static final class HttpReq extends MessageMicro<HttpReq> {
    /**
     * The body defaults to ByteStringMicro.EMPTY rather than null, so an unset body reads as zero
     * bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34 }, new String[] { "method", "url", "headers", "body" }, new Object[] { "", "", null, ByteStringMicro.EMPTY }, HttpReq.class);
    public final PBStringField method = PBField.initString("");
    public final PBStringField url = PBField.initString("");
    public final PBRepeatMessageField<HttpHeader> headers = PBField.initRepeatMessage(HttpHeader.class);
    public final PBBytesField body = PBField.initBytes(ByteStringMicro.EMPTY);
  }

  public static final class HttpRsp extends MessageMicro<HttpRsp> {
    /**
     * errcode is a signed int32 on wire type 0 (tag 8), so under protobuf a negative code is
     * sign-extended to 64 bits and takes ten bytes on the wire. status_code at tag 26 is
     * length-delimited: it is a string, not a number.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42 }, new String[] { "errcode", "errmsg", "status_code", "headers", "body" }, new Object[] { Integer.valueOf(0), "", "", null, ByteStringMicro.EMPTY }, HttpRsp.class);
    public final PBInt32Field errcode = PBField.initInt32(0);
    public final PBStringField errmsg = PBField.initString("");
    public final PBStringField status_code = PBField.initString("");
    public final PBRepeatMessageField<HttpHeader> headers = PBField.initRepeatMessage(HttpHeader.class);
    public final PBBytesField body = PBField.initBytes(ByteStringMicro.EMPTY);
  }
}
