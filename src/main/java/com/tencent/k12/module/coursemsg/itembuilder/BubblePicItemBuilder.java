/*
 * Turns picture chat messages into list rows. getView reuses or creates a ChatItemLayout holding a
 * bubble image view, sets its side and nickname, and bindView fills in the picture. On the first
 * bind, loadPicture takes the urls from the message itself, or else from urls stored under the
 * message's file id, or else from a server fetch. Each of these paths gets its own loader
 * callbacks, which receive this builder, the message and the view. The constructor also attaches
 * the chat list's scroll events to the shared image loader.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatAdapter;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.widget.ChatItemLayout;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.imageloader.callback.PauseOnScrollListener;
import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbcoursemsgpicfetch.PbCourseMsgPicFetch;

/**
 * Builds chat rows for picture messages. The first bind of a message resolves its urls; later
 * binds only redisplay the thumbnail, until a load that failed for good lets a bind resolve them
 * again.
 */
public class BubblePicItemBuilder extends BubbleBaseItemBuilder {
    /**
     * Tag stored on each row so that a recycled row reuses its bubble image view instead of
     * building a new one.
     */
    class PicViewHolder {
        ChatMsgBubbleImageView imageView;

        PicViewHolder() {
            super();
        }
    }

    private static final int PIC_SUB_CMD = 944;
    private static final String TAG = "BubblePicItemBuilder";
    /**
     * Given to each image view when it is created, so a recycled view keeps the holder it received
     * at creation.
     */
    private ClassroomMsgSession.ClassroomInfoHolder infoHolder;

    /**
     * Only when the adapter is a ChatAdapter that already has a list view, the list's scroll
     * listener is replaced by a PauseOnScrollListener on the shared loader that wraps the caller's
     * scrollListener. The context argument is not used.
     */
    public BubblePicItemBuilder(Context context, BaseAdapter adapter, AbsListView.OnScrollListener scrollListener) {
        super();
        if ((adapter instanceof ChatAdapter)) {
            ListView listView = ((ChatAdapter)adapter).getListView();
            if (listView != null) {
                listView.setOnScrollListener(new PauseOnScrollListener(EduImageLoader.getInstance(), true, true, scrollListener));
            }
        }
    }

    /**
     * Returns the same image view it was given, filled in from the message. The layout argument is
     * not read.
     */
    private View bindView(ChatMessage message, ChatItemLayout layout, ChatMsgBubbleImageView imageView) {
        // picRequested records that url resolution already started, so recycled rows never start
        // it twice; it is cleared once both the thumbnail and the full picture failed.
        if (message.picRequested) {
            // While no thumbnail url is known yet, this bind loads nothing and shows the placeholder,
            // so a recycled row drops the picture of the message it showed before.
            if (!TextUtils.isEmpty(message.thumbPicUrl)) {
                // Reloads the known thumbnail through the shared loader with the memory and disk
                // cache options from buildLoaderOption.
                EduImageLoader.getInstance().load(message.thumbPicUrl).apply(this.buildLoaderOption()).loadingFailed(
                        new BubblePicLoadFailListener(this)).loadingComplete(new BubblePicSimpleLoadComplete(this)).display(
                        imageView);
                // Both urls are set on every bind, so a recycled view never keeps the urls of the
                // message it showed before.
                imageView.setPicUrl(message.picUrl);
                imageView.setThumbPicUrl(message.thumbPicUrl);
            }
            else {
                imageView.setImageResource(R.drawable.default_msg_pic);
                imageView.setPicUrl(message.picUrl);
                imageView.setThumbPicUrl(message.thumbPicUrl);
            }
        }
        else {
            message.picRequested = true;
            this.loadPicture(message, imageView);
        }

        return imageView;
    }

    /**
     * Builds a new option on each call. An empty uri and a failed load both show default_msg_pic,
     * and the images are cached in memory and on disk.
     */
    final LoaderOption buildLoaderOption() {
        return LoaderOption.builder().showImageForEmptyUri(R.drawable.default_msg_pic).showImageOnFail(R.drawable.default_msg_pic).cacheInMemory(
                true).cacheOnDisk(true).build();
    }

    @Override
    public View getView(int position, int viewType, BaseMessage message, View convertView, ViewGroup parent, OnLongClickAndTouchListener listener) {
        // A null message yields no row and only logs an error.
        if (message == null) {
            LogUtils.e("BubblePicItemBuilder", "message is null");
            return null;
        }

        ChatItemLayout layout = null;
        Context context = parent.getContext();
        try {
            // A null convertView casts to null and leads to a new row, and a view of another type
            // is logged and leaves layout null, with the same result.
            layout = (ChatItemLayout) convertView;
        }
        catch(ClassCastException e) {
            LogUtils.w("BubblePicItemBuilder", "view can not be cast to ChatMsgItemView");
        }

        // Callers must pass a ChatMessage, because any other BaseMessage throws ClassCastException
        // here.
        ChatMessage chatMessage = (ChatMessage)message;
        // Without a sender id no row is built, since the sender id decides the side and also
        // serves as the fallback name.
        if (TextUtils.isEmpty(chatMessage.fromUin)) {
            LogUtils.e("BubblePicItemBuilder", "fromUin is null");
            return null;
        }

        PicViewHolder holder = null;
        if (layout == null) {
            holder = new PicViewHolder();
            holder.imageView = new ChatMsgBubbleImageView(context);
            holder.imageView.setInfoHolder(this.infoHolder);
            holder.imageView.setThumbPicResId(R.drawable.default_msg_pic);
            layout = new ChatItemLayout(context);
            layout.setId(R.id.base_chat_item_layout);
            layout.setTag(holder);
        }
        else {
            // A recycled ChatItemLayout is taken to carry the PicViewHolder that this builder set
            // when it created it.
            holder = (PicViewHolder)layout.getTag();
        }

        // Messages from the logged-in account go on the right and all others on the left.
        layout.setOrientation((chatMessage.fromUin.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId())) ? ChatItemLayout.Orientation.RIGHT : ChatItemLayout.Orientation.LEFT);
        String nickName = chatMessage.nickName;
        // An empty nickname falls back to the sender id.
        if (TextUtils.isEmpty(nickName)) {
            nickName = chatMessage.fromUin;
        }

