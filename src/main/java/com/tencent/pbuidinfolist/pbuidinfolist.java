/*
 * Defines a lookup in which the request lists accounts, each a 64-bit tiny id plus an account
 * type, and the response lists UidInfo records that carry the same uint64_tiny_id with an avatar
 * URL, a nickname and a sex code. Each list's element type is nested inside its own message, and
 * each layout is registered through MessageMicro.initFieldMap.
 */
package com.tencent.pbuidinfolist;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class pbuidinfolist {

  private pbuidinfolist() {}

  public static final class UidInfoListReq extends MessageMicro<UidInfoListReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_msg_accounts" }, new Object[] { null }, UidInfoListReq.class);
    /**
     * Field 1, length-delimited, with one entry for each Account; an empty list is allowed.
     */
    public final PBRepeatMessageField<Account> rpt_msg_accounts = PBField.initRepeatMessage(Account.class);

    public static final class Account extends MessageMicro<Account> {
      /**
       * Two varints: the 64-bit id takes a Long default and the type takes an Integer default.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_tiny_id", "uint32_account_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, Account.class);
      public final PBUInt64Field uint64_tiny_id = PBField.initUInt64(0L);
      public final PBUInt32Field uint32_account_type = PBField.initUInt32(0);
    }
  }

  public static final class UidInfoListRsp extends MessageMicro<UidInfoListRsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_msg_uidinfos" }, new Object[] { null }, UidInfoListRsp.class);
    /**
     * Each UidInfo repeats uint64_tiny_id as field 1 with the same type that Account uses, which
     * is the only field the two records share.
     */
    public final PBRepeatMessageField<UidInfo> rpt_msg_uidinfos = PBField.initRepeatMessage(UidInfo.class);

    public static final class UidInfo extends MessageMicro<UidInfo> {
      /**
       * Fields 1 and 4 are varints (8, 32); fields 2 and 3 are strings (18, 26).
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32 }, new String[] { "uint64_tiny_id", "string_avatar_url", "string_nickname", "uint32_sex" }, new Object[] { Long.valueOf(0L), "", "", Integer.valueOf(0) }, UidInfo.class);
      public final PBUInt64Field uint64_tiny_id = PBField.initUInt64(0L);
      public final PBStringField string_avatar_url = PBField.initString("");
      public final PBStringField string_nickname = PBField.initString("");
      public final PBUInt32Field uint32_sex = PBField.initUInt32(0);
    }
  }
}
