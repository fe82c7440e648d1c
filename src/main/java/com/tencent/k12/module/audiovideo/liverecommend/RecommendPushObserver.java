/*
 * Push observer that turns a recommendation push into a listener call. It Base64-decodes the
 * push's "msg" field and parses it as a PbLiveRecommend.MsgBody. It then passes url_h5 and title
 * to the presenter's recommendListener. Pushes that are null, have no msg, fail to parse, or have
 * an empty url or title are dropped. Only a parse failure prints a stack trace.
 */
package com.tencent.k12.module.audiovideo.liverecommend;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbliverecommend.PbLiveRecommend;

class RecommendPushObserver extends CSPush.CSPushObserver {
    final LiveRecommendPresenter presenter;

    RecommendPushObserver(LiveRecommendPresenter ren, EventObserverHost host) {
        super(host);
        presenter = ren;
    }

    @Override
    public void onPushCome(String iPushType, PushMsgData pushData) {
        LogUtils.i("LiveRecommendPresenter", "recommend push coming");
        if (pushData == null) {
            return;
        }
        // An empty or missing msg skips all further processing without logging.
        String recoMsg = pushData.get("msg");
        if (!TextUtils.isEmpty(recoMsg)) {
            byte[] dataBody = Base64.decode(recoMsg, Base64.DEFAULT);
            PbLiveRecommend.MsgBody data = new PbLiveRecommend.MsgBody();
            try {
                data.mergeFrom(dataBody);
                // Both fields are required; LiveRecommendInfo.isValid would reject the card anyway
                // if either were empty.
                if (TextUtils.isEmpty(data.url_h5.get()) || TextUtils.isEmpty(data.title.get())) {
                    LogUtils.d("LiveRecommendPresenter", "recommend param error");
                    return;
                }
                // Null until setRecommendListener is called, so pushes that arrive earlier are
                // discarded.
                if (presenter.recommendListener != null) {
                    presenter.recommendListener.onPushCome(data.url_h5.get(), data.title.get());
                }
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }
}
