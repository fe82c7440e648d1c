/*
 * Builds a dialog that shows an invitation message with its price part recolored and enlarged, and
 * wires two buttons to click classes that are handed this dialog. The constructor inflates the
 * layout and binds the text at once, so the message is ready before the dialog is shown.
 * setOnClickListener only stores the callback in a package-visible field.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.dialog.BaseDialog;

public class IntroduceDialog extends BaseDialog {
    OnClickListener clickListener;
    private TextView messageView;

    public IntroduceDialog(Context context) {
        super(context, R.style.CustomDialogQui);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_live_introduce);

        messageView = (TextView) findViewById(R.id.dialog_introduce_txt);

        bindMessageText();

        findViewById(R.id.btn_keep_leaving).setOnClickListener(new IntroduceDialogCloseListener(this));

        findViewById(R.id.btn_invite).setOnClickListener(new IntroduceDialogInviteClick(this));
    }

    private void bindMessageText() {
        // This guards against a layout that lacks the message TextView.
        if(messageView == null) return;

        String message = "邀请好友免费体验价值 ¥399 的专属课程";
        SpannableString spannableString = new SpannableString(message);

        //2.1 文本局部修饰分割点
        int rmbTxt = message.indexOf("¥399");
        // The message must contain both substrings. Here rmbTxt is 11 and price is 12, because "¥"
        // sits just before "399" after the ten leading characters and a space.
        int price = message.indexOf("399");

        //2.2 通过ForegroundColorSpan 颜色
        int color = Color.parseColor("#FFFF5500");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // The color covers "¥399", from offset 11 up to the exclusive end 15; price + 3 works
        // because "399" has three characters.
        spannableString.setSpan(foregroundColorSpan, rmbTxt, price + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //2.3 通过AbsoluteSizeSpan设置字体大小
        final int targetFontSize = Utils.sp2px(20.0F);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(targetFontSize);
        // Only the digits, offsets 12 to 15, get the 20 sp size, so the currency sign keeps the
        // layout's text size.
        spannableString.setSpan(sizeSpan, price, price + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        messageView.setText(spannableString);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onKeepLeaving();

        void onInviting();
    }
}