        layout.setNickName(Utils.getCorrectString(nickName), chatMessage.role);
        View contentView = this.bindView(chatMessage, layout, holder.imageView);
        layout.setErrorIcon(chatMessage.isSendFailed);
        layout.setContentView(contentView);
        // Called last, after the nickname, the content view and the send-failed icon are set.
        layout.update();
        return layout;
    }

    /**
     * Resolves and shows the picture for the first bind of a message.
     */
    private void loadPicture(ChatMessage message, ChatMsgBubbleImageView imageView) {
        // When the item is not an ImageItem, nothing is loaded. picRequested is already true at
        // this point, so later binds take the redisplay path.
        if ((message.item instanceof MsgItemDef.ImageItem)) {
            MsgItemDef.ImageItem imageItem = (MsgItemDef.ImageItem)message.item;
            // A server fetch is needed when picUrl is null, or when picUrl or thumbUrl lacks
            // "http". For example, a picUrl containing "http" with a thumbUrl that lacks it still
            // goes through the fetch path.
            if ((imageItem.picUrl == null) || ((!imageItem.picUrl.contains("http")) || (!imageItem.thumbUrl.contains("http")))) {
                com.tencent.pbcoursemsgpicfetch.PbCourseMsgPicFetch.ReqBody reqBody = new com.tencent.pbcoursemsgpicfetch.PbCourseMsgPicFetch.ReqBody();
                // Uses the same value as PIC_SUB_CMD.
                reqBody.uint32_sub_cmd.set(944);
                com.tencent.pbcoursemsgpicfetch.PbCourseMsgPicFetch.ReqFileParam fileParam = new com.tencent.pbcoursemsgpicfetch.PbCourseMsgPicFetch.ReqFileParam();
                // The request asks for one file, identified by the item's file id bytes.
                fileParam.bytes_file_id.set(ByteStringMicro.copyFrom(imageItem.fileId));
                fileParam.str_req_size.set("0");
                reqBody.rpt_msg_req_file_param.add(fileParam);
                // reuse picture urls already known for this file id before asking the server
                for (AnnexPicUrlHelper.PicUrlData picUrlData : AnnexPicUrlHelper.getStoreData().storeDataMap.values()) {
                    if (picUrlData == null) {
                        continue;
                    }
                    // The map key is the file id bytes turned into a String with the platform
                    // default charset.
                    AnnexPicUrlHelper.PicUrlData.PicState picState = (AnnexPicUrlHelper.PicUrlData.PicState)picUrlData.getPicDataMap().get(new String(imageItem.fileId));
                    // Entries without a thumbnail url are passed over, so only a usable thumbnail
                    // stops the search.
                    if ((picState == null) || (TextUtils.isEmpty(picState.thumbPicUrl))) {
                        continue;
                    }
                    imageView.setPicUrl(picState.picUrl);
                    imageView.setThumbPicUrl(picState.thumbPicUrl);
                    EduImageLoader.getInstance().load(picState.thumbPicUrl).apply(this.buildLoaderOption()).loadingFailed(
                            new PicStateRetryLoadFailListener(this, picState, message, imageView)).loadingComplete(new PicStateLoadComplete(
                            this, message, picState, imageView)).display(imageView);
                    // The first stored entry with a thumbnail url wins, and the server request
                    // below is never sent.
                    return;
                }
                // With no stored urls, the picture request is sent through the WNS proxy with
                // authentication, and BubblePicFetchCallback gets this message and image view.
                new WnsProxyPBMsgHelper<PbCourseMsgPicFetch.ReqBody, PbCourseMsgPicFetch.RspBody>().execute(PBMsgHelper.MsgType.MsgType_WithAuth, "Picture", 86400L, reqBody,
                        PbCourseMsgPicFetch.RspBody.class, new BubblePicFetchCallback(this, message, imageView));
                return;
            }

            // Both urls already contain "http", so the view keeps the full picture url and the
            // loader displays the thumbnail.
            imageView.setPicUrl(imageItem.picUrl);
            imageView.setThumbPicUrl(imageItem.thumbUrl);
            EduImageLoader.getInstance().load(imageItem.thumbUrl).apply(this.buildLoaderOption()).loadingFailed(
                    new BubblePicRetryLoadFailListener(this, imageItem, message, imageView)).loadingComplete(
                    new BubbleChatImageLoadComplete(this, message, imageItem, imageView)).display(imageView);
        }
    }

    @Override
    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder infoHolder) {
        this.infoHolder = infoHolder;
    }
}
