/*
 * Defines a proxy envelope: WnsProxyReq pairs a PbReqMsgHead with an opaque byte body, and
 * WnsProxyRsp pairs a PbRspMsgHead with an opaque byte body, so the inner payload travels as raw
 * bytes and is decoded separately.
 */
package com.tencent.pbwnsproxy;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.pbmsghead.pbmsghead;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class pbwnsproxy {

  private pbwnsproxy() {}

  public static final class WnsProxyReq extends MessageMicro<WnsProxyReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "req_body" }, new Object[] { null, ByteStringMicro.EMPTY }, WnsProxyReq.class);
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    /**
     * The default is ByteStringMicro.EMPTY both here and in the map, so an unset body reads as
     * zero bytes, not null.
     */
    public final PBBytesField req_body = PBField.initBytes(ByteStringMicro.EMPTY);
  }

  public static final class WnsProxyRsp extends MessageMicro<WnsProxyRsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "rsp_body" }, new Object[] { null, ByteStringMicro.EMPTY }, WnsProxyRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    /**
     * Same layout as the request body, field 2 with tag 18, holding whatever bytes the reply
     * carries.
     */
    public final PBBytesField rsp_body = PBField.initBytes(ByteStringMicro.EMPTY);
  }
}
