package com.tencent.k12.module.audiovideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.R;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.Host;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.pbsendflower.PbSendFlower;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/**
 * The live lesson 1010003 of course 101 opened by the signed-in user as the course card opens it
 * (the room is joined with the user's uin), and pushes into it.
 */
public final class Classroom {

    private static long seq = 1000;

    public static ClassroomActivity open() {
        SignedIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassroomActivity.class)
                .putExtra("courseid", "101").putExtra("lessonid", "1010003").putExtra("coursemode", "0");
        ActivityController<ClassroomActivity> controller = Robolectric.buildActivity(ClassroomActivity.class, intent);
        try {
            controller.setup();
        } catch (IllegalStateException e) {
            // the red-packet Lottie animation fails to parse: Lottie 3.4 needs okio 1.17, the build has 1.15
        }
        promptShown();
        // the carrier-network prompt: the user goes on
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_play).performClick();
        // the room is joined (its hands-up controller is made then), the class's clock running meanwhile
        if (!SignedIn.waitFor(() -> {
            idle(100);
            return field(controller.get(), "handsupController") != null;
        })) {
            throw new AssertionError("no room");
        }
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

    /** A classmate's (小红's) two flowers to the teacher, push 13004. */
    public static void pushClassmatesFlowers() {
        PbSendFlower.MsgEntry entry = new PbSendFlower.MsgEntry();
        entry.msg_body.student_name.set("小红");
        entry.msg_body.student_uin.set("10002");
        entry.msg_body.teacher_uin.set("20001");
        entry.msg_body.student_flower_cnt.set(2);
        entry.msg_body.term_id.set(1101);
        PbSendFlower.MsgBody body = new PbSendFlower.MsgBody();
        body.rpt_msg_entry.add(entry);
        push("13004", body.toByteArray());
    }

    public static ActivityController<ClassroomActivity> enter() {
        return enter(new Intent(RuntimeEnvironment.getApplication(), ClassroomActivity.class)
                .putExtra("courseid", "101").putExtra("lessonid", "1010003").putExtra("coursemode", "0")
                .putExtra("classtime", String.valueOf(lessonBegin())));
    }

    /** The class opened with the intent its entry started. */
    public static ActivityController<ClassroomActivity> enter(Intent intent) {
        Host.up();
        ActivityController<ClassroomActivity> controller = Robolectric.buildActivity(ClassroomActivity.class, intent);
        controller.setup();
        promptShown();
        // the carrier-network prompt: the user goes on
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_play).performClick();
        ClassroomActivity activity = controller.get();
        // the lesson's answer starts the classroom's controllers
        SignedIn.waitFor(() -> field(activity, "redPacketDataMgr") != null);
        idle(1000);
        return controller;
    }

    /** The lesson's start, in seconds: the start of the hour, as the data set times it. */
    public static long lessonBegin() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    /** A push of the type with the message as its base64 "msg", as the Tiny channel hands it on. */
    public static void push(String type, MessageMicro<?> msg) {
        PushMsgData data = new PushMsgData(0, ++seq);
        data.put("pushtype", type);
        data.put(CSPush.FROM_CHANNEL, CSPush.TINY_CHANNEL);
        data.put("msg", Base64.encodeToString(msg.toByteArray(), Base64.NO_WRAP));
        CSPush.PushInfo info = new CSPush.PushInfo();
        info.setPushMsgData(data);
        info.setSeq(seq);
        CSPush.doubleChannel(info);
        idle(500);
    }

    /** A controller the classroom keeps in a field. */
    @SuppressWarnings("unchecked")
    public static <T> T field(ClassroomActivity activity, String name) {
        try {
            java.lang.reflect.Field f = ClassroomActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void promptShown() {
        if (!SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_play) != null)) {
            throw new AssertionError("no carrier-network prompt");
        }
    }

    public static void idle(int millis) {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
