/*
 * Defines a key/value pair of strings and a message that holds a repeated list of such pairs, both
 * registered through MessageMicro.initFieldMap; key and value are the length-delimited fields 1
 * and 2 (tags 10 and 18).
 */
package com.tencent.pbpush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbWnsElement {

  private PbWnsElement() {}

  public static final class Element extends MessageMicro<Element> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "key", "value" }, new Object[] { "", "" }, Element.class);
    public final PBStringField key = PBField.initString("");
    public final PBStringField value = PBField.initString("");
  }

  public static final class Elements extends MessageMicro<Elements> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "elements" }, new Object[] { null }, Elements.class);
    /**
     * A repeated field, so the same key may appear more than once; nothing here removes
     * duplicates.
     */
    public final PBRepeatMessageField<Element> elements = PBField.initRepeatMessage(Element.class);
  }
}
