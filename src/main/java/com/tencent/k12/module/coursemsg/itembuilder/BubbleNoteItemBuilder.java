/*
 * Builds chat-list rows for note messages whose content is a bubble image. getView reuses a
 * recycled ChatItemLayout when convertView is one, taking the BubbleViewHolder from its tag;
 * otherwise it builds a new layout and holder. It then sets side, nickname and error icon, and
 * passes the holder's image view to fillBubbleContent. fillBubbleContent fills that view from a
 * local file, or else by loading the thumbnail URL through the shared ImageLoader. The info holder
 * given to setInfoHolder reaches only image views created after that call.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatAdapter;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.widget.ChatItemLayout;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleImageView;

import java.io.File;

public class BubbleNoteItemBuilder extends BubbleBaseItemBuilder {
    private static final String TAG = "BubbleNoteItemBuilder";

    /**
     * When the adapter is a ChatAdapter with a list view, this replaces that list view's single
     * scroll listener with one that pauses ImageLoader during scroll and fling, so thumbnails are
     * not fetched while the list moves.
     */
    public BubbleNoteItemBuilder(Context context, BaseAdapter adapter) {

        if (adapter instanceof ChatAdapter) {
            ChatAdapter chatAdapter = (ChatAdapter) adapter;
            ListView listView = chatAdapter.getListView();
            if (listView != null) {
                listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
            }
        }
    }

    /**
     * Read only when getView creates a new image view, so rows built before setInfoHolder keep the
     * holder they were built with.
     */
    private ClassroomMsgSession.ClassroomInfoHolder infoHolder;

    @Override
    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder holder) {
        infoHolder = holder;
    }

    @Override
    public View getView(int position, int pos, BaseMessage baseMessage, View convertView, ViewGroup parent
    , ChatItemBuilder.OnLongClickAndTouchListener listener) {
        // A null message, or an empty message.fromUin below, yields a null row instead of an exception.
        if (baseMessage == null) {
            LogUtils.e(TAG, "message is null");
            return null;
        }
        ChatItemLayout itemView = null;
        Context context = parent.getContext();
        try {
            // A convertView of another type is caught here and treated like no recycled view, so a
            // fresh layout is built; a null convertView casts to null and takes the same path.
            itemView = (ChatItemLayout) convertView;
        } catch (ClassCastException e) {
            LogUtils.w(TAG, "view can not be cast to ChatMsgItemView");
            itemView = null;
        }
        // Callers must pass a ChatMessage, since this cast is not guarded.
        ChatMessage message = (ChatMessage) baseMessage;
        if (TextUtils.isEmpty(message.fromUin)) {
            LogUtils.e(TAG, "fromUin is null");
            return null;
        }
        BubbleViewHolder holder = null;
        if (itemView == null) {
            holder = new BubbleViewHolder();
            holder.imageView = new ChatMsgBubbleImageView(context);
            holder.imageView.setInfoHolder(infoHolder);
            holder.imageView.setThumbPicResId(R.drawable.icon_note_default);
            itemView = new ChatItemLayout(context);
            itemView.setId(R.id.common_item_chat_normal);
            itemView.setTag(holder);
        } else {
            // The tag was set to a BubbleViewHolder when this layout was created above.
            holder = (BubbleViewHolder) itemView.getTag();
        }

        // These setters run for new and recycled rows alike, so a recycled view shows the current
        // message and not the one it last held.
        holder.imageView.setLocalPath(((ChatMessage) baseMessage).localPath);
        holder.imageView.setShowPlace(1);
        holder.imageView.setNoteId(((ChatMessage) baseMessage).noteId);  // 设置笔记ID

        ChatItemLayout.Orientation orientation = ChatItemLayout.Orientation.LEFT;
        // The row goes to the right only when message.fromUin equals the current account id.
        if (message.fromUin.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
            orientation = ChatItemLayout.Orientation.RIGHT;
        }
        itemView.setOrientation(orientation);
        String name = message.nickName;
        // Falls back to message.fromUin when message.nickName is empty.
        if (TextUtils.isEmpty(name)) {
            name = message.fromUin;
        }
        name = Utils.getCorrectString(name);
        // message.role of 1 or 2 passes true to setNickName, and any other value passes false.
        if (message.role == 2
                || message.role == 1) {
            itemView.setNickName(name, true);
        } else {
            itemView.setNickName(name, false);
        }
        // fillBubbleContent returns the same image view it is given, and that view becomes the
        // row's content.
        View contentView = fillBubbleContent(message, itemView, holder.imageView);
        itemView.setErrorIcon(message.isSendFailed);
        itemView.setContentView(contentView);
        itemView.update();
        return itemView;
    }

    /**
     * A local file at message.localPath wins and skips the network. decodeFile returns null for a file it
     * cannot decode, and that null is what the view then gets.
     */
    private View fillBubbleContent(ChatMessage message, ChatItemLayout itemView, ChatMsgBubbleImageView imageView) {
        // 优先使用本地图片显示
        if (!TextUtils.isEmpty(message.localPath)) {
            File file = new File(message.localPath);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
        }
        // When message.localPath and message.thumbPicUrl both give nothing, the image view is left as it was, which
        // may be a recycled row's picture.
        if (!TextUtils.isEmpty(message.thumbPicUrl)) {
            // The load is asynchronous, and the URLs are stored on the view only after it starts;
            // an empty URI or a failed load shows icon_note_default.
            ImageLoader.getInstance().displayImage(message.thumbPicUrl, imageView, createDisplayOptions(), new BubbleImageLoadListener());

            imageView.setPicUrl(message.picUrl);
            imageView.setThumbPicUrl(message.thumbPicUrl);
            imageView.setThumbPicDownLoadStatus(true);
        }
        return imageView;
    }

    /**
     * A new options object is built on each call. Memory and disk caching let a thumbnail fetched
     * for one row be reused by others, and resetViewBeforeLoading(false) keeps the view's current
     * image until the load finishes.
     */
    private DisplayImageOptions createDisplayOptions() {
        return new DisplayImageOptions.Builder().showImageForEmptyUri(
                R.drawable.icon_note_default)
                .showImageOnFail(R.drawable.icon_note_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .resetViewBeforeLoading(false)
                .build();
    }

}
