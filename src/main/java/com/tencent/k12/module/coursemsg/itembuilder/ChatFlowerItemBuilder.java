/*
 * Builds the chat row for a flower message: it reuses the recycled view when that is a
 * FlowerMsgItemView, else creates one, and fills in the sender and receiver nick names. For any
 * other message type it returns null. setInfoHolder does nothing here.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.FlowerMessage;
import com.tencent.k12.module.coursemsg.widget.FlowerMsgItemView;

public class ChatFlowerItemBuilder implements ChatItemBuilder {
    private static final String TAG = "ChatFlowerItemBuilder";

    @Override
    public View getView(int position, int lastPosition, BaseMessage baseItem, View converView,
                        ViewGroup parent, OnLongClickAndTouchListener longClickAndTouchListener) {
        View view = null;
        if (baseItem instanceof FlowerMessage) {
            Context context = parent.getContext();
            FlowerMsgItemView flowerMsgItemView = null;
            try {
                // A null converView casts to null and leads to a new view. A view of another row
                // type throws ClassCastException, which is only logged, so a new view is built as
                // well.
                flowerMsgItemView = (FlowerMsgItemView) converView;
            } catch (ClassCastException e) {
                LogUtils.w(TAG, "view can not be cast to FlowerMsgItemView");
            }
            if (flowerMsgItemView == null) {
                flowerMsgItemView = new FlowerMsgItemView(context);
            }
            FlowerMessage flowerMessage = (FlowerMessage) baseItem;
            // An empty nickName is replaced by the string form of fromUin. The change is written back to the
            // message, so later binds see it too.
            if(TextUtils.isEmpty(flowerMessage.nickName)){
                flowerMessage.nickName = String.valueOf(flowerMessage.fromUin);
            }
            flowerMsgItemView.setFromNickName(flowerMessage.nickName);
            flowerMsgItemView.setToNickName(flowerMessage.toNickName);
            view = flowerMsgItemView;
        }
        // Null for any message that is not a FlowerMessage.
        return view;
    }

    @Override
    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder infoHolder) {

    }
}
