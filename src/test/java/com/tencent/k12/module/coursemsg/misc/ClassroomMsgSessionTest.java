package com.tencent.k12.module.coursemsg.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;

import com.tencent.k12.module.SignedIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassroomMsgSessionTest {

    /** Job 33: a message typed in the live class is sent to the class's room and stays in the chat list as sent. */
    @Test
    public void aMessageSentInClassStaysInTheChatListAsSent() throws Exception {
        ClassroomMsgSession session = Classroom.field(Classroom.open(), "msgSession");
        int before = session.chatViewController.getCount();

        session.inputEditText.setText("老师好");
        session.onSendClicked();
        assertTrue(SignedIn.waitFor(() -> session.chatViewController.getCount() == before + 1));
        ChatMessage sent = (ChatMessage) session.chatViewController.getItem(before);
        assertEquals("老师好", ((com.tencent.k12.module.coursemsg.msg.MsgItemDef.TextItem) sent.item).text);
        assertFalse(sent.isSendFailed);
        assertEquals("", session.inputEditText.getText().toString());
    }

    /** Job 33: a long press on a row that is no chat message (a classmate's flowers) holds back no message that comes in. */
    @Test
    public void aLongPressOnAFlowersRowHoldsBackNoMessage() {
        ClassroomActivity activity = Classroom.open();
        ClassroomMsgSession session = Classroom.field(activity, "msgSession");
        Classroom.pushClassmatesFlowers();

        new CopyWordLongClickListener(session).onItemLongClick(new TextView(activity), session.chatViewController.getCount() - 1);
        assertFalse(session.isChatInited);
    }
}
