/*
 * Turns a course recommendation push into presenter callbacks. The "msg" entry holds Base64 text
 * that decodes to a PbCourseRecommend.MsgBody. An oper_type of 0 closes the card, and any other
 * value shows it with the pushed url and title. Null data, an empty msg and a body that fails to
 * parse all end the call with no callback.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcourserecommend.PbCourseRecommend;

class RecommendPushObserver extends CSPush.CSPushObserver {
    final CourseRecommendPresenter presenter;

    RecommendPushObserver(CourseRecommendPresenter presenter, EventObserverHost host) {
        super(host);
        this.presenter = presenter;
    }

    @Override
    public void onPushCome(String msgType, PushMsgData msgData) {
        LogUtils.i("CourseRecommendPresenter", "recommend push coming");
        if (msgData == null) {
            return;
        }
        String data = msgData.get("msg");
        // An empty msg does nothing.
        if (!TextUtils.isEmpty(data)) {
            byte[] decode = Base64.decode(data, Base64.DEFAULT);
            PbCourseRecommend.MsgBody msgBody = new PbCourseRecommend.MsgBody();
            try {
                msgBody.mergeFrom(decode);
                // 消息类型,0：关闭浮层，其他：展示浮层
                if (msgBody.oper_type.get() == 0) {
                    LogUtils.i("CourseRecommendPresenter", "course recommend close");
                    if (this.presenter.closeListener != null) {
                        this.presenter.closeListener.onClose();
                    }
                } else {
                    // Tells the vote view to zoom in before the card is filled and shown.
                    EventMgr.getInstance().notify("voteViewDoZoomIn", null);
                    if (this.presenter.recommendListener != null) {
                        // promotion_url becomes the jump url and packet_name the displayed title.
                        this.presenter.recommendListener.onPushCome(
                                msgBody.promotion_url.get(), msgBody.packet_name.get()
                        );
                        LogUtils.i("CourseRecommendPresenter", "course recommend open");
                    }
                }
            } catch (InvalidProtocolBufferMicroException ex) {
                // A malformed body is only logged.
                LogUtils.e("CourseRecommendPresenter", ex.toString());
            }

        }
    }
}
