/*
 * Defines the IsTxIp request and response messages. The request sends a url with its DNS and
 * HTTP-DNS resolved addresses, caller details and a trace_id. The reply returns an int32 rcode
 * with a text rmsg.
 */
package com.tencent.pbIsTxIp;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;

public final class PbIsTxIp {
  private PbIsTxIp() {
  }

  public static final class IsTxIpRsp extends MessageMicro<IsTxIpRsp> {
    public static final int RMSG_FIELD_NUMBER = 2;

    public static final int RCODE_FIELD_NUMBER = 1;

    /**
     * rcode is field 1 as a varint (tag 8), and rmsg is field 2 as a string (2<<3|2 = 18).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 8, 18 },
            new java.lang.String[] { "rcode", "rmsg" },
            new java.lang.Object[] { 0, "" },
            IsTxIpRsp.class);

    public final PBInt32Field rcode = PBField.initInt32(0);

    public final PBStringField rmsg = PBField.initString("");
  }

  public static final class IsTxIpReq extends MessageMicro<IsTxIpReq> {
    public static final int PLATFORM_FIELD_NUMBER = 5;

    public static final int UIN_FIELD_NUMBER = 4;

    public static final int CALL_TIME_FIELD_NUMBER = 7;

    public static final int TRACE_ID_FIELD_NUMBER = 9;

    public static final int APPID_FIELD_NUMBER = 8;

    public static final int HTTP_DNS_IP_FIELD_NUMBER = 3;

    public static final int DNS_IP_FIELD_NUMBER = 2;

    public static final int URL_FIELD_NUMBER = 1;

    public static final int VERSION_STR_FIELD_NUMBER = 6;

    /**
     * Eight of the nine fields are strings with wire type 2, from url at 1<<3|2 = 10 to trace_id
     * at 9<<3|2 = 74. Only platform is a varint, at 5<<3|0 = 40, which is why its default is
     * Integer.valueOf(0) rather than "". uin and call_time are carried as text, so callers must
     * format them as strings.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 10, 18, 26, 34, 40, 50, 58, 66, 74 },
            new java.lang.String[] { "url", "dns_ip", "http_dns_ip", "uin", "platform", "version_str", "call_time", "appid", "trace_id" },
            new java.lang.Object[] { "", "", "", "", Integer.valueOf(0), "", "", "", "" },
            IsTxIpReq.class);

    public final PBStringField url = PBField.initString("");

    public final PBStringField dns_ip = PBField.initString("");

    public final PBStringField http_dns_ip = PBField.initString("");

    public final PBStringField uin = PBField.initString("");

    public final PBInt32Field platform = PBField.initInt32(0);

    public final PBStringField version_str = PBField.initString("");

    public final PBStringField call_time = PBField.initString("");

    public final PBStringField appid = PBField.initString("");

    /**
     * 请求唯一标记
     */
    public final PBStringField trace_id = PBField.initString("");
  }
}
