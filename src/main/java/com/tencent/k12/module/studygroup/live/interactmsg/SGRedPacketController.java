/*
 * Listens for one push command and turns each matching payload into a credit update for a
 * RedPacketPushListener, carrying the user id, the amount added and the lesson total. The
 * payload's msg field is Base64 text holding a StudyGroupCreditMsgEntry. Entries whose head lesson
 * id differs from the one passed to registerPush are dropped.
 */
package com.tencent.k12.module.studygroup.live.interactmsg;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbstudygrouppush.pbstudygrouppush;

public class SGRedPacketController {
    private static final String TAG = "SGRedPacketController";

    private CSPush.CSPushObserver pushObserver = new RedPacketPushObserver(this, new EventObserverHost());
    private RedPacketPushListener listener;
    private long lessonId;

    /**
     * The lesson id stored here is the filter applied to every later push.
     */
    public void registerPush(long lid) {
        lessonId = lid;
        CSPush.register("13003", pushObserver);
    }

    public void unregisterPush() {
        // Uses the same command string and observer instance as registerPush, so that registration
        // is the one removed.
        CSPush.unregister("13003", pushObserver);
    }


    /**
     * Pushes that arrive with no data, an empty msg or no listener are discarded before any
     * decoding.
     */
    final void handleRedPacketPush(PushMsgData pdata) {
        if (pdata == null) {
            return;
        }
        String pushmsg = pdata.get("msg");
        if (TextUtils.isEmpty(pushmsg) || listener == null) {
            return;
        }
        byte[] byteArray = Base64.decode(pushmsg, Base64.DEFAULT);
        pbstudygrouppush.StudyGroupCreditMsgEntry entry =
                new pbstudygrouppush.StudyGroupCreditMsgEntry();
        try {
            entry.mergeFrom(byteArray);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtils.e(TAG, e.getMessage());
        }

        pbstudygrouppush.StudyGroupCreditMsgBody body = entry.body.get();

        String uid = body.uid.get();
        int increaseCount = body.amount.get();
        int totalCount = body.lesson_amount.get();
        // Credits for a different lesson are logged and skipped, so the listener only sees the
        // lesson given at registration.
        if (entry.head.lesson_id.get() != lessonId) {
            LogUtils.e(TAG, "entry.head.lesson_id.get() != mLessonId");
            return;
        }
        LogUtils.d(TAG, "SGRedPacketController uin %s increaseCount %s totalCount %s", uid,
                increaseCount, totalCount);
        listener.onRedPacketPush(uid, increaseCount, totalCount);
    }

    public void setRedPacketPushListener(RedPacketPushListener listener) {
        this.listener = listener;
    }

    public interface RedPacketPushListener {
        void onRedPacketPush(String uin, int increaseCount, int totalCount);
    }
}
