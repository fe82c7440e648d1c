/*
 * Builds one chat row as a RelativeLayout whose children are created lazily and placed by view id
 * relative to a head icon with id chat_item_head_icon. Construction adds a fixed 10dp spacer. The
 * role-badge, nickname, error-icon and content setters each create their child on the first call
 * and re-apply layout settings on later calls. Placement reads the orientation field, so
 * setOrientation must come before setRoleIcon and the one-argument setNickName. setErrorIcon must
 * come before setContentView, which reads errorIcon's visibility.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.coursemsg.itembuilder.ChatRoleImageSpan;

public class ChatItemLayout extends RelativeLayout {

    private TextView  nicknameView;
    private TextView  roleIconView;
    private View      contentView;
    private View      spaceView;
    private ImageView errorIcon;
    private Context   context;

    /**
     * Defaults to LEFT and is read only inside setRoleIcon and the one-argument setNickName, so
     * changing it moves nothing until those run again.
     */
    private Orientation orientation = Orientation.LEFT;

    /**
     * Role code kept from the last setRoleIcon call; codes 1, 2, 7, 8 and 9 get named badges, and
     * anything else gets the default student badge.
     */
    private int roleType;

    public enum Orientation {
        LEFT,
        RIGHT
    }

    public ChatItemLayout(Context context) {
        super(context);
        init(context);
    }

    public ChatItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors end here, so every instance has the spacer with id chat_item_space as
     * its first child.
     */
    private void init(Context context) {

        this.context = context;
        spaceView = new View(context);
        spaceView.setId(R.id.chat_item_space);

        LayoutParams layoutParams = new LayoutParams(Utils.dp2px(10), Utils.dp2px(10));
        addView(spaceView, layoutParams);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setRoleIcon(int roleType) {
        this.roleType = roleType;
        // The badge is created once; later calls reuse it and only rewrite its rules, margins,
        // visibility, text and colour.
        if (roleIconView == null) {
            roleIconView = new TextView(context);
            roleIconView.setId(R.id.chat_item_role_icon);
            roleIconView.setBackgroundResource(R.drawable.msg_role_bg);

            int paddingV = Utils.dp2px(1);
            int paddingH = Utils.dp2px(3);

            roleIconView.setPadding(paddingH, paddingV, paddingH, paddingV);

            roleIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            addView(roleIconView, layoutParams);

        }

        // Passing 0 as the anchor clears a rule, so switching orientation between calls leaves no
        // stale LEFT_OF or RIGHT_OF from the other side.
        LayoutParams layoutParams = (LayoutParams) roleIconView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.chat_item_head_icon);
        // On the right the badge is laid out but INVISIBLE, so it still takes space left of the
        // head icon; on the left it shows with a 16dp gap.
        if (orientation == Orientation.RIGHT) {
            layoutParams.setMargins(0, 0, Utils.dp2px(16), 0);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_item_head_icon);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            roleIconView.setVisibility(View.INVISIBLE);
        } else if (orientation == Orientation.LEFT) {
            layoutParams.setMargins(Utils.dp2px(16), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_item_head_icon);
            roleIconView.setVisibility(View.VISIBLE);
        }
        String roleName = null;
        int bgColor = 0;
        // Example: roleType 2 gives "老师" (teacher) on an orange background, while an unlisted code
        // such as 5 falls to "学员" (student) on grey.
        switch (this.roleType) {
            case 1://助教
                roleName = "助教";
                bgColor = Color.argb(255, 249, 201, 65);
                break;
            case 2://老师
                roleName = "老师";
                bgColor = Color.argb(255, 252, 113, 8);
                break;
            case 9://班长
                roleName = "班长";
                bgColor = Color.argb(255, 83, 161, 240);
                break;
            case 8://校长
                roleName = "校长";
                bgColor = Color.argb(255, 247, 94, 98);
                break;
            case 7://管理员
                roleName = "管理员";
                bgColor = Color.argb(255, 0, 177, 168);
                break;
            default://默认是学员
                roleName = "学员";
                bgColor = Color.argb(255, 166, 183, 187);
        }
        // The background from msg_role_bg is cast to GradientDrawable to recolour it; if that
        // resource were not a shape drawable, the cast would throw ClassCastException.
        roleIconView.setText(roleName);
        ((GradientDrawable)roleIconView.getBackground()).setColor(bgColor);
    }

    /**
     * 设置昵称
     * @param nickName
     */
    public void setNickName(String nickName) {

        // Colour, ellipsizing and single-line mode are set only on creation; later calls change
        // only the layout rules and the text.
        if (nicknameView == null) {
            nicknameView = new TextView(context);
            nicknameView.setId(R.id.chat_item_nickname);
            nicknameView.setTextColor(Color.parseColor("#9BA3A5"));
            nicknameView.setIncludeFontPadding(false);
            nicknameView.setEllipsize(TextUtils.TruncateAt.END);
            nicknameView.setSingleLine();

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = Utils.dp2px(1);

            addView(nicknameView, layoutParams);
        }

        LayoutParams layoutParams = (LayoutParams) nicknameView.getLayoutParams();
        // On the left the name anchors to the right of the view with id chat_item_role_icon, not
        // to the head icon, so its position depends on setRoleIcon having added the badge. On the
        // right it sits left of the head icon, the same anchor the badge uses.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.chat_item_head_icon);

        if (orientation == Orientation.RIGHT) {
            layoutParams.setMargins(0, 0, Utils.dp2px(5), 0);

            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_item_head_icon);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        } else if (orientation == Orientation.LEFT) {
            layoutParams.setMargins(Utils.dp2px(5), 0, 0, 0);

            layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_item_role_icon);
        }

        nicknameView.setText(nickName);
    }

    /**
     * 在昵称上加上角色标识
     * @param nikeName 学员昵称
     * @param styleId 角色类型
     */
    public void setNickName(String nikeName, int styleId) {
        // This variant shares nicknameView with the one-argument setNickName: whichever creates
        // the view sets it up, and this variant adds no layout rules.
        if (nicknameView == null) {
            nicknameView = new TextView(context);
            nicknameView.setId(R.id.chat_item_nickname);
            nicknameView.setTextSize(14);
            nicknameView.setIncludeFontPadding(false);
            nicknameView.setSingleLine();

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = Utils.dp2px(1);

            addView(nicknameView, layoutParams);
        }
        // In the badge branch a null nikeName throws on length(); the catch only logs, so the view
        // keeps its earlier text.
        try {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            // Styles 1 and 2 get a role badge before the name; any other style shows the name alone.
            if (styleId == 2 || styleId == 1) {
                String assiIcon = "";
                if (styleId == 2) {//老师
                    assiIcon = "老师";
                } else {
                    assiIcon = "助教";
                }
                // Trace for styleId 2 and name "abc": the text becomes "老师 abc ". The badge span
                // covers 0–2, and the grey span covers 3–6, which is the name without the trailing
                // space.
                spannableString.append(assiIcon).append(" ");
                ChatRoleImageSpan roleBgStyleSpan = new ChatRoleImageSpan(getResources().getDrawable(
                    R.drawable.chatmsg_role_assistant_bg),
                                                                          Utils.sp2px(12), 0xffffb114);
                spannableString.setSpan(roleBgStyleSpan, 0, assiIcon.length(),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.append(nikeName).append(" ");
                ForegroundColorSpan deatileStyleSpan = new ForegroundColorSpan(0xff777777);
                spannableString.setSpan(deatileStyleSpan, assiIcon.length() + 1, assiIcon.length() + nikeName.length() + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.append(nikeName);
            }
            nicknameView.setText(spannableString);
        } catch (Exception e) {
            LogUtils.e("ChatItemLayout_spannableString", e.getMessage());
        }
    }

    /**
     * A null argument is ignored. The old content view is removed first, so a reused row keeps a
     * single content child.
     */
    public void setContentView(View contentView) {
        if (contentView != null) {
            removeView(this.contentView);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            View v = contentView;
            // Images get a fixed box 100dp wide and 100*82/100 = 82dp high, with a top margin of
            // 8dp plus 14sp. Other views get zero margins and lose their background.
            if (contentView instanceof ImageView) {
                layoutParams.height = Utils.dp2px(100 * 82 / 100);
                layoutParams.width = Utils.dp2px(100);
                layoutParams.setMargins(0, Utils.dp2px(8) + Utils.sp2px(14), 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
                v.setBackground(null);
            }

            // errorIcon is used without a null check, so setErrorIcon must run first. When the
            // icon is visible, setMargins replaces all four margins with a 20dp right margin,
            // which also drops an image's top margin.
            if (errorIcon.getVisibility() == View.VISIBLE) {
                layoutParams.setMargins(0, 0, Utils.dp2px(20), 0);
            }

            contentView.setId(R.id.chat_item_content);
            addView(v, layoutParams);
            this.contentView = contentView;
        }
    }

    public void setErrorIcon(boolean isError) {

        if (errorIcon == null) {
            errorIcon = new ImageView(context);
            LayoutParams layoutParams = new LayoutParams(Utils.dp2px(14),Utils.dp2px(14));

            errorIcon.setImageResource(R.drawable.aio_send_fail_nor);

            addView(errorIcon, layoutParams);
        }

        // Reapplying these settings on every call gives the same result each time: aligned to the
        // parent's right edge, vertically centred, with 5dp side margins.
        LayoutParams layoutParams = (LayoutParams) errorIcon.getLayoutParams();
        layoutParams.setMargins(Utils.dp2px(5), 0, Utils.dp2px(5), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        errorIcon.setLayoutParams(layoutParams);

        // GONE rather than INVISIBLE, so a hidden icon takes no space.
        errorIcon.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    /**
     * Only schedules a new layout pass; it does not rebuild or re-anchor any child.
     */
    public void update() {
        requestLayout();
    }
}
