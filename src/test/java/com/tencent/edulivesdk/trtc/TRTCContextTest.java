/*
 * Checks that entering the teacher's room with TRTCContext reports the room and ends in the
 * entered state. The context is created and given an event listener, then initialised with an
 * option holding the user, the teacher, the app id and the teacher's video room id. enterRoom
 * changes the state at once; the rest of the work is posted to the main looper, which the test
 * idles before checking the events, the init callback and the final state.
 */
package com.tencent.edulivesdk.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edulivesdk.adapt.ILiveOption;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.EduContextState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 31: entering the teacher's TRTC room of a live lesson.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TRTCContextTest {

    @Test
    public void enteringTheTeacherRoomAnnouncesTheRoom() {
        EduFramework.attachApplication(RuntimeEnvironment.getApplication(), "k12", false);
        final List<String> events = new ArrayList<>();
        TRTCContext context = new TRTCContext(RuntimeEnvironment.getApplication());
        // createTRtcContext must succeed before the listener and init are used.
        assertTrue(context.createTRtcContext());
        context.setEventListener(new IEduLiveEvent() {
            @Override
            public void notifyEvent(EvtType type, Object event) {
                // Records each event as its type, followed by the event text when the event is not
                // null, for example "RoomCreated 3003".
                events.add(type + (event == null ? "" : " " + event));
            }
        });
        ILiveOption option = new ILiveOption()
                .setUin("10001")
                .setTeacherUin("20002")
                .setTXCloudAppId(1400000001);
        // The room id 3003 is the one the RoomCreated event has to carry.
        option.setTeacherVideoRoomId(3003);
        // A one-element array lets the anonymous callback set a flag that the test reads later.
        final boolean[] initDone = {false};
        context.init(option, new ITRTCContext.ITRtcContextInitCallback() {
            @Override
            public void onComplete() {
                initDone[0] = true;
            }

            @Override
            public void onError(com.tencent.edulivesdk.av.ErrorModule errorModule, int errCode, String errMsg) {
            }
        });

        context.enterRoom();
        // The state changes before anything posted to the main thread runs.
        assertEquals(EduContextState.RoomEntering, context.getState());
        // Runs the posted work, after which the room has been created and entered and init has
        // completed.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(initDone[0]);
        // Exactly two events, in this order; RoomCreating carries no text.
        assertEquals("[RoomCreating, RoomCreated 3003]", events.toString());
        assertEquals(EduContextState.RoomEntered, context.getState());
        assertTrue(context.isRoomEntered());
    }
}
