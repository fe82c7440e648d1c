/*
 * Shows a picture chat message as a bubble on the left or right with the sender's nickname. The
 * msg.picRequested flag splits binds in two: the first bind runs loadPicture, and later binds
 * reuse the URLs already held on the message. loadPicture tries three sources in turn: the item's
 * own URLs, then the picture states stored by AnnexPicUrlHelper under the item's file id, then a
 * PbCourseMsgPicFetch request whose reply goes to PicFetchCallback. Every image load goes through
 * EduImageLoader with buildLoaderOption and listener objects that receive this holder.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.widget.ChatItemLayout;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.studygroup.common.widget.SGChatBackgroundView;
import com.tencent.k12.module.studygroup.common.widget.SGChatItemLayout;
import com.tencent.k12.module.studygroup.common.widget.SGChatMsgBubbleImageView;
import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbcoursemsgpicfetch.PbCourseMsgPicFetch;

import java.util.Collection;

public class ChatPicMsgViewHolder extends BaseChatMsgViewHolder {

    private static final String TAG = "ChatPicMsgViewHolder";
    /**
     * Sub-command written into every picture fetch request body built by loadPicture.
     */
    private static final int subCmd = 944;
    /**
     * Created once per holder and reused for every message bound to it, so each bind resets
     * orientation, nickname, error icon and content view.
     */
    private SGChatItemLayout itemLayout;
    /**
     * One image view per holder; its picture and thumbnail URLs are overwritten only on binds that
     * reach one of the load paths.
     */
    private SGChatMsgBubbleImageView bubbleImageView;

    /**
     * Chains to the View constructor with a new SGChatBackgroundView as itemView, then adds
     * itemLayout as its content; the bubble is put inside itemLayout only later, by setContentView
     * in bindView.
     */
    public ChatPicMsgViewHolder(Context context, ClassroomMsgSession.ClassroomInfoHolder infoHolder) {
        this(new SGChatBackgroundView(context));
        bubbleImageView = new SGChatMsgBubbleImageView(context);
        itemLayout = new SGChatItemLayout(context);

        bubbleImageView.setInfoHolder(infoHolder);
        // 设置默认图
        bubbleImageView.setThumbPicResId(R.drawable.default_msg_pic);
        ((SGChatBackgroundView)itemView).addContentView(itemLayout);
    }

    /**
     * Sets only itemView and leaves itemLayout and bubbleImageView null, so a holder that bindView
     * can fill needs the Context constructor.
     */
    public ChatPicMsgViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(BaseMessage baseMessage, int position, int viewType) {
        if (null == baseMessage) {
            return;
        }

        // This cast is outside any try block, so a BaseMessage that is not a ChatMessage throws
        // ClassCastException out of bindView.
        ChatMessage message = (ChatMessage)baseMessage;
        // An empty message.fromUin is only logged, and binding still goes on.
        if (TextUtils.isEmpty(message.fromUin)) {
            LogUtils.e(TAG, "fromUin is null");
        }

        // 判断是老师的消息还是自己的消息，还是同学的
        boolean fromSelf = TextUtils.equals(message.fromUin, AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        // TextUtils.equals accepts a null fromUin, so the row goes RIGHT only when fromUin equals
        // the current account id and LEFT otherwise.
        itemLayout.setOrientation(fromSelf ? ChatItemLayout.Orientation.RIGHT : ChatItemLayout.Orientation.LEFT);

        String username = message.nickName;

        // Falls back to message.fromUin when message.nickName is empty.
        String fromNick = Utils.getCorrectString(TextUtils.isEmpty(username)?message.fromUin:username);
        itemLayout.setNickName(fromNick, message.role);

        // The bubble is loaded or reloaded before it is placed in itemLayout, and the failed-send
        // mark comes from message.isSendFailed.
        View contentView = bindBubbleImage(message, itemLayout, bubbleImageView);
        itemLayout.setErrorIcon(message.isSendFailed);
        itemLayout.setContentView(contentView);
        ((SGChatBackgroundView)itemView).setMsgLeft();
    }


    /**
     * Returns the same bubble it was given, so the caller can pass the result straight to
     * setContentView.
     */
    private View bindBubbleImage(final ChatMessage msg, ChatItemLayout itemLayout,
                                final ChatMsgBubbleImageView bubbleImageView) {
        // msg.picRequested marks the first bind. It is set before loading starts, so later binds
        // never call loadPicture again, even if that load failed. Later binds load msg.thumbPicUrl
        // as the thumbnail and show the default picture when msg.thumbPicUrl is empty.
        if (!msg.picRequested) {
            msg.picRequested = true;
            loadPicture(msg, bubbleImageView);
        } else {
            if (!TextUtils.isEmpty(msg.thumbPicUrl)) {
                // These listeners get only the holder, so a success just flags the thumbnail as
                // downloaded and a failure is only logged. The first-bind listeners in loadPicture
                // also receive the message and item.
                EduImageLoader.getInstance().load(msg.thumbPicUrl).apply(buildLoaderOption())
                        .loadingFailed(new PicLoadingFailedListener(ChatPicMsgViewHolder.this)).loadingComplete(new PicLoadingCompleteListener(ChatPicMsgViewHolder.this)).display(bubbleImageView);
                bubbleImageView.setPicUrl(msg.picUrl);
                bubbleImageView.setThumbPicUrl(msg.thumbPicUrl);
            } else {
                bubbleImageView.setImageResource(R.drawable.default_msg_pic);
                bubbleImageView.setPicUrl(msg.picUrl);
                bubbleImageView.setThumbPicUrl(msg.thumbPicUrl);
            }
        }
        return bubbleImageView;
    }

    /**
     * Takes the first source that applies and returns there. A msg.item that is not an ImageItem
     * returns at once and leaves the bubble as the previous bind left it.
     */
    private void loadPicture(final ChatMessage msg, final ChatMsgBubbleImageView bubbleImageView) {

        if (!(msg.item instanceof MsgItemDef.ImageItem)) {
            return;
        }

        MsgItemDef.ImageItem item = (MsgItemDef.ImageItem)msg.item;

        // 先从item中获取url
        if (item.picUrl != null && item.picUrl.contains("http") && item.thumbUrl != null && item.thumbUrl.contains("http")) {
            // Reached only when both URLs contain "http"; if just one does, the code falls through
            // to the stored lookup and then to the server request.
            bubbleImageView.setPicUrl(item.picUrl);
            bubbleImageView.setThumbPicUrl(item.thumbUrl);
            EduImageLoader.getInstance().load(item.thumbUrl).apply(buildLoaderOption())
                    .loadingFailed(new ImageMsgLoadFailedListener(ChatPicMsgViewHolder.this, item, msg, bubbleImageView))
                    .loadingComplete(new ImageMsgLoadCompleteListener(ChatPicMsgViewHolder.this, msg, item, bubbleImageView))
                    .display(bubbleImageView);
            return;
        }

        // The request body is built before the stored lookup, although it is sent only when that
        // lookup finds nothing.
        PbCourseMsgPicFetch.ReqBody reqBody = new PbCourseMsgPicFetch.ReqBody();

        reqBody.uint32_sub_cmd.set(subCmd);

        PbCourseMsgPicFetch.ReqFileParam reqFileParam = new PbCourseMsgPicFetch.ReqFileParam();
        // item.fileId is sent as raw bytes. The lookup below keys by new String(item.fileId), which
        // decodes with the platform default charset.
        reqFileParam.bytes_file_id.set(ByteStringMicro.copyFrom(item.fileId));
        reqFileParam.str_req_size.set("0");
        // The request carries a single file parameter, the one for item.fileId.
        reqBody.rpt_msg_req_file_param.add(reqFileParam);


        // 先从课堂连刷收到的课件截图URL里寻找
        Collection<AnnexPicUrlHelper.PicUrlData> values = AnnexPicUrlHelper.getStoreData().storeDataMap.values();
        // Stops at the first stored entry whose picture map holds a state for this file id with a
        // non-empty thumbnail URL. Null entries, and states with an empty thumbnail, are skipped
        // and the scan goes on.
        for (AnnexPicUrlHelper.PicUrlData data : values) {
            if (data == null) {
                continue;
            }
            AnnexPicUrlHelper.PicUrlData.PicState state = (AnnexPicUrlHelper.PicUrlData.PicState) data.getPicDataMap().get(new String(item.fileId));
            if (state != null && !TextUtils.isEmpty(state.thumbPicUrl)) {
                bubbleImageView.setPicUrl(state.picUrl);
                bubbleImageView.setThumbPicUrl(state.thumbPicUrl);
                EduImageLoader.getInstance().load(state.thumbPicUrl).apply(buildLoaderOption())
                        .loadingFailed(new PicStateLoadFailedListener(ChatPicMsgViewHolder.this, state, msg, bubbleImageView))
                        .loadingComplete(new PicStateLoadCompleteListener(ChatPicMsgViewHolder.this, msg, state, bubbleImageView))
                        .display(bubbleImageView);
                return;
            }
        }


        // 本地未找到时向后台请求图片地址
        WnsProxyPBMsgHelper<PbCourseMsgPicFetch.ReqBody, PbCourseMsgPicFetch.RspBody> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<PbCourseMsgPicFetch.ReqBody, PbCourseMsgPicFetch.RspBody>();
        // PicFetchCallback receives the holder, the message and the bubble, so the reply can fill
        // them in after this method has returned.
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "Picture", 86400L, reqBody, PbCourseMsgPicFetch.RspBody.class,
                new PicFetchCallback(ChatPicMsgViewHolder.this, msg, bubbleImageView));
    }


    /**
     * Builds a new option on each call: the default message picture for empty URIs and for failed
     * loads, with memory and disk caching both on.
     */
    final LoaderOption buildLoaderOption() {
        LoaderOption option = LoaderOption.builder().showImageForEmptyUri(R.drawable.default_msg_pic).
                showImageOnFail(R.drawable.default_msg_pic).
                cacheInMemory(true).cacheOnDisk(true).build();
        return option;
    }

    /**
     * Picture rows return null here, while the text, praise and flower rows return a view.
     */
    @Override
    public View getContentView() {
        return null;
    }
}
