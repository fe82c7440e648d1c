/*
 * Chat list that keeps mostly vertical drags away from its parents. It records where each gesture
 * goes down, and on every move it compares the vertical and horizontal distance from that point to
 * decide whether to intercept.
 */
package com.tencent.k12.module.studygroup.live.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SGChatRecyclerView extends RecyclerView {
    private float downX;
    private float downY;

    public SGChatRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SGChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SGChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The base class sees every event first, so its own scroll state stays current even when
        // this method later returns true instead of its result.
        boolean consumed = super.onInterceptTouchEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = e.getX();
                float moveY = e.getY();
                float deltaX = Math.abs(moveX - downX);
                float deltaY = Math.abs(moveY - downY);

                // mostly vertical drags are kept by this list instead of its parents
                if ((deltaX > 0 || deltaY > 0) && deltaY > deltaX/3) {
                    // Example: a press at (0,0) that moves to (9,4) gives deltaY 4, which is more
                    // than 9/3 = 3, so parents are blocked and the move is intercepted here; a
                    // move to (12,3) is not.
                    this.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Up always reports not intercepted, whatever the base class returned.
                consumed = false;
                break;
        }
        return consumed;
    }
}
