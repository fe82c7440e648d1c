/*
 * Converts course chat messages between the app's MsgPack form and two wire forms: the protobuf
 * MsgBody and the JSON push body. Outgoing packs become a protobuf RichText with a random value
 * and timestamp attribute, the content elements, and an optional trailing nickname element.
 * Incoming protobuf or JSON elements are mapped by type code: 1 text, 2 face, 3 image, 18
 * nickname; other types are skipped.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.push.model.PushMsgBody;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.pbcoursemsg.PbCourseMsg;

import java.util.ArrayList;
import java.util.List;

public class UtilMsg {

    /**
     * Builds the outgoing protobuf body from a pack's items, in order, and appends the current
     * account's nickname as a final element when one is set.
     */
    public static PbCourseMsg.MsgBody translateMsgPackToPbMsg(MsgItemDef.MsgPack msgPack) {
        PbCourseMsg.RichText richText = new PbCourseMsg.RichText();

        // attr
        PbCourseMsg.Attr attr = new PbCourseMsg.Attr();
        // Math.random() is in [0, 1), so rnd ranges from 0 to 99,999,999.
        int rnd = (int) (Math.random() * 100000000);
        attr.uint32_random.set(rnd);
        // Milliseconds are turned into whole seconds, for example 12,345,678 ms becomes 12,345.
        int currentTime = (int) (KernelUtil.currentTimeMillis() / 1000);
        attr.uint32_time.set(currentTime);
        richText.msg_attr.set(attr);

        // elems
        for (MsgItemDef.MsgItem item : msgPack.msgItems) {
            richText.rpt_msg_elems.add(item.transToPbMsg());
        }

        // additional elem
        String nickNameString = AppRunTime.getInstance().getCurrentAccountData().getNickName();
        // The nickname element is appended only for a non-empty nickname and always after the
        // content elements. The receiving side reads it back into nickName.
        if (null != nickNameString && !TextUtils.isEmpty(nickNameString)) {
            MsgItemDef.AdditionalInfoItem additionalInfoItem = new MsgItemDef.AdditionalInfoItem();
            additionalInfoItem.nickName = nickNameString;
            richText.rpt_msg_elems.add(additionalInfoItem.transToPbMsg());
        }

        PbCourseMsg.MsgBody msgBody = new PbCourseMsg.MsgBody();
        msgBody.msg_rich_text.set(richText);
        return msgBody;
    }

    /**
     * Rebuilds a pack from a protobuf body in element order. Type 18 sets msgPack.nickName and is
     * also kept as an item; unknown types leave msgItem null and are skipped.
     */
    public static MsgItemDef.MsgPack transPbMsgToMsgPack(PbCourseMsg.MsgBody msgBody) {
        MsgItemDef.MsgPack msgPack = new MsgItemDef.MsgPack();

        PbCourseMsg.RichText richText = msgBody.msg_rich_text.get();
        List<PbCourseMsg.Elem> elemList = richText.rpt_msg_elems.get();
        for (PbCourseMsg.Elem elem : elemList) {
            MsgItemDef.MsgItem msgItem = null;
            switch (elem.uint32_elem_type.get()) {
                case 1:
                    msgItem = new MsgItemDef.TextItem();
                    msgItem.transToLocalMsg(elem);
                    break;

                case 2:
                    msgItem = new MsgItemDef.FaceItem();
                    msgItem.transToLocalMsg(elem);
                    break;

                case 3:
                    msgItem = new MsgItemDef.ImageItem();
                    msgItem.transToLocalMsg(elem);
                    break;

                case 18:
                    MsgItemDef.AdditionalInfoItem additionalInfoItem = new MsgItemDef.AdditionalInfoItem();
                    msgItem = additionalInfoItem;
                    msgItem.transToLocalMsg(elem);
                    msgPack.nickName = additionalInfoItem.nickName;
                    break;

                default:
                    break;
            }

            // Only recognised element types are added, so a body of unknown elements gives an
            // empty item list.
            if (null != msgItem) {
                msgPack.msgItems.add(msgItem);
            }
        }

        return msgPack;
    }

    /**
     * Parses a JSON push body with Gson. Any failure, including null or empty input that leaves
     * the body null, is printed and returns an empty list rather than throwing.
     */
    public static List<MsgItemDef.MsgPack> transJsonToMsgPack(String result) {
        List<MsgItemDef.MsgPack> msgPackList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            PushMsgBody out = gson.fromJson(result, PushMsgBody.class);
            List<MsgItemDef.MsgPack> list = transPushMsgBodyToMsgPack(out);
            msgPackList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgPackList;
    }

    /**
     * Makes one pack per entry, copying head fields and mapping rich-text elements. Unlike the
     * protobuf path, type 18 only sets nickName and is not stored as an item. Each entry has its
     * own try, so a bad entry is skipped and the rest are still converted.
     */
    public static List<MsgItemDef.MsgPack> transPushMsgBodyToMsgPack(PushMsgBody out) {
        List<MsgItemDef.MsgPack> msgPackList = new ArrayList<>();

        for (PushMsgBody.RptMsgEntry msgEntry : out.rpt_msg_entry) {
            try{
                MsgItemDef.MsgPack msgPack = new MsgItemDef.MsgPack();

                // The uins are parsed with Long.parseLong; a malformed value throws and drops only
                // this entry.
                msgPack.courseId = Integer.valueOf(msgEntry.msg_msg_head.uint32_course_id);
                msgPack.roomId = msgEntry.msg_msg_head.uint32_room_id;
                msgPack.toUin = Long.parseLong(msgEntry.msg_msg_head.uint64_to_uin);
                msgPack.fromUin = Long.parseLong(msgEntry.msg_msg_head.uint64_from_uin);
                msgPack.msgTime = msgEntry.msg_msg_head.uint32_msg_time;
                msgPack.uidType = msgEntry.msg_msg_head.uint32_uid_type;
                msgPack.msgSeq = msgEntry.msg_msg_head.uint32_msg_seq;
                // The sub-term id list is assigned directly, not copied.
                msgPack.subTermIds = msgEntry.msg_msg_head.rpt_sub_termid;

                // An entry with no body or rich text still produces a pack with its head fields
                // and no items.
                if (msgEntry.msg_body != null && null != msgEntry.msg_body.msg_rich_text) {
                    for (PushMsgBody.RptMsgEntry.MsgBody.MsgRichText.RptMsgElems msgElems : msgEntry.msg_body.msg_rich_text.rpt_msg_elems) {

                        MsgItemDef.MsgItem msgItem = null;

                        switch (msgElems.uint32_elem_type) {
                            case 1:
                                msgItem = new MsgItemDef.TextItem();
                                msgItem.transJsonToLocalMsg(msgElems);
                                break;

                            case 2:
                                msgItem = new MsgItemDef.FaceItem();
                                msgItem.transJsonToLocalMsg(msgElems);
                                break;

                            case 3:
                                msgItem = new MsgItemDef.ImageItem();
                                msgItem.transJsonToLocalMsg(msgElems);
                                break;

                            case 18:
                                MsgItemDef.AdditionalInfoItem additionalInfoItem = new MsgItemDef.AdditionalInfoItem();
                                additionalInfoItem.transJsonToLocalMsg(msgElems);
                                msgPack.nickName = additionalInfoItem.nickName;
                                break;

                            default:
                                break;
                        }

                        if (null != msgItem) {
                            msgPack.msgItems.add(msgItem);
                        }
                    }
                }

                msgPackList.add(msgPack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return msgPackList;
    }
}
