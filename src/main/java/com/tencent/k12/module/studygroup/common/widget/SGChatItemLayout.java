/*
 * Lays out one study-group chat row in a RelativeLayout: a name line, the message content and a
 * send-error icon. setNickName builds a styled role prefix plus a shortened nickname,
 * setContentView swaps in a new content view sized by its type, and setErrorIcon creates the icon
 * on first use and toggles it. setContentView reads the error icon's visibility, so setErrorIcon
 * must run first for each row.
 */
package com.tencent.k12.module.studygroup.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.coursemsg.widget.ChatItemLayout;

/**
 * 替换掉 widget#ChatItemLayout
 */
public class SGChatItemLayout extends ChatItemLayout {

    /**
     * Created lazily by the setters below. currentContentView tracks the last content view added so it
     * can be removed when replaced.
     */
    private SGChatNameView nicknameView;
    /**
     * Cleared only by replacement: setContentView removes it before adding the new view.
     */
    private View currentContentView;
    private ImageView errorIcon;

    /**
     * Kept from the constructor so the lazily created child views can be built later.
     */
    private Context context;

    public SGChatItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public SGChatItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGChatItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void setNickName(String nickname, int role) {
        // The name view is built once and reused on later calls, so a recycled row keeps one name
        // view.
        if (nicknameView == null) {
            nicknameView = new SGChatNameView(context);
            // 内部间距校正
            nicknameView.setPadding(0, 1, 0, 0);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dp2px(20));
            addView(nicknameView, lp);
        }
        // Style changes apply only to roles 1 and 2; any other role leaves the view's current id,
        // size, colour and role as they were.
        updateNicknameStyle(role);
        try {
            // Role 2 gets the 老师 prefix and role 1 the 助教 prefix; every other role falls through
            // with an empty builder, which clears the name line.
            boolean isHost = role == 2;
            boolean isAssistant = role == 1;
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            if (isHost || isAssistant) {
                String roleString = isHost ? "老师" : "助教";
                spannableString.append(roleString).append(" ");
                // Both spans cover only the role label, indices 0 to 2, so the space after it and
                // the nickname keep default sizing.
                spannableString.setSpan(new AbsoluteSizeSpan(Utils.sp2px(12)), 0, roleString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new VerticalAlignTextSpan(Utils.dp2px(36), Utils.dp2px(20), Utils.sp2px(12), 0, 2), 0, roleString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 昵称过长时截断
                String shownName = nickname;
                // Names over five characters are cut to their first five plus "..."; for example
                // "ABCDEFGH" becomes "ABCDE...", eight characters.
                if (nickname.length() > 5) {
                    shownName = nickname.substring(0, 5) + "...";
                }
                spannableString.append(shownName).append(" ");
                // The colour span starts after the label and its space and stops before the
                // trailing space; with "ABCDE..." it covers indices 3 to 11 of "老师 ABCDE... ".
                spannableString.setSpan(new ForegroundColorSpan(0xFF99C2EB), roleString.length()+1, roleString.length()+shownName.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//nickname 颜色
            }

            nicknameView.setText(spannableString);
        } catch (Exception e) {
            // A null nickname throws inside the try and lands here, so the name line keeps its
            // earlier text and the failure is only logged.
            LogUtils.e("ChatItemLayout_spannableString", e.getMessage());
        }
    }

    @Override
    public void setContentView(View contentView) {
        // A null argument is ignored, leaving the current content view in place.
        if (contentView != null) {
            // Removing the old view first keeps one content child per row when rows are rebound.
            removeView(currentContentView);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Images get a fixed 100 by 82 dp box pushed down by 8 dp plus 14 sp; all other views
            // wrap their content with no margins.
            if (contentView instanceof ImageView) {
                lp.height = Utils.dp2px(82);
                lp.width =  Utils.dp2px(100);
                // 特殊照顾 图片类型 由于其不具备背景
                // 需要设置对齐方式
                lp.setMargins(
                        0,
                        Utils.dp2px(8)+Utils.sp2px(14),
                        0,
                        0);
            } else {
                lp.setMargins(
                        0,
                        0,
                        0,
                        0);
                // Non-image content drops its own background, so only the row's styling shows
                // behind it.
                contentView.setBackground(null);
            }

            // 有错误按钮显示情况 整体缩进
            if (errorIcon.getVisibility() == View.VISIBLE) {
                // setMargins replaces all four margins. With the error icon visible only the 20dp
                // right inset remains, for images too. errorIcon must already exist, so
                // setErrorIcon has to run before this method.
                lp.setMargins(
                        0,
                        0,
                        Utils.dp2px(20),
                        0);
            }

            // Every content view gets the same id; since the previous one was removed, only one
            // child holds it at a time.
            contentView.setId(R.id.chat_item_content);
            addView(contentView, lp);

            currentContentView = contentView;
        }
    }

    @Override
    public void setErrorIcon(boolean needDisplay) {
        // The icon is created and added once; later calls only update its layout and visibility.
        if (errorIcon == null) {
            errorIcon = new ImageView(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    Utils.dp2px(14), Utils.dp2px(14));
            errorIcon.setImageResource(R.drawable.aio_send_fail_nor);
            addView(errorIcon, lp);
        }

        // The rules and margins are reapplied on every call: right-aligned, vertically centred,
        // with 5 dp on each side.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) errorIcon.getLayoutParams();
        lp.setMargins(Utils.dp2px(5), 0, Utils.dp2px(5), 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        errorIcon.setLayoutParams(lp);
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        errorIcon.setVisibility(needDisplay ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies to roles 1 and 2 only, giving the name line its id, 14 sp white text and role 0 on
     * the name view.
     */
    private void updateNicknameStyle(int role) {
        boolean isHost = role == 2;
        boolean isAssistant = role == 1;
        if (isHost || isAssistant) {
            nicknameView.setId(R.id.chat_item_nickname);
            nicknameView.setTextSize(14);
            nicknameView.setTextColor(Color.WHITE);
            // Role 0 makes the name view draw its sg_label_teacher bitmap, for assistants as well
            // as hosts.
            nicknameView.setRole(0);
        }
    }
}
