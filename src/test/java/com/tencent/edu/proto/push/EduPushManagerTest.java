/*
 * Tests EduPushManager's reliable push queue and the parsing of a clicked XG notification. A fake
 * IRequestExecutor registered for the WNS protocol answers FetchMissPushMsg with one message per
 * requested seq, pushtype "fetched", and records the seqs asked for. It answers any other request
 * with an empty success. The queue test feeds pushes out of order and duplicated before init,
 * advances the main looper clock past the dispatch delay, and waits on a latch for three
 * deliveries.
 */
package com.tencent.edu.proto.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.proto.pb.PbFetchMissPushMsg;
import com.tencent.edu.proto.wns.WnsRequest;
import com.tencent.edu.protocol.ICSRequest;
import com.tencent.edu.protocol.IExecuteListener;
import com.tencent.edu.protocol.IRequestExecutor;
import com.tencent.edu.protocol.impl.ProtocolManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EduPushManagerTest {

    /**
     * Builds a PushMsgData for the given seq with its pushtype entry set.
     */
    private static PushMsgData push(long seq, String type) {
        PushMsgData data = new PushMsgData(0, seq);
        data.put("pushtype", type);
        return data;
    }

    /** The server: FetchMissPushMsg returns each asked seq with pushtype "fetched". */
    static class PushServer implements IRequestExecutor {
        /**
         * Seqs in the order the client requested them, used to prove that only the gap was
         * fetched.
         */
        final List<Long> asked = new ArrayList<>();

        @Override
        public void execute(ICSRequest request, IExecuteListener listener) {
            // Requests to any other endpoint get an empty reply with code 0 so they do not fail.
            if (!request.getAuthority().endsWith("FetchMissPushMsg")) {
                listener.onReceived(0, "", new byte[0]);
                return;
            }
            try {
                PbFetchMissPushMsg.FetchMissPushMsgReq req = new PbFetchMissPushMsg.FetchMissPushMsgReq();
                // The request bytes are decoded to learn which seqs the client is missing.
                req.mergeFrom(request.getByteData());
                PbFetchMissPushMsg.FetchMissPushMsgRsp rsp = new PbFetchMissPushMsg.FetchMissPushMsgRsp();
                for (Long seq : req.int64_miss_msg_seq_no.get()) {
                    asked.add(seq);
                    PbFetchMissPushMsg.PushElement element = new PbFetchMissPushMsg.PushElement();
                    element.string_key.set("pushtype");
                    element.string_value.set("fetched");
                    PbFetchMissPushMsg.PushBizMsg msg = new PbFetchMissPushMsg.PushBizMsg();
                    msg.int64_msg_seq_no.set(seq);
                    msg.data.add(element);
                    rsp.push_biz_msg.add(msg);
                }
                listener.onReceived(0, "", rsp.toByteArray());
            } catch (Exception e) {
                // Any decode or encode problem is reported as error -1 instead of being thrown
                // into the caller.
                listener.onError(-1, e.toString());
            }
        }
    }

    @Test
    public void reliablePushesAreHandedOnInSeqOrderWithGapsFetched() throws Exception {
        EduFramework.attachApplication(RuntimeEnvironment.getApplication(), "test", false);
        PushServer server = new PushServer();
        // Routes every WnsRequest made during the test to this server.
        ProtocolManager.getInstance().registerExecutor(WnsRequest.PROTOCOL, server);
        final List<PushMsgData> handled = new ArrayList<>();
        // Three deliveries are expected: seqs 1, 2 and 3, where 2 comes only from the fetch.
        final CountDownLatch done = new CountDownLatch(3);
        EduPushManager.getInstance().setPushHandle(new IPushHandle() {
            @Override
            public void onReceive(PushMsgData pushMsg) {
                handled.add(pushMsg);
                done.countDown();
            }
        });

        // Seq 3 arrives before seq 1, and seq 2 is never pushed, so it has to be fetched.
        EduPushManager.getInstance().getMessageQueue().recvPushData(push(3, "live"));
        EduPushManager.getInstance().getMessageQueue().recvPushData(push(1, "live"));
        // A duplicate of seq 1, which must not be handed on a second time.
        EduPushManager.getInstance().getMessageQueue().recvPushData(push(1, "live"));
        EduPushManager.getInstance().init();
        // the queue starts dispatching 2 s after init
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Waits up to 10 seconds for all three deliveries after the looper clock has been
        // advanced.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The assertions read f on each delivered message, expecting 1, 2 and 3 in that order,
        // with the middle one carrying the fetched pushtype.
        assertEquals(1, handled.get(0).f);
        assertEquals(2, handled.get(1).f);
        assertEquals("fetched", handled.get(1).getPushType());
        assertEquals(3, handled.get(2).f);
        // Exactly three deliveries means the duplicate seq 1 was dropped.
        assertEquals(3, handled.size());
        // Only seq 2 was requested from the server, so seqs the queue already held were not
        // fetched again.
        assertEquals("[2]", server.asked.toString());
    }

    @Test
    public void clickedNotificationKeepsItsCustomContent() throws Exception {
        // The custom content is a JSON string whose data field is a nested object beside the
        // pushtype.
        XGPushClickedResult clicked = new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE,
                "{\"data\":{\"schema\":\"tencentk12://openpage/course\"},\"pushtype\":\"9\"}", 0, 1);

        PushMsgData msg = EduPushIntent.parseXGMessage(clicked);

        assertEquals("9", msg.getPushType());
        // data comes back as a JSON string, so it is parsed again to read the schema.
        assertEquals("tencentk12://openpage/course", new JSONObject(msg.get("data")).getString("schema"));
        // Messages parsed from an XG click are tagged with XG_CHANNEL as their origin.
        assertEquals("XG_CHANNEL", msg.get("fromChannel"));
    }
}
