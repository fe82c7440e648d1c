/*
 * A message tree for course messages. ReqBody combines three parts: a RoutingHead, whose Education
 * holds the course, target uin, room, sub term ids and video room; a ContentHead with package
 * count, index, division sequence and auto-reply values; and a MsgBody. The MsgBody's RichText
 * holds an Attr of time and random values and a repeated list of Elem entries. Each Elem has a
 * type code plus text, face, offline-image and add-info sub-messages. RspBody returns a result
 * code and error text.
 */
package com.tencent.pbcoursemsg;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. The element sub-messages mirror the JSON form of a pushed message (PushMsgBody). */
public final class PbCourseMsg {

  private PbCourseMsg() {}

  public static final class Attr extends MessageMicro<Attr> {
    /**
     * Tags 8 and 16 are fields 1 and 2, varints that default to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_time", "uint32_random" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, Attr.class);
    public final PBUInt32Field uint32_time = PBField.initUInt32(0);
    public final PBUInt32Field uint32_random = PBField.initUInt32(0);
  }

  public static final class ContentHead extends MessageMicro<ContentHead> {
    /**
     * All four fields are varints, with tags 8 to 32 in steps of 8: with wire type 0 the tag
     * divided by 8 gives the field number, so uint32_pkg_index with tag 16 is field 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "uint32_pkg_num", "uint32_pkg_index", "uint32_div_seq", "uint32_auto_reply" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, ContentHead.class);
    public final PBUInt32Field uint32_pkg_num = PBField.initUInt32(0);
    public final PBUInt32Field uint32_pkg_index = PBField.initUInt32(0);
    public final PBUInt32Field uint32_div_seq = PBField.initUInt32(0);
    public final PBUInt32Field uint32_auto_reply = PBField.initUInt32(0);
  }

  public static final class Education extends MessageMicro<Education> {
    /**
     * rpt_sub_termid uses tag 32, which is field 4 with wire type 0. Each repeated uint32 is
     * therefore written as a separate varint entry, not packed; a packed list would use wire type
     * 2, tag 34. Its null default goes with a repeated field that starts empty.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40 }, new String[] { "uint32_course_id", "uint64_to_uin", "uint32_room_id", "rpt_sub_termid", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), null, Integer.valueOf(0) }, Education.class);
    public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
    public final PBUInt64Field uint64_to_uin = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_room_id = PBField.initUInt32(0);
    public final PBRepeatField<Integer> rpt_sub_termid = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }

  public static final class Elem extends MessageMicro<Elem> {
    /**
     * Field 1 (tag 8) is a varint type code. Fields 2 to 5 (tags 18, 26, 34, 42) are embedded
     * messages, each created at construction, so any of them can be filled without a null check.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42 }, new String[] { "uint32_elem_type", "msg_text", "msg_face", "msg_not_online_image", "msg_add_info" }, new Object[] { Integer.valueOf(0), null, null, null, null }, Elem.class);
    public final PBUInt32Field uint32_elem_type = PBField.initUInt32(0);
    public Text msg_text = new Text();
    public Face msg_face = new Face();
    public NotOnlineImage msg_not_online_image = new NotOnlineImage();
    public AddInfo msg_add_info = new AddInfo();
  }

  public static final class Text extends MessageMicro<Text> {
    /**
     * The text is kept as raw bytes under tag 10 (field 1, length-delimited), with
     * ByteStringMicro.EMPTY as the default. No character set is applied while encoding, so the
     * sender chooses the text's encoding.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "bytes_str" }, new Object[] { ByteStringMicro.EMPTY }, Text.class);
    public final PBBytesField bytes_str = PBField.initBytes(ByteStringMicro.EMPTY);
  }

  public static final class Face extends MessageMicro<Face> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_index" }, new Object[] { Integer.valueOf(0) }, Face.class);
    public final PBUInt32Field uint32_index = PBField.initUInt32(0);
  }

  public static final class NotOnlineImage extends MessageMicro<NotOnlineImage> {
    /**
     * Tags 10 and 18 are length-delimited: the md5 bytes and the url string. Tags 24, 32 and 40
     * are varints for fields 3 to 5: image type, width and height.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32, 40 }, new String[] { "bytes_pic_md5", "str_orig_url", "uint32_img_type", "uint32_pic_width", "uint32_pic_height" }, new Object[] { ByteStringMicro.EMPTY, "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, NotOnlineImage.class);
    public final PBBytesField bytes_pic_md5 = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBStringField str_orig_url = PBField.initString("");
    public final PBUInt32Field uint32_img_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_pic_width = PBField.initUInt32(0);
    public final PBUInt32Field uint32_pic_height = PBField.initUInt32(0);
  }

  public static final class AddInfo extends MessageMicro<AddInfo> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "str_nick_name" }, new Object[] { "" }, AddInfo.class);
    public final PBStringField str_nick_name = PBField.initString("");
  }

  public static final class MsgBody extends MessageMicro<MsgBody> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_rich_text" }, new Object[] { null }, MsgBody.class);
    /**
     * Tag 10 is field 1, an embedded RichText that is created at construction.
     */
    public RichText msg_rich_text = new RichText();
  }

  public static final class ReqBody extends MessageMicro<ReqBody> {
    /**
     * Fields 1 to 3 (tags 10, 18, 26) are the routing head, content head and body as embedded
     * messages. Fields 4 to 7 (tags 32, 40, 48, 56) are varints. The nested objects exist from
     * construction, so a sender only fills in the values it needs.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 32, 40, 48, 56 }, new String[] { "msg_routing_head", "msg_content_head", "msg_body", "uint32_msg_seq", "uint32_msg_rand", "uint32_uid_type", "uint32_group_live_room_id" }, new Object[] { null, null, null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, ReqBody.class);
    public RoutingHead msg_routing_head = new RoutingHead();
    public ContentHead msg_content_head = new ContentHead();
    public MsgBody msg_body = new MsgBody();
    public final PBUInt32Field uint32_msg_seq = PBField.initUInt32(0);
    public final PBUInt32Field uint32_msg_rand = PBField.initUInt32(0);
    public final PBUInt32Field uint32_uid_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_group_live_room_id = PBField.initUInt32(0);
  }

  public static final class RichText extends MessageMicro<RichText> {
    /**
     * msg_attr is field 1 (tag 10). rpt_msg_elems is field 2 (tag 18), a repeated message:
     * elements keep the order they were added, and each is written as its own tagged entry.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "msg_attr", "rpt_msg_elems" }, new Object[] { null, null }, RichText.class);
    public Attr msg_attr = new Attr();
    public final PBRepeatMessageField<Elem> rpt_msg_elems = PBField.initRepeatMessage(Elem.class);
  }

  public static final class RoutingHead extends MessageMicro<RoutingHead> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_edu" }, new Object[] { null }, RoutingHead.class);
    /**
     * Tag 10 is field 1, an embedded Education created at construction.
     */
    public Education msg_edu = new Education();
  }

  public static final class RspBody extends MessageMicro<RspBody> {
    /**
     * Tag 8 carries the result as a varint that defaults to 0; tag 18 carries the error text,
     * which defaults to an empty string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_result", "str_errmsg" }, new Object[] { Integer.valueOf(0), "" }, RspBody.class);
    public final PBUInt32Field uint32_result = PBField.initUInt32(0);
    public final PBStringField str_errmsg = PBField.initString("");
  }
}
