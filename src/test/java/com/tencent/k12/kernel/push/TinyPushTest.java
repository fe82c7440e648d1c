package com.tencent.k12.kernel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.K12Application;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.activity.SplashToHomeTest;
import com.tencent.k12.module.Host;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.k12.module.push.tinypush.TinyReport;
import com.tencent.tiny.TinyChannel;
import com.tencent.tiny.push.TinyPushMessages;
import com.tencent.tiny.push.TinyRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TinyPushTest {

    private final List<String> received = new ArrayList<>();

    private static TinyPushMessages push(String pushType, String uniqSeq, String courseId) {
        TinyRequest request = new TinyRequest();
        request.labels = new Bundle();
        request.labels.putString("pushtype", pushType);
        request.labels.putString("uniq_seq", uniqSeq);
        request.labels.putString("courseid", courseId);
        TinyPushMessages messages = new TinyPushMessages();
        messages.pushMsgList.add(request);
        return messages;
    }

    /** Starts the kernels, observes push type 1 and returns the channel the Tiny library hands each push to. */
    private TinyChannel startAndObserve() {
        SplashToHomeTest.storeConsentsAndAccount(RuntimeEnvironment.getApplication());
        K12Application k12 = AppRunTime.getInstance().getK12Application();
        Host.up();
        k12.getKernelSetup().SplashInitKernels();
        assertTrue(SignedIn.waitFor(CSPush::isStartupInitFinished));
        CSPush.register("1", new CSPush.CSPushObserver(null) {
            @Override
            public void onPushCome(String cmd, PushMsgData pushData) {
                received.add(cmd + "/" + pushData.get("courseid"));
            }
        });
        assertTrue(SignedIn.waitFor(() -> ReflectionHelpers.getStaticField(TinyChannelMgr.class, "service") != null));
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(TinyChannelMgr.class, "service"), "channel");
    }

    /**
     * Job 78: after start-up, a push that the Tiny connection delivers reaches the observers of its
     * push type; the same push delivered again is dropped.
     */
    @Test
    public void aTinyPushReachesTheObserversOfItsTypeOnce() {
        TinyChannel channel = startAndObserve();
        ReflectionHelpers.callInstanceMethod(channel, "onPush", ClassParameter.from(TinyPushMessages.class, push("1", "71", "101")));
        assertTrue(SignedIn.waitFor(() -> received.size() == 1));
        ReflectionHelpers.callInstanceMethod(channel, "onPush", ClassParameter.from(TinyPushMessages.class, push("1", "71", "101")));
        ReflectionHelpers.callInstanceMethod(channel, "onPush", ClassParameter.from(TinyPushMessages.class, push("1", "72", "102")));

        assertTrue(SignedIn.waitFor(() -> received.size() == 2));
        assertEquals("[1/101, 1/102]", received.toString());
    }

    /**
     * In Tiny reliable mode, a batch whose first push belongs to another room still delivers the
     * push for the current room that follows it.
     */
    @Test
    public void aTinyReliableBatchDeliversTheCurrentRoomPushAfterAnotherRoomsPush() {
        TinyChannel channel = startAndObserve();
        IsNewReliablePush.getInstance().setTinyReliablePush(true);
        PushManager.getInstance().setRoomId("2001");
        TinyPushMessages batch = push("1", "81", "101");
        batch.pushMsgList.get(0).labels.putString("room_id", "2002");
        batch.pushMsgList.addAll(push("1", "82", "102").pushMsgList);
        batch.pushMsgList.get(1).labels.putString("room_id", "2001");

        ReflectionHelpers.callInstanceMethod(channel, "onPush", ClassParameter.from(TinyPushMessages.class, batch));

        assertTrue(SignedIn.waitFor(() -> received.size() == 1));
        assertEquals("[1/102]", received.toString());
        IsNewReliablePush.getInstance().setTinyReliablePush(false);
        PushManager.getInstance().setRoomId(null);
    }

    /**
     * When the reopen of a lost connection fails too, the channel opens again on an address of its
     * IP list rather than the same host.
     */
    @Test
    public void aFailedReopenOpensAgainOnAnAddressOfTheIpList() {
        TinyChannel channel = startAndObserve();
        List<String> raced = new ArrayList<>();
        channel.addTinyReportListener(new TinyReport() {
            @Override
            public void onIPRaceReport(Bundle bundle) {
                raced.add(bundle.getString("race_ip"));
            }
        });
        assertTrue(SignedIn.waitFor(() -> !(boolean) ReflectionHelpers.getField(channel, "isOpening")));
        // the connection is lost, the network's return starts a reopen, and that fails as well
        ReflectionHelpers.callInstanceMethod(channel, "jfClose", ClassParameter.from(long.class, 1L));
        channel.onNetworkChange(true);
        ReflectionHelpers.callInstanceMethod(channel, "onClose");

        assertTrue(SignedIn.waitFor(() -> raced.size() == 1));
        assertTrue(raced.get(0), raced.get(0).startsWith("203.0.113."));
    }
}
