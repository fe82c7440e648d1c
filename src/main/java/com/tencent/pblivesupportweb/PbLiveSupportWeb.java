/*
 * Declares two exchanges. UserLoginCheckReq sends a term id, and UserLoginCheckRsp answers with a
 * nested LoginInfo holding a uid and a platform. TerminalOperationReq sends a term id, platform,
 * action and operated uid, and gets back a TerminalOperationRsp with no fields. Each message lines
 * up its tag, name and default arrays with its field declarations.
 */
package com.tencent.pblivesupportweb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbLiveSupportWeb {

  /**
   * Private, so only the nested messages are used.
   */
  private PbLiveSupportWeb() {}

  public static final class LoginInfo extends MessageMicro<LoginInfo> {
    /**
     * uid is a uint64 and platform a uint32, both varints at fields 1 and 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uid", "platform" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, LoginInfo.class);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    public final PBUInt32Field platform = PBField.initUInt32(0);
  }

  public static final class TerminalOperationReq extends MessageMicro<TerminalOperationReq> {
    /**
     * Term, platform and action are uint32 values. operated_uid is a uint64 like LoginInfo.uid, so
     * a uid read from one fits the other without narrowing.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "term_id", "platform", "action", "operated_uid" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L) }, TerminalOperationReq.class);
    public final PBUInt32Field term_id = PBField.initUInt32(0);
    public final PBUInt32Field platform = PBField.initUInt32(0);
    public final PBUInt32Field action = PBField.initUInt32(0);
    public final PBUInt64Field operated_uid = PBField.initUInt64(0L);
  }

  public static final class TerminalOperationRsp extends MessageMicro<TerminalOperationRsp> {
    /**
     * No fields, so a reply carries nothing beyond having arrived.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, TerminalOperationRsp.class);
  }

  public static final class UserLoginCheckReq extends MessageMicro<UserLoginCheckReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "term_id" }, new Object[] { Integer.valueOf(0) }, UserLoginCheckReq.class);
    /**
     * The term id is a uint32, the same type as TerminalOperationReq.term_id.
     */
    public final PBUInt32Field term_id = PBField.initUInt32(0);
  }

  public static final class UserLoginCheckRsp extends MessageMicro<UserLoginCheckRsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "info" }, new Object[] { null }, UserLoginCheckRsp.class);
    /**
     * Assignable and starting as an empty LoginInfo rather than null, even though its map default
     * is null, as for every message field in these files.
     */
    public LoginInfo info = new LoginInfo();
  }
}
