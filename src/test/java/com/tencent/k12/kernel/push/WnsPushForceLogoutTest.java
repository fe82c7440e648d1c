/*
 * Feeds WNS pushes straight into a WnsPush and records each ev_S2C_Push event as its push type and
 * channel. Pushes are JCE UniAttribute payloads holding wns_pushtype and msg_seq_num, each with
 * its own sequence number. Order matters here. A forcelogout sent before CSPush.onStartupFinished
 * is held until that call. The wnsPushEnabled switch is turned off only for the second round.
 */
package com.tencent.k12.kernel.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.jce.wup.UniAttribute;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.wns.data.PushData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WnsPushForceLogoutTest {

    private final List<String> received = new ArrayList<>();

    /**
     * Wraps one encoded attribute set in the one-element array that onPushReceived takes.
     */
    private static PushData[] push(String type, String seq) {
        UniAttribute attribute = new UniAttribute();
        attribute.setEncodeName("UTF-8");
        attribute.put("wns_pushtype", type);
        attribute.put("msg_seq_num", seq);
        return new PushData[]{new PushData(attribute.encode())};
    }

    /**
     * Job 11: a WNS forcelogout that arrives during start-up is held and then reaches the push
     * event; while WNS push is switched off only forcelogout still gets through.
     */
    @Test
    public void aForceLogoutPushReachesThePushEvent() {
        EventMgr.getInstance().addEventObserver("ev_S2C_Push", new EventObserver(null) {
            @Override
            public void onEvent(String key, Object param) {
                PushMsgData data = (PushMsgData) param;
                received.add(data.get("wns_pushtype") + "/" + data.get("fromChannel"));
            }
        });
        WnsPush wnsPush = new WnsPush();

        wnsPush.onPushReceived(push("forcelogout", "1"));
        // Idling runs any delivery that was posted, so the empty list shows the push was held, not
        // merely late.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, received.size());
        CSPush.onStartupFinished();
        shadowOf(Looper.getMainLooper()).idle();
        // The held push is delivered once, tagged with the WNS channel.
        assertEquals("[forcelogout/WNS_CHANNEL]", received.toString());

        WnsPush.wnsPushEnabled = false;
        wnsPush.onPushReceived(push("other", "2"));
        // With WNS push off, the other push is dropped and only this forcelogout, seq 3, reaches
        // the event, which adds the second entry.
        wnsPush.onPushReceived(push("forcelogout", "3"));
        shadowOf(Looper.getMainLooper()).idle();
        WnsPush.wnsPushEnabled = true;
        assertEquals("[forcelogout/WNS_CHANNEL, forcelogout/WNS_CHANNEL]", received.toString());
    }
}
