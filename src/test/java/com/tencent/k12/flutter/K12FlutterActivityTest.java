/*
 * Exercises K12FlutterActivity from the Dart side. Each test first starts the Flutter page from a
 * plain activity. It then feeds method calls straight into the engine's DartMessenger as if Dart
 * had sent them, and checks the reply the handler gives. The engine is looked up in MJFlutter
 * under FlutterUtil.ACTIVITY_ENGINE_NAME, and every test calls startFlutterActivity before its
 * first call.
 */
package com.tencent.k12.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.k12.module.courselesson.CourseLessonListDataMgr;
import com.tencent.k12.module.courselesson.TaskExaminationMemoryCache;
import com.tencent.mjflutter.MJFlutter;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class K12FlutterActivityTest {

    /**
     * Shorthand for a call with no arguments on the /Common.Method.MJFlutter channel.
     */
    private static Object[] callFromDart(String method) {
        return callFromDart("/Common.Method.MJFlutter", method, null);
    }

    /**
     * Hands a MethodCall to handleMessageFromDart and returns a one-element array holding what the
     * reply callback received. If the callback never ran during the call, the array still holds
     * the placeholder no reply.
     */
    private static Object[] callFromDart(String channel, String method, Object arguments) {
        DartMessenger messenger = (DartMessenger) MJFlutter.getInstance().getFlutterEngine(FlutterUtil.ACTIVITY_ENGINE_NAME)
                .getDartExecutor().getBinaryMessenger();
        final Object[] reply = {"no reply"};
        messenger.handleMessageFromDart(channel, new MethodCall(method, arguments), r -> reply[0] = r);
        return reply;
    }

    /** Job 15: opening a Flutter page starts the engine with its handlers; a Dart call on the MJFlutter channel reaches the registered handler. */
    @Test
    public void flutterPageCallReachesTheRegisteredHandler() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        K12FlutterActivity.startFlutterActivity(home, "homework");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(K12FlutterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("homework", started.getStringExtra("route"));

        // A success comes back wrapped in MethodChannel.Envelope: ok marks the success and value
        // carries the result, here 2 for public/network.
        Object reply = callFromDart("public/network")[0];
        assertTrue(reply instanceof MethodChannel.Envelope);
        assertTrue(((MethodChannel.Envelope) reply).ok);
        assertEquals(2, ((MethodChannel.Envelope) reply).value);

        // An unknown method gets null, not the placeholder, which shows the reply callback still
        // runs when no handler matches.
        assertEquals(null, callFromDart("public/no_such_method")[0]);
    }

    /** Job 15: a Dart page removing a key and clearing its preferences gets an answer to each call. */
    @Test
    public void removeAndClearOfFlutterPreferencesAnswerDart() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        K12FlutterActivity.startFlutterActivity(home, "homework");
        HashMap<String, Object> args = new HashMap<>();
        args.put("key", "k");
        args.put("method", "remove");
        // Storage calls go to /Storage.Method.MJFlutter with the operation given in the method
        // argument. The same map is therefore reused, first with remove and then with clear.
        Object removed = callFromDart("/Storage.Method.MJFlutter", "SharedPreferences", args)[0];
        assertTrue(removed instanceof MethodChannel.Envelope && ((MethodChannel.Envelope) removed).ok);
        args.put("method", "clear");
        Object cleared = callFromDart("/Storage.Method.MJFlutter", "SharedPreferences", args)[0];
        assertTrue(cleared instanceof MethodChannel.Envelope && ((MethodChannel.Envelope) cleared).ok);
    }

    /** An exam registered by a Dart page without its close and limit times is kept, those times left at 0. */
    @Test
    public void examRegisteredWithoutSomeTimesIsKept() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        K12FlutterActivity.startFlutterActivity(home, "homework");
        HashMap<String, Object> args = new HashMap<>();
        // courseId is passed as an int, but taskId and startTime as strings. The lookup by 7 and
        // the expected 1700000000L show that both strings end up as numbers.
        args.put("courseId", 102);
        args.put("taskId", "7");
        args.put("examName", "期中测验");
        args.put("startTime", "1700000000");
        callFromDart("/Common.Method.MJFlutter", "exam/exam_register", args);
        CourseLessonListDataMgr.ExaminationNode exam = TaskExaminationMemoryCache.get(102, 7);
        assertEquals("期中测验", exam.name);
        assertEquals(1700000000L, exam.startTime);
        assertEquals(0L, exam.endTime);
    }
}
