/*
 * Wraps one chat message view in a frame whose background marks the message as the user's own or
 * another member's. The constructor loads both background drawables and sets the frame's layout,
 * addContentView adds the padded message view, and setMsgLeft or setMsgRight then switches the
 * background. On devices below Lollipop the drawables are never loaded and both switch calls do
 * nothing.
 */
package com.tencent.k12.module.studygroup.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

public class SGChatBackgroundView extends FrameLayout {

    /**
     * Holds the latest view passed to addContentView; earlier ones stay as children but are no
     * longer returned.
     */
    private View contentView;
    private Drawable myBackground;
    private Drawable otherBackground;

    public SGChatBackgroundView(@NonNull Context context) {
        this(context, null);
    }

    public SGChatBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGChatBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below Lollipop initBackground is skipped, so the frame keeps default layout params and
        // both drawables stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initBackground(context);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initBackground(@NonNull Context context) {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, content height, with a 5 dp gap above each message frame.
        layoutParams.topMargin = Utils.dp2px(5);
        setLayoutParams(layoutParams);
        // Both drawables are loaded once per view, so switching sides later only swaps the
        // reference.
        myBackground = getResources().getDrawable(R.drawable.sg_icon_chat_bg_my);
        otherBackground = getResources().getDrawable(R.drawable.sg_icon_chat_bg_other);
    }

    /**
     * Each call adds another child; nothing earlier is removed, so call it once per frame.
     */
    public void addContentView(View view) {
        contentView = view;
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // A 5 dp inset on every side keeps the message content off the bubble background's edges.
        contentView.setPadding(Utils.dp2px(5), Utils.dp2px(5), Utils.dp2px(5), Utils.dp2px(5));
        addView(contentView, layoutParams);
    }

    /**
     * Selects the other-member background; it is a no-op below Lollipop, where the drawable was
     * never loaded.
     */
    public void setMsgLeft() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackground(otherBackground);
        }
    }

    /**
     * Selects the own-message background, with the same Lollipop guard as setMsgLeft.
     */
    public void setMsgRight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackground(myBackground);
        }
    }

    public View getContentView() {
        return contentView;
    }
}
