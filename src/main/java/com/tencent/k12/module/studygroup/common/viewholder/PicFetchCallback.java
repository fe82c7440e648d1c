/*
 * Receives the server reply to a picture-fetch request for one chat message and starts showing the
 * returned thumbnail in the message's bubble view. The first file entry in the reply supplies both
 * URLs. The thumbnail load reports to FetchLoadCompleteListener on success and to
 * FetchLoadFailedListener on failure, which retries once with the full-size URL. Those listeners
 * reach the message, view and holder through this object's package-private fields.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.pbcoursemsgpicfetch.PbCourseMsgPicFetch;

class PicFetchCallback implements Callback<PbCourseMsgPicFetch.RspBody> {
    final ChatPicMsgViewHolder holder;
    final ChatMessage message;
    final ChatMsgBubbleImageView view;

    PicFetchCallback(ChatPicMsgViewHolder holder, ChatMessage message, ChatMsgBubbleImageView view) {
        this.holder = holder;
        this.message = message;
        this.view = view;
    }

    @Override
    public void onSucc(PbCourseMsgPicFetch.RspBody rspBody) {
        String picUrl;
        String thumbUrl;
        // An empty file list logs and returns early, so neither the view nor the message is
        // touched.
        if (rspBody.rpt_msg_rsp_file_param.get().size() == 0) {
            LogUtils.e("ChatPicMsgViewHolder", "server return rsp_file size is 0");
            return;
        }
        // Only the first entry is read; any further entries in the list are ignored.
        PbCourseMsgPicFetch.RspFileParam rspFileParam = rspBody.rpt_msg_rsp_file_param.get().get(0);
        picUrl = rspFileParam.str_download_url.get();
        thumbUrl = rspFileParam.str_thumbnail_url.get();
        EduImageLoader.getInstance().load(thumbUrl).apply(holder.buildLoaderOption()).loadingFailed(new FetchLoadFailedListener(this, picUrl)).loadingComplete(new FetchLoadCompleteListener(this, picUrl, thumbUrl)).display(view);
        // The view gets both URLs right after the load request is issued, while the message gets
        // them only in the load-success listeners.
        view.setPicUrl(picUrl);
        view.setThumbPicUrl(thumbUrl);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.i("ChatPicMsgViewHolder", "Picture onReceived error, errorCode is %d, errorMsg = %s", errorCode, errorMsg);
        // On a request error both message URL fields are overwritten with fixed strings, and the
        // bubble view is not changed.
        message.picUrl = "1";
        message.thumbPicUrl = "2";
    }
}
