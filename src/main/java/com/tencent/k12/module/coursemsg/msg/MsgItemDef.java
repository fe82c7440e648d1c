/*
 * Converts the items of a course chat message between local objects and two wire forms.
 * transToPbMsg builds a protobuf Elem for sending, transToLocalMsg reads one back, and
 * transJsonToLocalMsg reads the push model's RptMsgElems form. The base MsgItem writes only the
 * element type and each subclass adds its payload, while MsgPack groups a message's items with its
 * course, room, sender and sequence fields.
 */
package com.tencent.k12.module.coursemsg.msg;

import com.tencent.k12.kernel.push.model.PushMsgBody.RptMsgEntry.MsgBody.MsgRichText.RptMsgElems;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbcoursemsg.PbCourseMsg;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Local form of a course chat message: a MsgPack of items, one per protobuf element.
 * Item types: 1 text, 2 face, 3 image, 4 emoji (local only), 18 additional info.
 */
public class MsgItemDef {

    public static abstract class MsgItem {

        /**
         * The element type that transToPbMsg writes, except that EmojiItem keeps 4 locally but
         * sends 1.
         */
        public int type;

        MsgItem(int type) {
            this.type = type;
        }

        /**
         * Each subclass except EmojiItem starts from this Elem, so the type is set before its
         * payload.
         */
        public PbCourseMsg.Elem transToPbMsg() {
            PbCourseMsg.Elem elem = new PbCourseMsg.Elem();
            elem.uint32_elem_type.set(type);
            return elem;
        }

        /**
         * Reading does nothing by default, so an item without an override, such as EmojiItem,
         * keeps its field defaults.
         */
        public void transToLocalMsg(PbCourseMsg.Elem elem) {
        }

        public void transJsonToLocalMsg(RptMsgElems elem) {
        }
    }

    public static class TextItem extends MsgItem {

        /**
         * Defaults to empty so an unfilled item still encodes.
         */
        public String text = "";

        public TextItem() {
            super(1);
        }

        @Override
        public PbCourseMsg.Elem transToPbMsg() {
            PbCourseMsg.Elem elem = super.transToPbMsg();
            // Sent as UTF-8 bytes and decoded as UTF-8 by transToLocalMsg, so any Unicode text
            // round-trips.
            elem.msg_text.bytes_str.set(ByteStringMicro.copyFrom(text.getBytes(Charset.forName("UTF-8"))));
            return elem;
        }

        @Override
        public void transToLocalMsg(PbCourseMsg.Elem elem) {
            text = elem.msg_text.bytes_str.get().toStringUtf8();
        }

