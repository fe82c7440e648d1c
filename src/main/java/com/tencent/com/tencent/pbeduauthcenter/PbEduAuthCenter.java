/*
 * Protobuf message classes for an enter-room auth exchange, built on the mobileqq MessageMicro
 * runtime. EnterRoomAuthReq carries a ReqHeader, which holds a ClientInfo, plus the ids of the
 * term, course, lesson and room. EnterRoomAuthRsp answers with a RspHeader, a UserSign, a LiveInfo
 * (holding TeaInfo, RoomInfo and GroupRoomInfo) and an ExtInfo. Each class pairs public field
 * objects with a static __fieldMap__ whose three arrays, read index by index, give a wire tag, a
 * field name and a default.
 */
package com.tencent.com.tencent.pbeduauthcenter;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbEduAuthCenter {

  /**
   * Only a namespace for the nested message classes, so it is never instantiated.
   */
  private PbEduAuthCenter() {}

  public static final class ClientInfo extends MessageMicro<ClientInfo> {
    /**
     * Each tag is the field number times 8 plus the protobuf wire type, so 8 is field 1 and 16 is
     * field 2, both varints (type 0). The three arrays line up by index and must keep the same
     * length and order, with names matching the fields declared below.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "cli_platform", "cli_version" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, ClientInfo.class);
    public final PBUInt32Field cli_platform = PBField.initUInt32(0);
    public final PBUInt32Field cli_version = PBField.initUInt32(0);
  }

  public static final class EnterRoomAuthReq extends MessageMicro<EnterRoomAuthReq> {
    /**
     * Tags 10 to 66 give fields 1 to 8 in the listed order. 10 is field 1 with wire type 2
     * (length-delimited, the nested header), and 66 is 8 × 8 + 2 for nick_name as bytes; a null
     * default marks a message field.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40, 48, 56, 66 }, new String[] { "header", "term_id", "course_id", "lesson_id", "spec_room_id", "privilege_map", "need_course_info", "nick_name" }, new Object[] { null, Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), ByteStringMicro.EMPTY }, EnterRoomAuthReq.class);
    /**
     * Message-typed fields are not final and start as empty instances rather than null, so
     * header.uin and the like can be set without first creating the header.
     */
    public ReqHeader header = new ReqHeader();
    public final PBUInt32Field term_id = PBField.initUInt32(0);
    public final PBUInt64Field course_id = PBField.initUInt64(0L);
    public final PBUInt64Field lesson_id = PBField.initUInt64(0L);
    public final PBUInt32Field spec_room_id = PBField.initUInt32(0);
    public final PBUInt64Field privilege_map = PBField.initUInt64(0L);
    public final PBUInt32Field need_course_info = PBField.initUInt32(0);
    /**
     * Held as raw bytes with an empty default, not as a string like cli_appid in ReqHeader.
     */
    public final PBBytesField nick_name = PBField.initBytes(ByteStringMicro.EMPTY);
  }

  public static final class EnterRoomAuthRsp extends MessageMicro<EnterRoomAuthRsp> {
    /**
     * Every field here is a nested message, so every tag has wire type 2 (10, 18, 26, 34 for
     * fields 1 to 4) and every default is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34 }, new String[] { "header", "user_sign", "live_info", "ext_info" }, new Object[] { null, null, null, null }, EnterRoomAuthRsp.class);
    public RspHeader header = new RspHeader();
    public UserSign user_sign = new UserSign();
    public LiveInfo live_info = new LiveInfo();
    public ExtInfo ext_info = new ExtInfo();
  }

  public static final class ExtInfo extends MessageMicro<ExtInfo> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "use_speedout" }, new Object[] { Integer.valueOf(0) }, ExtInfo.class);
    public final PBUInt32Field use_speedout = PBField.initUInt32(0);
  }

  public static final class GroupRoomInfo extends MessageMicro<GroupRoomInfo> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "room_id", "privilege_map_encrypt" }, new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY }, GroupRoomInfo.class);
    public final PBUInt64Field room_id = PBField.initUInt64(0L);
    public final PBBytesField privilege_map_encrypt = PBField.initBytes(ByteStringMicro.EMPTY);
  }

  public static final class LiveInfo extends MessageMicro<LiveInfo> {
    /**
     * live_mode at tag 32 is field 4 as a varint, after three message fields with wire type 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 32 }, new String[] { "tea_info", "room_info", "group_room_info", "live_mode" }, new Object[] { null, null, null, Integer.valueOf(0) }, LiveInfo.class);
    public TeaInfo tea_info = new TeaInfo();
    public RoomInfo room_info = new RoomInfo();
    public GroupRoomInfo group_room_info = new GroupRoomInfo();
    public final PBUInt32Field live_mode = PBField.initUInt32(0);
  }

  public static final class ReqHeader extends MessageMicro<ReqHeader> {
    /**
     * cli_appid (tag 18) is a length-delimited string with default "", while cli_info (tag 34) is
     * the nested ClientInfo with default null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34 }, new String[] { "srv_appid", "cli_appid", "uin", "cli_info" }, new Object[] { Integer.valueOf(0), "", Long.valueOf(0L), null }, ReqHeader.class);
    public final PBUInt32Field srv_appid = PBField.initUInt32(0);
    public final PBStringField cli_appid = PBField.initString("");
    public final PBUInt64Field uin = PBField.initUInt64(0L);
    public ClientInfo cli_info = new ClientInfo();
  }

  public static final class RoomInfo extends MessageMicro<RoomInfo> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34 }, new String[] { "room_id", "room_type", "stream_id_main", "stream_id_aux" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), "", "" }, RoomInfo.class);
    public final PBUInt64Field room_id = PBField.initUInt64(0L);
    public final PBUInt32Field room_type = PBField.initUInt32(0);
    public final PBStringField stream_id_main = PBField.initString("");
    public final PBStringField stream_id_aux = PBField.initString("");
  }

  public static final class RspHeader extends MessageMicro<RspHeader> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "code", "msg", "ext_msg" }, new Object[] { Integer.valueOf(0), "", "" }, RspHeader.class);
    /**
     * code is a signed int32, unlike the unsigned number fields elsewhere in this file.
     */
    public final PBInt32Field code = PBField.initInt32(0);
    public final PBStringField msg = PBField.initString("");
    public final PBStringField ext_msg = PBField.initString("");
  }

  public static final class TeaInfo extends MessageMicro<TeaInfo> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uin", "tiny_id" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L) }, TeaInfo.class);
    public final PBUInt64Field uin = PBField.initUInt64(0L);
    public final PBUInt64Field tiny_id = PBField.initUInt64(0L);
  }

  public static final class UserSign extends MessageMicro<UserSign> {
    /**
     * sign and privilege_map_encrypt are bytes (tags 34 and 50, wire type 2). privilege_map is an
     * unsigned 64-bit varint at tag 40, the same type as privilege_map in EnterRoomAuthReq.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40, 50 }, new String[] { "sdk_type", "sdk_appid", "role_type", "sign", "privilege_map", "privilege_map_encrypt" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, Long.valueOf(0L), ByteStringMicro.EMPTY }, UserSign.class);
    public final PBUInt32Field sdk_type = PBField.initUInt32(0);
    public final PBUInt32Field sdk_appid = PBField.initUInt32(0);
    public final PBUInt32Field role_type = PBField.initUInt32(0);
    public final PBBytesField sign = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt64Field privilege_map = PBField.initUInt64(0L);
    public final PBBytesField privilege_map_encrypt = PBField.initBytes(ByteStringMicro.EMPTY);
  }
}
