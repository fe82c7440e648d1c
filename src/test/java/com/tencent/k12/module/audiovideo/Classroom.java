package com.tencent.k12.module.audiovideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.R;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The live lesson 1010003 of course 101 opened by the signed-in user as the course card opens it
 * (the room is joined with the user's uin), and pushes into it.
 */
public final class Classroom {

    public static void idle(int millis) {
        for (int i = 0; i < millis / 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    public static ClassroomActivity open() {
        SignedIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassroomActivity.class)
                .putExtra("courseid", "101").putExtra("lessonid", "1010003").putExtra("coursemode", "0");
        ActivityController<ClassroomActivity> controller = Robolectric.buildActivity(ClassroomActivity.class, intent);
        try {
            controller.setup();
        } catch (IllegalStateException e) {
            // the red-packet Lottie animation fails to parse (see ClassroomActivityTest)
        }
        idle(1500);
        // the carrier-network prompt: the user goes on
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_play).performClick();
        idle(5000);
        return controller.get();
    }

    /** A CS push of the given type whose "msg" is the message body, as the push channels hand it on. */
    public static void push(String type, byte[] body) {
        PushMsgData data = new PushMsgData(0, System.nanoTime());
        data.put("pushtype", type);
        data.put("msg", Base64.encodeToString(body, Base64.NO_WRAP));
        CSPush.PushInfo info = new CSPush.PushInfo();
        info.setPushMsgData(data);
        CSPush.dispatchPush(info);
        idle(500);
    }
}
