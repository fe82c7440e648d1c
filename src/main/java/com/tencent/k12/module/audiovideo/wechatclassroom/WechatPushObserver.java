/*
 * Handles CS pushes for the module that AddWechatPresent registers. It decodes the base64 msg
 * field into an AddFriendMsgBody. With biz_type 0 it shows the card from cached teacher info
 * without fetching again, choosing the friend or not-friend layout by the cached status and
 * sending expose reports. Any other biz_type closes the card unless the status is 2. Null data or
 * an empty msg is ignored, and parse errors are logged.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.pbcourseaddwechat.pbcourseaddwechat;

class WechatPushObserver extends CSPush.CSPushObserver{
    WechatPushObserver(AddWechatPresent present, EventObserverHost host) {
        super(host);
        this.present = present;
    }
    final AddWechatPresent present;
    @Override
    public void onPushCome(String module, PushMsgData data) {
        LogUtils.i("AddWechatPresent", "recommend push coming");
        if (data == null) {
            return;
        }

        String base64Msg = data.get("msg");
        if (!TextUtils.isEmpty(base64Msg)){
            byte[] msg = Base64.decode(base64Msg, Base64.DEFAULT);
            pbcourseaddwechat.AddFriendMsgBody addFriendMsgBody = new pbcourseaddwechat.AddFriendMsgBody();
            try {
                addFriendMsgBody.mergeFrom(msg);
                // biz_type 0 reuses the cache that TeacherInfoCallback filled. No new request is
                // made here.
                if (addFriendMsgBody.biz_type.get() == 0) {
                    LogUtils.i("AddWechatPresent", "pull wechatinfo use cach");
                    if (AddWechatTeacherInfo.getInstance() != null) {
                        if (AddWechatTeacherInfo.getInstance().getFriendship_status() == 1) {
                            present.isFriend(true);
                            // A friend gets only the big chat-area expose report. A non-friend
                            // gets both the big and the small one below.
                            LiveVodViewReport.PlayerIndex.addWechat("expose","add_assistant_midclass_chatarea_big","",AddWechatTeacherInfo.getInstance().getCid(),AddWechatTeacherInfo.getInstance().getLesson_id(),AddWechatTeacherInfo.getInstance().getTeacher_uin()+"" );
                        } else if (AddWechatTeacherInfo.getInstance().getFriendship_status() == 0) {
                            // isFriend(false) also makes the container visible, which the friend
                            // branch does not.
                            present.isFriend(false);
                            LiveVodViewReport.PlayerIndex.addWechat("expose","add_assistant_midclass_chatarea_big","",AddWechatTeacherInfo.getInstance().getCid(),AddWechatTeacherInfo.getInstance().getLesson_id(),AddWechatTeacherInfo.getInstance().getTeacher_uin()+"" );
                            LiveVodViewReport.PlayerIndex.addWechat("expose","add_assistant_midclass_chatarea_small","",AddWechatTeacherInfo.getInstance().getCid(),AddWechatTeacherInfo.getInstance().getLesson_id(),AddWechatTeacherInfo.getInstance().getTeacher_uin()+"" );
                        } else {
                            LogUtils.i("AddWechatPresent", "friendship =2 did not need to show anyInfor");
                        }
                    }

                } else {
                    // Status 2 means no recommendation, so closeView is skipped for it.
                    if (AddWechatTeacherInfo.getInstance().getFriendship_status() != 2) {
                        LogUtils.i("AddWechatPresent", "close wechatinfo");
                        present.closeView();
                    } else {
                        LogUtils.i("AddWechatPresent", "friendship =2 did not need to show anyInfor");
                    }

                }

            } catch (Exception e) {
                LogUtils.e("AddWechatPresent", e.toString());
            }
        }
    }
}
