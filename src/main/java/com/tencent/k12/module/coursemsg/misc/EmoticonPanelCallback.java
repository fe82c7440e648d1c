/*
 * Connects the emoticon panel to the classroom message input box by editing the session's input
 * text in place. delete() removes the single character or span just before the cursor.
 * send(EmoticonInfo) replaces the current selection with the text form of the chosen system or
 * emoji emoticon. The popup, long-click and no-argument send callbacks do nothing, and a long
 * click reports that it was not consumed.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;

import com.tencent.k12.module.emotionpanel.EmoticonInfo;
import com.tencent.k12.module.emotionpanel.SystemAndEmojiEmoticonInfo;
import com.tencent.k12.module.emotionpanel.SystemEmoticonInfo;
import com.tencent.k12.module.emotionpanel.SystemEmoticonPanel;

/**
 * 表情面板点击
 */
class EmoticonPanelCallback implements SystemEmoticonPanel.CallBack {
    final ClassroomMsgSession session;

    EmoticonPanelCallback(ClassroomMsgSession session) {
        this.session = session;
    }

    @Override
    public void onShowPopup(EmoticonInfo emoticonInfo, EmoticonInfo prev, Drawable drawable) {

    }

    @Override
    public void onHidePopup(EmoticonInfo emoticonInfo) {

    }

    @Override
    public boolean onLongClick(EmoticonInfo emoticonInfo) {
        return false;
    }

    @Override
    public void delete() {
        // A selection start of 0 means the cursor is at the very beginning, so there is nothing to
        // delete.
        if (session.inputEditText.getSelectionStart() == 0) {
            return;
        } else {
            try {
                Editable et = session.inputEditText.getText();
                int start = session.inputEditText.getSelectionStart();
                // TextUtils.getOffsetBefore steps back one unit but keeps surrogate pairs and
                // replacement spans whole, so a multi-char emoji is deleted as one piece.
                int position = TextUtils.getOffsetBefore(session.inputEditText.getText(), start);
                // If no earlier offset exists, start equals position and the text is left
                // unchanged; min/max keep the delete range ordered.
                if (start != position) {
                    et.delete(Math.min(start, position),
                            Math.max(start, position));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void send(EmoticonInfo emoticonInfo) {

        Editable et = session.inputEditText.getEditableText();
        if (emoticonInfo instanceof SystemEmoticonInfo) {
            int start = session.inputEditText.getSelectionStart();
            int end = session.inputEditText.getSelectionEnd();
            // A selection of -1 means the box has no cursor, so an insert is done only for a
            // valid, ordered range; with start == end this is a plain insert at the cursor.
            if (start >= 0 && end >= 0 && end >= start && et != null) {
                et.replace(start, end, MsgTextUtils.getSysEmotcationString(((SystemEmoticonInfo) emoticonInfo).index));
            }
        } else if (emoticonInfo instanceof SystemAndEmojiEmoticonInfo) {
            SystemAndEmojiEmoticonInfo spannableStringInfo = (SystemAndEmojiEmoticonInfo) emoticonInfo;
            final int start = session.inputEditText.getSelectionStart();
            int end = session.inputEditText.getSelectionEnd();
            int type = spannableStringInfo.type;
            int index = spannableStringInfo.index;
            if (start >= 0 && end >= 0 && end >= start) {
                // A type 2 entry with index -1 has no emoji to insert, so the tap is ignored.
                if (type == 2 && index == -1) {
                    return;
                }
                // Type 1 maps to the system emoticon string and any other type maps to the emoji
                // string.
                String string = (type == 1) ? MsgTextUtils.getSysEmotcationString(index) : MsgTextUtils.getEmojiString(index);
                if (et != null) {
                    et.replace(start, end, string);
                }
                // Only this branch requests focus again after inserting.
                session.inputEditText.requestFocus();
            }
        }

    }

    @Override
    public void send() {

    }
}
