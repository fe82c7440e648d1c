/*
 * Watches the same push channel as the speech restrictions for kick messages and tells its
 * listener when the logged-in account is removed from this term. The constructor registers the
 * observer under "16" and uninit removes it. handleKickPush accepts only subcommand 6 with a type
 * from 1 to 4, then checks that the term id and user id match the current account.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.pbforbidspeechpush.PbForbidSpeechPush;

public class KickUser {

    private OnKickUserListener listener;

    public void setOnKickUserListener(OnKickUserListener listener) {
        this.listener = listener;
    }

    private int termId;
    private EventObserverHost observerHost = new EventObserverHost();
    private S2CPassThroughPushObserver pushObserver =
            new KickUserPushObserver(this, observerHost, "184");

    public KickUser(int termId) {
        this.termId = termId;
        CSPush.register("16", pushObserver);
    }

    public void uninit() {
        CSPush.unregister("16", pushObserver);
    }


    private static class KickType {
        public static final int TYPE_1 = 0x1;
        public static final int TYPE_2 = 0x2;
        public static final int TYPE_3 = 0x3;
        public static final int TYPE_4 = 0x4;
    }

    private static class KickSubCmd {
        public static final int KICK_STU = 0x6;
    }

    /**
     * Other subcommands, and kick types outside 1 to 4, are ignored.
     */
    final void handleKickPush(PbForbidSpeechPush.MsgBody body) {
        int subcmd = body.uint32_subcmd.get();
        if (subcmd == KickSubCmd.KICK_STU) {
            PbForbidSpeechPush.SubCmd0x6PushKickStu subCmd0x6PushKickStu = body.msg_subcmd0x6_push_kick_stu.get();
            int type = subCmd0x6PushKickStu.uint32_type.get();
            switch (type) {
                case KickType.TYPE_1:
                case KickType.TYPE_2:
                case KickType.TYPE_3:
                case KickType.TYPE_4:
                    long uin = subCmd0x6PushKickStu.uint64_uin.get();
                    int kickTermId = subCmd0x6PushKickStu.uint32_termid.get();
                    // Kick uin 12345 for term 7 ends in onGetOut only when this instance was built
                    // for term 7 and the account id is "12345"; a null account id skips the check,
                    // and a non-numeric one makes Long.parseLong throw.
                    String myUin = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
                    if (myUin != null
                            && kickTermId == termId
                            && uin == Long.parseLong(myUin)) {
                        notifyGetOut();
                    }
                    break;
            }
        }
    }

    private void notifyGetOut() {
        // With no listener set, the kick is dropped and nothing reports it.
        if (listener != null) {
            listener.onGetOut();
        }
    }

    public interface OnKickUserListener {
        void onGetOut();
    }
}
