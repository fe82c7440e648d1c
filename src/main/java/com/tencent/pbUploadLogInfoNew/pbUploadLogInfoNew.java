/*
 * Defines a message carrying a repeated list of Param name/value string pairs, so any number of
 * keyed entries can travel in one UploadLogInfoNew.
 */
package com.tencent.pbUploadLogInfoNew;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class pbUploadLogInfoNew {

  private pbUploadLogInfoNew() {}

  public static final class Param extends MessageMicro<Param> {
    /**
     * Tags 10 and 18 are fields 1 and 2, both length-delimited strings (field number times 8 plus
     * wire type 2); an empty string is what a reader gets for an absent field.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "name", "value" }, new Object[] { "", "" }, Param.class);
    public final PBStringField name = PBField.initString("");
    public final PBStringField value = PBField.initString("");
  }

  public static final class UploadLogInfoNew extends MessageMicro<UploadLogInfoNew> {
    /**
     * Tag 10 is field 1, length-delimited: each Param is written as its own tagged entry, and the
     * list starts empty.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "params" }, new Object[] { null }, UploadLogInfoNew.class);
    public final PBRepeatMessageField<Param> params = PBField.initRepeatMessage(Param.class);
  }
}
