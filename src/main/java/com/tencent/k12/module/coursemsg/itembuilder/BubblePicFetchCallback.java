/*
 * Handles the reply to a picture-fetch request for one chat message. It takes the first file entry
 * and loads its thumbnail into the bubble view. If the thumbnail fails, ThumbLoadFailedRetry loads
 * the full download URL instead. Only a completed load writes URLs back to the message. The three
 * fields are shared with those listeners, which reach them through this object.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.pbcoursemsgpicfetch.PbCourseMsgPicFetch;

/**
 * 获取图片下载地址的回包
 */
class BubblePicFetchCallback implements Callback<PbCourseMsgPicFetch.RspBody> {
    final BubblePicItemBuilder builder;
    final ChatMessage message;
    final ChatMsgBubbleImageView view;

    BubblePicFetchCallback(BubblePicItemBuilder builder, ChatMessage message, ChatMsgBubbleImageView view) {
        this.builder = builder;
        this.message = message;
        this.view = view;
    }

    @Override
    public void onSucc(PbCourseMsgPicFetch.RspBody data) {
        // An empty file list returns early, so the message keeps whatever URLs it already had and
        // no load is started.
        if (data.rpt_msg_rsp_file_param.get().size() == 0) {
            LogUtils.e("BubblePicItemBuilder", "server return rsp_file size is 0");
            return;
        }
        PbCourseMsgPicFetch.RspFileParam param = data.rpt_msg_rsp_file_param.get().get(0);
        String downloadUrl = param.str_download_url.get();
        final String thumbUrl = param.str_thumbnail_url.get();

        EduImageLoader.getInstance().load(thumbUrl)
            .apply(builder.buildLoaderOption())
            .loadingFailed(new ThumbLoadFailedRetry(this, downloadUrl))
            .loadingComplete(new ThumbLoadCompleteListener(this, downloadUrl, thumbUrl))
            .display(view);
        // The view gets both URLs as soon as the load starts, while the message fields change only
        // in a completion listener.
        view.setPicUrl(downloadUrl);
        view.setThumbPicUrl(thumbUrl);
    }

    @Override
    public void onError(int errorCode, String msg) {
        LogUtils.i("BubblePicItemBuilder", "Picture onReceived error, errorCode is %d, errorMsg = %s", errorCode, msg);
        // On a failed fetch, both message URL fields are overwritten with fixed literals and no
        // image load runs.
        message.picUrl = "1";
        message.thumbPicUrl = "2";
    }
}
