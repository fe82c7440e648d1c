/*
 * Displays one flower message by inflating a fixed layout into this frame and filling a sender
 * line and an optional recipient line from formatted string resources.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.k12.R;

public class FlowerMsgItemView extends FrameLayout {


    public FlowerMsgItemView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public FlowerMsgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public FlowerMsgItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Each constructor calls this once, so the child views exist before either setter looks them
     * up by id; passing this frame as the root attaches the inflated views to it.
     */
    private void inflateLayout(Context context) {
        View.inflate(context, R.layout.layout_flower_view, this);
    }

    /**
     * The nickname is placed into the sender format string, and this line stays visible whatever
     * the input.
     */
    public void setFromNickName(String fromNickName) {
        TextView fromView = (TextView) findViewById(R.id.from_uin_desc);
        fromView.setText(String.format(getContext().getString(R.string.flower_from_desc),
                fromNickName));
    }

    public void setToNickName(String toNickName) {
        TextView fromView = (TextView) findViewById(R.id.dest_uin_desc);
        // A null or empty nickname hides the recipient line with GONE, so it takes no room in the
        // layout.
        if (!TextUtils.isEmpty(toNickName)) {
            fromView.setText(String.format(getContext().getString(R.string.flower_dest_desc),
                    toNickName));
            fromView.setVisibility(View.VISIBLE);
        } else {
            fromView.setVisibility(View.GONE);
        }
    }
}
