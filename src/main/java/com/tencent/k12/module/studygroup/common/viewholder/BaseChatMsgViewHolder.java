/*
 * Abstract base for the chat row holders: each subclass builds its views in a constructor, fills
 * them from a BaseMessage in bindView, and returns an inner view from getContentView.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.module.coursemsg.msg.BaseMessage;

public abstract class BaseChatMsgViewHolder extends RecyclerView.ViewHolder{


    public BaseChatMsgViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindView(BaseMessage baseMessage, int position, int viewType);

    public abstract View getContentView();

}
