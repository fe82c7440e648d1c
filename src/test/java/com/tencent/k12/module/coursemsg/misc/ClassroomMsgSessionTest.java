package com.tencent.k12.module.coursemsg.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClassroomMsgSessionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(int millis) {
        for (int i = 0; i < millis / 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Job 33: a message typed in the live class is sent to the class's room and stays in the chat list as sent. */
    @Test
    public void aMessageSentInClassStaysInTheChatListAsSent() throws Exception {
        Intent intent = new Intent(app, ClassroomActivity.class)
                .putExtra("courseid", "101").putExtra("lessonid", "1010003").putExtra("coursemode", "0");
        ActivityController<ClassroomActivity> controller = Robolectric.buildActivity(ClassroomActivity.class, intent);
        try {
            controller.setup();
        } catch (IllegalStateException e) {
            // the red-packet Lottie animation fails to parse: Lottie 3.4 needs okio 1.17, the build has 1.15
        }
        idle(1500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_play).performClick();
        idle(5000);
        Field f = ClassroomActivity.class.getDeclaredField("msgSession");
        f.setAccessible(true);
        ClassroomMsgSession session = (ClassroomMsgSession) f.get(controller.get());
        int before = session.chatViewController.getCount();

        session.inputEditText.setText("老师好");
        session.onSendClicked();
        idle(2000);

        assertEquals(before + 1, session.chatViewController.getCount());
        ChatMessage sent = (ChatMessage) session.chatViewController.getItem(before);
        assertEquals("老师好", ((com.tencent.k12.module.coursemsg.msg.MsgItemDef.TextItem) sent.item).text);
        assertFalse(sent.isSendFailed);
        assertEquals("", session.inputEditText.getText().toString());
    }
}
