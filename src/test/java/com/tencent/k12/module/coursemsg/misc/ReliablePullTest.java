package com.tencent.k12.module.coursemsg.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReliablePullTest {

    /**
     * Job 78: with the reliable pull on in the live class, what the classmates said in the room reaches the chat, in
     * order, each row with its sender's name; then the teacher's picture, shown in its bubble.
     */
    @Test
    public void theRoomsMessagesArePulledIntoTheChat() throws Exception {
        ClassroomActivity activity = Classroom.open();
        ClassroomMsgSession session = Classroom.field(activity, "msgSession");
        int before = session.chatViewController.getCount();
        // the server's push config turns the pull on (its update posts this event)
        EventMgr.getInstance().notify("event_open_pull", true);

        assertTrue(SignedIn.waitFor(() -> session.chatViewController.getCount() >= before + 2));
        ChatMessage first = (ChatMessage) session.chatViewController.getItem(before);
        ChatMessage second = (ChatMessage) session.chatViewController.getItem(before + 1);
        assertEquals("老师好", ((MsgItemDef.TextItem) first.item).text);
        assertEquals("我准备好了", ((MsgItemDef.TextItem) second.item).text);
        assertTrue(SignedIn.shows(activity, "小红 老师好"));

        // Job 33: then the teacher's picture, named by its file id alone: its bubble asks the picture's URLs
        // (Picture) and takes them once the thumbnail is shown
        assertTrue(SignedIn.waitFor(() -> session.chatViewController.getCount() >= before + 3));
        ChatMessage picture = (ChatMessage) session.chatViewController.getItem(before + 2);
        assertTrue(picture.item instanceof MsgItemDef.ImageItem);
        assertTrue(SignedIn.waitFor(() -> picture.thumbPicUrl != null && picture.thumbPicUrl.startsWith("http")));
        assertTrue(picture.picUrl.startsWith("http"));
        // the chat with the picture draws with a device's graphics
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
