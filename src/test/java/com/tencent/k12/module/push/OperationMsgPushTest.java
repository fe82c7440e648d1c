package com.tencent.k12.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.qq.jce.wup.UniAttribute;
import com.tencent.k12.kernel.push.WnsPush;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;
import com.tencent.wns.data.PushData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OperationMsgPushTest {

    /** Job 28: an operation notice pushed over WNS (CS push 4) shows as a notification; tapping it opens its page. */
    @Test
    public void operationNoticeIsNotifiedAndOpensItsPage() throws Exception {
        SignedIn.signIn();
        Application app = RuntimeEnvironment.getApplication();
        UniAttribute push = new UniAttribute();
        push.setEncodeName("UTF-8");
        push.put("msg_seq_num", "7");
        push.put("pushtype", "4");
        push.put("message", "寒假班开课啦");
        push.put("url", "https://tutoring.example/winter.html");
        push.put("id", "op7");
        new WnsPush().onPushReceived(new PushData[]{new PushData(push.encode())});

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertTrue(SignedIn.waitFor(() -> shadowOf(nm).size() > 0));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("寒假班开课啦", shadowOf(n).getContentText().toString());

        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = null;
        for (int i = 0; i < 50 && page == null; i++) {
            SignedIn.waitFor(() -> true);
            page = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(WebOpenUrlActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("/winter.html"));
    }
}
