/*
 * Feeds pushes into the app and checks what the user sees. An encoded operation notice goes
 * through the push receiver and must become a notification whose tap opens a web page. Two class
 * reminders go straight to the reminder controller, and the newest dialog must be showing. Name
 * order runs "operation…" before "skipped…", as the class comment requires.
 */
package com.tencent.k12.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.qq.jce.wup.UniAttribute;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.push.WnsPush;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.popup.PopupUtil;
import com.tencent.k12.module.push.pushcontroller.PushCourseReminderController;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;
import com.tencent.wns.data.PushData;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

// The reminder case leaves its page as the current activity, where the notice's page would then open: it runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class OperationMsgPushTest {

    /** Job 28: an operation notice pushed over WNS (CS push 4) shows as a notification; tapping it opens its page. */
    @Test
    public void operationNoticeIsNotifiedAndOpensItsPage() throws Exception {
        SignedIn.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The encode name is set to UTF-8, and the message text is asserted back from the
        // notification, so it must survive the encoding intact.
        UniAttribute push = new UniAttribute();
        push.setEncodeName("UTF-8");
        push.put("msg_seq_num", "7");
        push.put("pushtype", "4");
        push.put("message", "寒假班开课啦");
        push.put("url", "https://tutoring.example/winter.html");
        push.put("id", "op7");
        // The encoded bytes are wrapped as a single `PushData` and passed to the same receive
        // method a server push reaches.
        new WnsPush().onPushReceived(new PushData[]{new PushData(push.encode())});

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification is posted asynchronously, so the test waits until the shadow manager
        // holds at least one.
        assertTrue(SignedIn.waitFor(() -> shadowOf(nm).size() > 0));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("寒假班开课啦", shadowOf(n).getContentText().toString());

        // Sending the content intent fires the notification's `PendingIntent`, as a tap would.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = null;
        // The started activity may appear late, so this retries up to 50 times, calling `waitFor`
        // between attempts. If no start is recorded, `page` stays null.
        for (int i = 0; i < 50 && page == null; i++) {
            SignedIn.waitFor(() -> true);
            page = shadowOf(app).getNextStartedActivity();
        }
        // The page must be the web activity, and its url extra must carry the pushed page's path.
        assertEquals(WebOpenUrlActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("/winter.html"));
    }

    /** Job 28: a class-begin reminder skipped while a pop-up was notified does not keep the next one from showing. */
    @Test
    public void skippedCourseReminderLetsTheNextOneShow() {
        SignedIn.signIn();
        // The reminder time-limit setting is switched off before either reminder is sent.
        SettingUtil.setCourseRemindTimeLimit(false);
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity is set as the current one, giving the reminder's dialog an activity to
        // show over.
        AppRunTime.getInstance().setCurrentActivity(current);

        // The first reminder arrives while the pop-up flag is set. The flag is cleared before the
        // second, which must still show.
        PopupUtil.popupNotified = true;
        remind("https://tutoring.example/lesson1.html");
        PopupUtil.popupNotified = false;
        remind("https://tutoring.example/lesson2.html");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    /**
     * Builds a message with text and url, delivers it to the controller in display-in-either mode,
     * then advances the main looper 10 ms so the posted dialog work runs.
     */
    private static void remind(String url) {
        PushMsgData data = new PushMsgData(0, -1);
        data.put("message", "数学课就要开始了");
        data.put("url", url);
        new PushCourseReminderController().onNotify("1", data, PushModule.ICSPushNotify.NOTIFY_DISPLAY.DISPLAY_IN_EITHER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
