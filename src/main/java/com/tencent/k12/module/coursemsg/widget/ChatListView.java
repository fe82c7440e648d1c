/*
 * ListView that reports every size change to one optional listener before running the normal
 * ListView handling. Setting a new listener replaces the old one, and null stops the reports.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatListView extends ListView {

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private onSizeChangeListener sizeChangeListener;

    public void setSizeChangeListener(onSizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener sees both the new and the old size before super.onSizeChanged runs.
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public interface onSizeChangeListener {

        public void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
