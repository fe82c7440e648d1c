/*
 * Asks the server once whether the user earned a QQ level reward, and shows the result through
 * RewardDialogListener when the score is positive. checkQQLevel gates the request on a Boolean
 * flag in MemoryDB and on the current screen. requestReward sends the authenticated protobuf
 * request, and QQLevelRewardCallback parses the reply into a score for the listener.
 */
package com.tencent.k12.module.qqlevel;

import android.app.Activity;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;
import com.tencent.pblevelreward.PbLevelReward;

public class CheckQQLevelReward {


    private static void requestReward(final IOnCheckQQLevelListener listener) {
        PbLevelReward.CheckQQLevelRewardReq req = new PbLevelReward.CheckQQLevelRewardReq();
        new PBMsgHelper<PbLevelReward.CheckQQLevelRewardReq>().getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "CheckQQLevelReward",
                req,
                new QQLevelRewardCallback(listener));
    }

    /**
     * Needs "shouldCheckQQLevel" to be Boolean true; a missing, non-Boolean or false value ends
     * the call with no request.
     */
    public static void checkQQLevel() {
        Object o = MemoryDB.getUserValue("shouldCheckQQLevel");
        if (o == null || !(o instanceof Boolean)) {
            return;
        }
        boolean shouldCheckQQLevel = (boolean) o;
        if (!shouldCheckQQLevel) {
            return;
        }
        // In a classroom or live player screen the method returns before the flag is cleared, so a
        // later call tries again.
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if (activity instanceof ClassroomActivity
            || activity instanceof TXVideoPlayerLiveActivity) {
            return;
        }
        requestReward(new RewardDialogListener(activity));
        // Cleared right after the request is sent, so one true flag leads to at most one request.
        MemoryDB.setUserValue("shouldCheckQQLevel", false);
    }


    public interface IOnCheckQQLevelListener {
        void onCheck(float score);
    }


}
