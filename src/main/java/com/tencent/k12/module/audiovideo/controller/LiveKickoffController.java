/*
 * Handles mutual kick-off when one account is in the same live term on several terminals. A push
 * observer for command "19" decodes a kickout message and finishes the activity only when the push
 * targets both the current account and the current termId. fetchLiveStatus asks the server whether
 * another terminal is in this term and, for any platform other than 1, asks the server to kick
 * that terminal off. setTermId must be called first, because a zero termId skips the check and
 * makes incoming pushes mismatch. The constructor registers the observer, and onDestroy removes
 * it.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pblivekickoffpush.PbLiveKickoffPush;
import com.tencent.pblivesupportweb.PbLiveSupportWeb;

/**
 * 处理直播间多端登录互踢
 */
public class LiveKickoffController {
    private static final String TAG = "LiveKickoffController";

    private Activity activity;
    /**
     * The observer host is handed to the push observer so the observer is bound to this
     * controller's lifetime.
     */
    private EventObserverHost observerHost = new EventObserverHost();
    private CSPush.CSPushObserver pushObserver = new CSPush.CSPushObserver(observerHost){
        @Override
        public void onPushCome(String cmd, PushMsgData info) {
            LogUtils.d(TAG, String.format("push cmd %s is coming...", cmd));
            // Pushes with other commands, or with null data, are ignored.
            if (info != null && cmd != null && cmd.equals("19")) {
                String msg = info.get("msg");
                // The "msg" field carries a Base64 protobuf MsgBody, which is decoded and then
                // merged below.
                byte[] buffer = Base64.decode(msg, Base64.DEFAULT);
                if (buffer == null) {
                    LogUtils.i(TAG, "push msg is null");
                } else {
                    try {
                        PbLiveKickoffPush.MsgBody msgBody = new PbLiveKickoffPush.MsgBody();
                        msgBody.mergeFrom(buffer);
                        int termid = msgBody.msg_subcmd0x1_terminal_kickout.uint32_term_id.get();
                        long uid = msgBody.msg_subcmd0x1_terminal_kickout.uint64_uid.get();
                        // Both checks must pass before the activity finishes. The uid is compared
                        // as text with the account id, so account "100" matches uid 100. If termId
                        // was never set (0) and the push carries term 5, the push is only logged.
                        if (!AccountMgr.getInstance().getCurrentAccountData().getAccountId().equals(String.valueOf(uid))) {
                            LogUtils.i(TAG, "push msg uin not is correct.app cur uin = %s, push uin = %l", AccountMgr.getInstance().getCurrentAccountData().getAccountId(), uid);
                        } else if (termId != termid) {
                            LogUtils.i(TAG, "push msg termid not is correct.app cur termid = %d, push termid = %d", termId, termid);
                        } else {
                            LogUtils.d(TAG, "Tips: you are kicked off by other.");
                            MiscUtils.showToast("您的账号在其他端登录，本地已下线");
                            activity.finish();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        LogUtils.i(TAG, "decode push msg err! msg:14");
                    }
                }
            }
        }
    };
    /**
     * Default 0 means no term is known: fetchLiveStatus then does nothing.
     */
    private int termId;


    public LiveKickoffController(Activity activity) {
        this.activity = activity;
        // Registered at construction, so kickout pushes are handled from creation until onDestroy.
        CSPush.register("19", pushObserver);
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    /**
     * Sends an authenticated ClassCheckState request for the term. On success, hasOther is true
     * only when info is present with uid set, and platform comes from the response; otherwise
     * (false, 0) is passed. On error, only a log is written and the callback is never called.
     */
    private void checkUserLogin(int termid, final ICheckOtherLiveCallback callback) {
        PbLiveSupportWeb.UserLoginCheckReq reqBody = new PbLiveSupportWeb.UserLoginCheckReq();
        reqBody.term_id.set(termid);

        WnsProxyPBMsgHelper<PbLiveSupportWeb.UserLoginCheckReq, PbLiveSupportWeb.UserLoginCheckRsp> fetcher =
                new WnsProxyPBMsgHelper<PbLiveSupportWeb.UserLoginCheckReq, PbLiveSupportWeb.UserLoginCheckRsp>();
        fetcher.execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                "ClassCheckState", 0, reqBody, PbLiveSupportWeb.UserLoginCheckRsp.class, new Callback<PbLiveSupportWeb.UserLoginCheckRsp>(){
            @Override
            public void onSucc(PbLiveSupportWeb.UserLoginCheckRsp rspBody) {
                if (callback != null) {
                    if (rspBody.info != null && rspBody.info.uid.has()) {
                        callback.onCheck(true, rspBody.info.platform.get());
                    } else {
                        callback.onCheck(false, 0);
                    }

                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtils.i("ClassCheckState", "fetch live userlogin info failed" + errCode + ":" + errMsg);
            }
        });
    }

    /**
     * Sends ClassTerminalKick with action 1 for the given term and platform. operated_uid is
     * filled only when the current account id is non-empty. Success and failure are only logged.
     */
    private void kickOtherTerminal(int termid, int platform) {
        PbLiveSupportWeb.TerminalOperationReq reqBody = new PbLiveSupportWeb.TerminalOperationReq();
        reqBody.platform.set(platform);
        reqBody.term_id.set(termid);
        reqBody.action.set(1);

        String uin = AppRunTime.getInstance().getCurrentAccountData().getAccountId();
        if (!TextUtils.isEmpty(uin)) {
            reqBody.operated_uid.set(Long.parseLong(uin));
        }

        WnsProxyPBMsgHelper<PbLiveSupportWeb.TerminalOperationReq, PbLiveSupportWeb.TerminalOperationRsp> fetcher =
                new WnsProxyPBMsgHelper<PbLiveSupportWeb.TerminalOperationReq, PbLiveSupportWeb.TerminalOperationRsp>();
        fetcher.execute(PBMsgHelper.MsgType.MsgType_EitherAuth,
                "ClassTerminalKick", 0, reqBody, PbLiveSupportWeb.TerminalOperationRsp.class, new Callback<PbLiveSupportWeb.TerminalOperationRsp>(){
            @Override
            public void onSucc(PbLiveSupportWeb.TerminalOperationRsp rspBody) {
                LogUtils.d("ClassTerminalKick", "notify kick off to back success");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtils.d("TerminalOperation", "notify kick off to back failed");
            }
        });
    }


    /**
     * Example: termId 42, and the server reports another terminal on platform 2. That terminal on
     * term 42 is kicked and a toast confirms it. If platform 1 is reported, the code only logs.
     */
    public void fetchLiveStatus(){
        try {
            if (termId != 0) {
                // The term is copied into a final local so the async callback kicks the term that
                // was checked, even if setTermId changes the field in the meantime.
                final int termid = termId;
                if (termid != 0) {
                    checkUserLogin(termid, new ICheckOtherLiveCallback() {
                        @Override
                        public void onCheck(boolean hasOther, int platform) {
                            if (hasOther) {
                                if (platform == 1) {
                                    LogUtils.d(TAG, "platform is android，no need to kick off.");
                                } else {
                                    kickOtherTerminal(termid, platform);
                                    MiscUtils.showToast("进房间成功，其他端已下线");
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Receives the result of checkUserLogin: whether another terminal is present and its platform
     * value.
     */
    public interface ICheckOtherLiveCallback{
        public void onCheck(boolean hasOther, int platform);
    }

    /**
     * Uses the same "19" key and observer as the constructor, so the registration made there is
     * removed.
     */
    public void onDestroy(){
        CSPush.unregister("19", pushObserver);
    }
}