        @Override
        public void transJsonToLocalMsg(RptMsgElems elem) {
            // In the push form bytes_str is already a String; when it or msg_text is missing the
            // current text is kept.
            if (elem.msg_text != null && elem.msg_text.bytes_str != null) {
                text = elem.msg_text.bytes_str;
            }
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public static class FaceItem extends MsgItem {

        public int index;

        public FaceItem() {
            super(2);
        }

        @Override
        public PbCourseMsg.Elem transToPbMsg() {
            PbCourseMsg.Elem elem = super.transToPbMsg();
            elem.msg_face.uint32_index.set(index);
            return elem;
        }

        @Override
        public void transToLocalMsg(PbCourseMsg.Elem elem) {
            index = elem.msg_face.uint32_index.get();
        }

        @Override
        public void transJsonToLocalMsg(RptMsgElems elem) {
            // The index is copied whenever msg_face is present.
            if (elem.msg_face != null) {
                index = elem.msg_face.uint32_index;
            }
        }
    }

    public static class ImageItem extends MsgItem {

        // md5 of the picture, the file id the picture server knows it by
        public byte[] fileId = new byte[0];
        /**
         * thumbUrl is neither written nor read by the conversions in this class.
         */
        public String picUrl = "";
        public String thumbUrl = "";
        public int imgType;
        public int width;
        public int height;

        public ImageItem() {
            super(3);
        }

        @Override
        public PbCourseMsg.Elem transToPbMsg() {
            PbCourseMsg.Elem elem = super.transToPbMsg();
            elem.msg_not_online_image.bytes_pic_md5.set(ByteStringMicro.copyFrom(fileId));
            elem.msg_not_online_image.str_orig_url.set(picUrl);
            elem.msg_not_online_image.uint32_img_type.set(imgType);
            elem.msg_not_online_image.uint32_pic_width.set(width);
            elem.msg_not_online_image.uint32_pic_height.set(height);
            return elem;
        }

        @Override
        public void transToLocalMsg(PbCourseMsg.Elem elem) {
            PbCourseMsg.NotOnlineImage image = elem.msg_not_online_image;
            fileId = image.bytes_pic_md5.get().toByteArray();
            picUrl = image.str_orig_url.get();
            imgType = image.uint32_img_type.get();
            width = image.uint32_pic_width.get();
            height = image.uint32_pic_height.get();
        }

        @Override
        public void transJsonToLocalMsg(RptMsgElems elem) {
            RptMsgElems.MsgNotOnlineImage image = elem.msg_not_online_image;
            if (image == null) {
                return;
            }
            // Strings and bytes are taken only when present, while the numeric fields are copied
            // unconditionally; getBytes uses the platform default charset, UTF-8 on Android.
            if (image.bytes_pic_md5 != null) {
                fileId = image.bytes_pic_md5.getBytes();
            }
            if (image.str_orig_url != null) {
                picUrl = image.str_orig_url;
            }
            imgType = image.uint32_img_type;
            width = image.uint32_pic_width;
            height = image.uint32_pic_height;
        }
    }

    /**
     * Emoji text as the panel composed it; sent as text.
     */
    public static class EmojiItem extends MsgItem {

        public String emoji = "";

        public EmojiItem() {
            super(4);
        }

        @Override
        public PbCourseMsg.Elem transToPbMsg() {
            // Builds a fresh Elem instead of calling super because the type sent must be 1, text,
            // not the local 4; the emoji travels as UTF-8 text bytes.
            PbCourseMsg.Elem elem = new PbCourseMsg.Elem();
            elem.uint32_elem_type.set(1);
            elem.msg_text.bytes_str.set(ByteStringMicro.copyFrom(emoji.getBytes(Charset.forName("UTF-8"))));
            return elem;
        }
    }

    /**
     * Type 18 element carrying a nickname string; reads keep the current nickname when the field
     * is missing.
     */
    public static class AdditionalInfoItem extends MsgItem {

        public String nickName = "";

        public AdditionalInfoItem() {
            super(18);
        }

        @Override
        public PbCourseMsg.Elem transToPbMsg() {
            PbCourseMsg.Elem elem = super.transToPbMsg();
            elem.msg_add_info.str_nick_name.set(nickName);
            return elem;
        }

        @Override
        public void transToLocalMsg(PbCourseMsg.Elem elem) {
            nickName = elem.msg_add_info.str_nick_name.get();
        }

        @Override
        public void transJsonToLocalMsg(RptMsgElems elem) {
            if (elem.msg_add_info != null && elem.msg_add_info.str_nick_name != null) {
                nickName = elem.msg_add_info.str_nick_name;
            }
        }
    }

    public static class MsgPack {

        public int courseId;
        public int termId;
        public long absId;
        public int subTermId;
        public int groupLiveRoomId;
        public int roomId;
        public long toUin;
        public long fromUin;
        public int msgTime;
        public int uidType;
        public long msgSeq;
        /**
         * Both lists start empty rather than null, so items can be appended at once.
         */
        public List<Integer> subTermIds = new ArrayList<>();
        public String nickName;
        public String extData;
        public List<MsgItem> msgItems = new ArrayList<>();

        @Override
        public String toString() {
            // Items print through their own toString: a TextItem prints its text, the other item
            // types the default Object form.
            return "MsgPack{courseId=" + courseId + ", fromUin=" + fromUin + ", msgSeq=" + msgSeq
                    + ", items=" + msgItems + "}";
        }
    }
}
