package com.tencent.k12.module.coursemsg.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
     * Job 78: the live class entered after the app's start, whose config check turned the reliable pull on, pulls what
     * the classmates said in the room into the chat, in order, each row with its sender's name; then the teacher's
     * picture, shown in its bubble.
     */
    @Test
    public void theRoomsMessagesArePulledIntoTheChat() throws Exception {
        SignedIn.signIn();
        assertTrue(SignedIn.serverConfig("push", "newreliable"));
        ClassroomActivity activity = Classroom.open();
        ClassroomMsgSession session = Classroom.field(activity, "msgSession");

        assertTrue(SignedIn.waitFor(() -> session.chatViewController.getCount() >= 2));
        ChatMessage first = (ChatMessage) session.chatViewController.getItem(0);
        ChatMessage second = (ChatMessage) session.chatViewController.getItem(1);
        assertEquals("老师好", ((MsgItemDef.TextItem) first.item).text);
        assertEquals("我准备好了", ((MsgItemDef.TextItem) second.item).text);
        assertTrue(SignedIn.shows(activity, "小红 老师好"));

        // Job 33: then the teacher's picture, named by its file id alone: its bubble asks the picture's URLs
        // (Picture) and takes them once the thumbnail is shown
        assertTrue(SignedIn.waitFor(() -> session.chatViewController.getCount() >= 3));
        ChatMessage picture = (ChatMessage) session.chatViewController.getItem(2);
        assertTrue(picture.item instanceof MsgItemDef.ImageItem);
        assertTrue(SignedIn.waitFor(() -> picture.thumbPicUrl != null && picture.thumbPicUrl.startsWith("http")));
        assertTrue(picture.picUrl.startsWith("http"));
        // the chat with the picture draws with a device's graphics
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
