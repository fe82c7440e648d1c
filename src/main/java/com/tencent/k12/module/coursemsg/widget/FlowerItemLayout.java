/*
 * A RelativeLayout for one flower chat row that builds its children as needed. A 10dp spacer is
 * added at construction. A nickname TextView is created on the first setNickName call and reused
 * afterwards. setContentView replaces the content view. Call setOrientation before the
 * single-argument setNickName: the nickname is then placed left of the head icon for RIGHT, or
 * right of the role icon for LEFT. Neither icon is created in this class.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.coursemsg.itembuilder.ChatRoleImageSpan;

/**
 * 维护聊天Item中的昵称，头像，气泡等信息
 */

public class FlowerItemLayout extends RelativeLayout {
    private Context context;
    private TextView nickNameView;
    private View contentView;
    private int spacing;
    private ImageView avatarView;
    private TextView titleView;

    public static enum Orientation {
        LEFT,
        RIGHT
    }

    /**
     * Rows default to the left-hand layout until setOrientation changes it.
     */
    private Orientation orientation = Orientation.LEFT;
    private View spaceView;

    public FlowerItemLayout(Context context) {
        super(context);
        init(context);
    }

    public FlowerItemLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public FlowerItemLayout(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // 占位控件
        spaceView = new View(context);
        // The spacer is a fixed 10dp square with its own id.
        spaceView.setId(R.id.chat_item_space);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.dp2px(10), Utils.dp2px(10));
        addView(spaceView, params);
    }

    public void setOrientation(Orientation o) {
        this.orientation = o;
    }

    /**
     * 设置昵称
     */
    public void setNickName(String name) {
        // The view is created only once. Later calls only update its layout rules and text.
        if (nickNameView == null) {
            nickNameView = new TextView(context);
            nickNameView.setId(R.id.chat_item_nickname);
            nickNameView.setTextColor(Color.parseColor("#9BA3A5"));
            nickNameView.setIncludeFontPadding(false); // 消除文本上下边缘多出的空白
            nickNameView.setEllipsize(TextUtils.TruncateAt.END);
            nickNameView.setSingleLine(); // 限制只显示一行

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.dp2px(1);
            addView(nickNameView, params);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nickNameView.getLayoutParams();
        // The nickname's top edge is aligned with the head icon.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.chat_item_head_icon);

        // 设置昵称左右对齐
        if (orientation == Orientation.RIGHT) {
            layoutParams.setMargins(0, 0, Utils.dp2px(5), 0);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_item_head_icon);
            // Passing 0 clears the opposite rule. A reused view that switches orientation
            // therefore never holds both LEFT_OF and RIGHT_OF.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        } else if (orientation == Orientation.LEFT) {
            layoutParams.setMargins(Utils.dp2px(5), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_item_role_icon);
        }
        nickNameView.setText(name);
    }

    /**
     * 设置带有角色标识的昵称
     */
    public void setNickName(String name, int roleRtxId) {
        // This overload styles the view only if it creates it: 14sp text, no colour and no
        // ellipsis. It sets no position rules. A view made earlier by the other overload keeps
        // that overload's styling.
        if (nickNameView == null) {
            nickNameView = new TextView(context);
            nickNameView.setId(R.id.chat_item_nickname);
            nickNameView.setTextSize(14);
            nickNameView.setIncludeFontPadding(false);
            nickNameView.setSingleLine(); // 限制只显示一行

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.dp2px(1);
            addView(nickNameView, params);
        }
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // 2: 老师, 1: 助教
            if (roleRtxId == 2 || roleRtxId == 1) {
                String spannerName = roleRtxId == 2 ? "老师" : "助教";
                spannableStringBuilder.append(spannerName).append(" ");
                // The badge span covers only the label characters. Because it is
                // exclusive-inclusive, text inserted right at the label's end joins the span.
                spannableStringBuilder.setSpan(
                        new ChatRoleImageSpan(getResources().getDrawable(R.drawable.chatmsg_role_assistant_bg),
                                Utils.sp2px(12), 0xffffb114), 0, spannerName.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                spannableStringBuilder.append(name).append(" ");
                // Example: a 2-character label and a 4-character name give "label space name
                // space". The grey span runs from index 3 to 2 + 4 + 1 = 7, which covers just the
                // name.
                spannableStringBuilder.setSpan(
                        new ForegroundColorSpan(0xff777777), spannerName.length() + 1, spannerName.length() + name.length() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append(name);
            }
            nickNameView.setText(spannableStringBuilder);
        } catch (Exception e) {
            LogUtils.e("ChatItemLayout_spannableString", e.getMessage());
        }
    }

    /**
     * 设置内容控件
     */
    public void setContentView(View contentView) {
        // A null argument is ignored and the current content is kept.
        if (contentView != null) {
            removeView(this.contentView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (contentView instanceof ImageView) {
                // Image content is fixed at 100x82dp and pushed down by 8dp plus 14sp.
                params.height = Utils.dp2px(82);
                params.width = Utils.dp2px(100);
                params.setMargins(0, Utils.dp2px(8) + Utils.sp2px(14), 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);

                // 非图片内容去掉背景
                contentView.setBackground(null);
            }
            // Every content view gets the same id. This is safe because the previous content is
            // removed before the new one is added.
            contentView.setId(R.id.chat_item_content);
            addView(contentView, params);
            this.contentView = contentView;
        }
    }

    public void update() {
        // Only asks for a new layout pass; the children are not changed.
        requestLayout();
    }
}
