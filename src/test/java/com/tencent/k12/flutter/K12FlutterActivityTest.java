package com.tencent.k12.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mjflutter.MJFlutter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class K12FlutterActivityTest {

    private static Object[] callFromDart(String method) {
        DartMessenger messenger = (DartMessenger) MJFlutter.getInstance().getFlutterEngine(FlutterUtil.ACTIVITY_ENGINE_NAME)
                .getDartExecutor().getBinaryMessenger();
        final Object[] reply = {"no reply"};
        messenger.handleMessageFromDart("/Common.Method.MJFlutter", new MethodCall(method, null), r -> reply[0] = r);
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

        Object reply = callFromDart("public/network")[0];
        assertTrue(reply instanceof MethodChannel.Envelope);
        assertTrue(((MethodChannel.Envelope) reply).ok);
        assertEquals(2, ((MethodChannel.Envelope) reply).value);

        assertEquals(null, callFromDart("public/no_such_method")[0]);
    }
}
