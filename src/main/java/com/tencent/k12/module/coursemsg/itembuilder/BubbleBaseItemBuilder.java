/*
 * Abstract base for chat bubble builders whose getView returns null until a subclass overrides it.
 * setInfoHolder stays unimplemented here, so each concrete subclass must supply it.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12.module.coursemsg.msg.BaseMessage;

public abstract class BubbleBaseItemBuilder implements ChatItemBuilder {
    public BubbleBaseItemBuilder() {
        super();
    }

    @Override
    public View getView(int position, int viewType, BaseMessage message, View convertView, ViewGroup parent, OnLongClickAndTouchListener listener) {
        return null;
    }
}
