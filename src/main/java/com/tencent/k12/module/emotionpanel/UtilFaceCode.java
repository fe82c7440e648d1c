/*
 * Converts between message text and message items. formatText splits a string into text items and
 * system face items. formatList joins adjacent text and face items back into single text items
 * while keeping image items separate. extractEmoji splits a string into text items and emoji items
 * using EmotcationConstants.EMOJI_INDEX_MAP. The methods share no state, and each returns a new
 * LinkedList, except formatList on null or empty input.
 */
package com.tencent.k12.module.emotionpanel;

import android.text.TextUtils;

import com.tencent.k12.module.coursemsg.misc.MsgTextUtils;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef.AdditionalInfoItem;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef.EmojiItem;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef.FaceItem;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef.ImageItem;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef.MsgItem;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef.TextItem;

import java.util.LinkedList;
import java.util.List;

public class UtilFaceCode {
    
    /**
     * A face code equal to this char stands for a line break and is stored as face index '\n',
     * i.e. 10.
     */
    private static final char FACE_NEWLINE_CHAR = (char) 0xfa;
    private static final char NEWLINE_CHAR = '\n';
    
    /**
     * 将文本拆分为文字和系统表情
     */
    public static List<MsgItem> formatText(String source) {
        List<MsgItem> items = new LinkedList<MsgItem>();
        if (TextUtils.isEmpty(source)) {
            return items;
        }
        // Without any system emoticon the whole string becomes one text item.
        if (!MsgTextUtils.hasSysEmotion(source)) {
            TextItem textItem = new TextItem();
            textItem.text = source;
            items.add(textItem);
            return items;
        }
        while (source.length() > 0) {
            // 0x14 为系统表情的起始标记
            int index = source.indexOf(0x14);
            // 没有表情标记，或标记位于末尾
            if (index == -1 || (index >= source.length() - 1)) {
                TextItem textItem = new TextItem();
                textItem.text = source;
                items.add(textItem);
                break;
            }
            // 第一部分的文字
            if (index > 0) {
                String subStr = source.substring(0, index);
                TextItem textItem = new TextItem();
                textItem.text = subStr;
                items.add(textItem);
            }
            // 第二部分的表情编号
            index++;
            // The char after the marker is the face code. Below SYSTEM_EMOTICON_COUNT it is the
            // index itself, and the newline code becomes 10. Any other code gives -1 but still
            // yields a face item. Example: a, b, marker, char 5, c gives text "ab", face 5, text
            // "c", provided the count exceeds 5.
            char chFaceId = source.charAt(index);
            int faceId = -1;
            if (chFaceId < EmotcationConstants.SYSTEM_EMOTICON_COUNT) {
                faceId = source.charAt(index);
            } else if (source.charAt(index) == FACE_NEWLINE_CHAR) {
                faceId = NEWLINE_CHAR;
            }
            FaceItem faceItem = new FaceItem();
            faceItem.index = faceId;
            items.add(faceItem);
            // 剩余部分
            index++;
            // Skips past the face code and loops on the remainder.
            source = source.substring(index);
        }
        return items;
    }
    
    /**
     * 整理列表，合并相邻的文字和表情
     */
    public static List<MsgItem> formatList(List<MsgItem> items) {
        // 如果为空，直接返回源
        if (items == null || items.size() == 0) {
            // Null or empty input is returned as is, not copied.
            return items;
        }
        List<MsgItem> lstItems = new LinkedList<MsgItem>();
        StringBuilder builder = null;
        // 0:无 1:文字 2:表情 3:图片 18:附加信息
        int type = 0;
        // Text and face items accumulate in one builder, each face turned into its string form. An
        // image item flushes the builder first and stays its own item. Example: text "hi", face 3,
        // image, text "x" gives text ("hi" plus the face string), image, text "x". Items of any
        // other type add nothing.
        for (int i = 0; i < items.size(); i++) {
            MsgItem item = items.get(i);
            if (item instanceof ImageItem) {
                // 先保存之前累积的文字
                if (builder != null) {
                    TextItem textItem = new TextItem();
                    textItem.text = builder.toString();
                    lstItems.add(textItem);
                }
                lstItems.add(item);
                type = 3;
                builder = null;
                continue;
            }
            // 此类型需要合并同类项，最后设置到一个列表
            if (item instanceof TextItem) {
                if (builder == null) {
                    builder = new StringBuilder();
                }
                TextItem textItem = (TextItem) item;
                builder.append(textItem.text);
                type = 1;
            } else if (item instanceof FaceItem) {
                type = 2;
                if (builder == null) {
                    builder = new StringBuilder();
                }
                // 将表情转成字符串
                FaceItem faceItem = (FaceItem) item;
                String strFace = MsgTextUtils.getSysEmotcationString(faceItem.index);
                builder.append(strFace);
            } else if (item instanceof AdditionalInfoItem){
                // Directly after an image no builder is started; otherwise one is created if
                // missing, so a text item, possibly empty, is emitted at the end.
                if (type != 3) {
                    if (builder == null) {
                        builder = new StringBuilder();
                    }
                    builder.append("");
                }
                type = 18;
            }
        }
        if (builder != null ) {
            TextItem textItem = new TextItem();
            textItem.text = builder.toString();
            lstItems.add(textItem);
        }
        return lstItems;
    }
    /**
     * 提取对应的emoji字符，并转为一个emoji的item
     */
    public static List<MsgItem> extractEmoji(String source) {
        List<MsgItem> items = new LinkedList<MsgItem>();
        if (source == null) {
            return items;
        }
        int length = source.length();
        if (length <= 0) {
            return items;
        }
        StringBuilder builder = new StringBuilder();
        int codePoint = 0;
        for (int i = 0; i < length; i++) {
            // codePointAt reads a whole surrogate pair when i is on its high half; a value of -1
            // means the code point is not a mapped emoji.
            codePoint = source.codePointAt(i);
            int value = EmotcationConstants.EMOJI_INDEX_MAP.get(codePoint, -1);
            // 如果是emoji字符
            if (value != -1) {
                // 超出BMP的emoji占两个char，跳过低位代理
                if (codePoint > 0xffff) {
                    // Mapped code points above 0xffff take two chars, so i moves onto the low
                    // surrogate and the next pass starts after the pair.
                    i++;
                }
                // 如果之前已经有了字符了，先转为一个字符
                if (builder.length() > 0) {
                    TextItem textItem = new TextItem();
                    textItem.text = builder.toString();
                    items.add(textItem);
                    builder.setLength(0);
                }
                // 对字符进行设置
                StringBuilder emojiBuilder = new StringBuilder();
                // For a pair this copies chars i - 1 and i; otherwise it copies the single char at
                // i.
                emojiBuilder.append(source.charAt(codePoint > 0xffff ? i - 1 : i));
                if (codePoint > 0xffff) {
                    emojiBuilder.append(source.charAt(i));
                }
                // 保存该emoji字符
                EmojiItem item = new EmojiItem();
                item.emoji = emojiBuilder.toString();
                items.add(item);
            } else {
                // Unmapped chars are copied one char per pass, so an unmapped pair is copied as
                // its two halves in two passes.
                builder.append(source.charAt(i));
            }
        }
        // 保存最后剩余的文字
        if (builder.length() > 0) {
            TextItem textItem = new TextItem();
            textItem.text = builder.toString();
            items.add(textItem);
        }
        return items;
    }
}
