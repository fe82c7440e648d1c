/*
 * Holds request and response protobuf messages for activity popups: fetching popup windows by user
 * grade, fetching gray results keyed by string, and reporting or disliking an activity by 64-bit
 * id. Each request pairs with a response type. Two responses declare no fields at all, and the
 * list responses wrap repeated PopupWindow or GrayResult entries. Each nested class registers its
 * tags, names and defaults through MessageMicro.initFieldMap.
 */
package com.tencent.pbactivitypopup;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbActivityPopup {
  private PbActivityPopup() {}

  public static final class DislikeActivityReq extends MessageMicro<DislikeActivityReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"id"}, new Object[]{Long.valueOf(0L)}, DislikeActivityReq.class);
    public final PBUInt64Field id = PBField.initUInt64(0L);
  }

  public static final class DislikeActivityResp extends MessageMicro<DislikeActivityResp> {
    /**
     * The empty arrays define a message with no fields; under protobuf encoding it serializes to
     * zero bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], DislikeActivityResp.class);
  }

  public static final class GetGrayResultReq extends MessageMicro<GetGrayResultReq> {
    /**
     * All three fields are varints (tags 8, 16 and 24 are fields 1 to 3), and each defaults to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"cid", "os", "versionCode"}, new Object[]{Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)}, GetGrayResultReq.class);
    public final PBUInt32Field cid = PBField.initUInt32(0);
    public final PBUInt32Field os = PBField.initUInt32(0);
    public final PBUInt32Field versionCode = PBField.initUInt32(0);
  }

  public static final class GetGrayResultResp extends MessageMicro<GetGrayResultResp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"grayResult"}, new Object[]{null}, GetGrayResultResp.class);
    /**
     * Repeated GrayResult entries sit under tag 10, which is field 1, length-delimited; the list
     * is empty until filled or decoded.
     */
    public final PBRepeatMessageField<PbActivityPopup.GrayResult> grayResult = PBField.initRepeatMessage(PbActivityPopup.GrayResult.class);
  }

  public static final class GetPopupWindowReq extends MessageMicro<GetPopupWindowReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"user_grade"}, new Object[]{Integer.valueOf(0)}, GetPopupWindowReq.class);
    /**
     * This is a single uint32 field at tag 8 that defaults to 0.
     */
    public final PBUInt32Field user_grade = PBField.initUInt32(0);
  }

  public static final class GetPopupWindowResp extends MessageMicro<GetPopupWindowResp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"popup_windows"}, new Object[]{null}, GetPopupWindowResp.class);
    public final PBRepeatMessageField<PbActivityPopup.PopupWindow> popup_windows = PBField.initRepeatMessage(PbActivityPopup.PopupWindow.class);
  }

  public static final class GrayResult extends MessageMicro<GrayResult> {
    /**
     * Pairs a string key (tag 10) with a uint32 result (tag 16); they default to an empty string
     * and to zero.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"key", "result"}, new Object[]{"", Integer.valueOf(0)}, GrayResult.class);
    public final PBStringField key = PBField.initString("");
    public final PBUInt32Field result = PBField.initUInt32(0);
  }

  public static final class PopupWindow extends MessageMicro<PopupWindow> {
    /**
     * There are eight fields, numbered 1 to 8. Id, the two times, type and img_type are varints,
     * while name, img and link are length-delimited strings (tags 18, 26 and 34). The default
     * array holds Long values for the uint64 fields and Integer values for the uint32 ones,
     * matching each position.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 40, 48, 56, 64}, new String[]{"id", "name", "img", "link", "start_time", "end_time", "type", "img_type"}, new Object[]{Long.valueOf(0L), "", "", "", Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0)}, PopupWindow.class);
    public final PBUInt64Field end_time = PBField.initUInt64(0L);
    public final PBStringField img = PBField.initString("");
    public final PBUInt32Field img_type = PBField.initUInt32(0);
    public final PBStringField link = PBField.initString("");
    public final PBStringField name = PBField.initString("");
    public final PBUInt64Field start_time = PBField.initUInt64(0L);
    public final PBUInt32Field type = PBField.initUInt32(0);
    public final PBUInt64Field id = PBField.initUInt64(0L);
  }

  public static final class ReportActivityReq extends MessageMicro<ReportActivityReq> {
    /**
     * Uses the same id tag as DislikeActivityReq (8, uint64) and adds a uint32 type at tag 16.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"id", "type"}, new Object[]{Long.valueOf(0L), Integer.valueOf(0)}, ReportActivityReq.class);
    public final PBUInt64Field id = PBField.initUInt64(0L);
    public final PBUInt32Field type = PBField.initUInt32(0);
  }

  public static final class ReportActivityResp extends MessageMicro<ReportActivityResp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], ReportActivityResp.class);
  }
}
