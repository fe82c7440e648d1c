/*
 * Shows a full-screen consent dialog whose two text blocks carry tappable, colored links to
 * agreement documents. The agree and cancel views route to AgreeClickListener and
 * DisagreeClickListener, which end in the PrivacyDialogCallback's onEnter or onExit.
 * showParentVerifyDialog opens a guardian-consent dialog whose listeners end in the same callback.
 * Listeners read the callback at tap time, so without setPrivacyDialogCallback a tap only
 * dismisses and records.
 */
package com.tencent.k12.kernel.login.privacy;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCommonDialog;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.login.report.TeenagersProtectReport;

public class PrivacyDialog extends EduCommonDialog {

    /**
     * Used for the follow-up dialogs; it is assigned only after the views and text are set up, and
     * the show methods log and return if it is null.
     */
    private Context context;
    private TextView contentText;
    private TextView sdkTipsText;
    private TextView agreeText;
    private TextView cancelText;
    /**
     * Package-private so the click listeners can read it; it may be null, and each listener that
     * calls it checks first.
     */
    PrivacyDialogCallback callback;

    public PrivacyDialog(Context context) {
        super(context);
        setupDialog(context);
    }

    private void setupDialog(Context context) {
        bindViews(context);
        bindClickListeners();
        setupPrivacyText();
        this.context = context;
    }


    private void bindViews(Context context) {
        View contentView = View.inflate(getContext(), R.layout.dialog_privacy_full_screen, null);
        setContentView(contentView);
        contentText = contentView.findViewById(R.id.contentTv);
        sdkTipsText = contentView.findViewById(R.id.sdkTipsTv);
        agreeText = contentView.findViewById(R.id.agreeTv);
        cancelText = contentView.findViewById(R.id.cancelTv);
        setCloseIvVisible(View.GONE);
        // With both flags off, neither an outside tap nor the back key closes the dialog, so the
        // user must tap agree or cancel.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void bindClickListeners() {
        agreeText.setOnClickListener(new AgreeClickListener(this));
        cancelText.setOnClickListener(new DisagreeClickListener(this));
    }

    /**
     * Asks whether the user meets the age condition. The not-satisfied button leads on to
     * showParentVerifyDialog, and the satisfied button records the teen flag and enters.
     */
    private void showVerifyDialog() {
        if (context == null) {
            LogUtils.e("PrivacyDialog", "showVerifyDialog context is null");
            return;
        }
        EduCustomizedDialog verifyDialog = DialogUtil.createDialog(context,
                getContext().getString(R.string.verify_teen_title),
                getContext().getString(R.string.verify_teen_content),
                getContext().getString(R.string.verify_not_satisfy),
                getContext().getString(R.string.verify_satisfy),
                new VerifyNotSatisfiedListener(this),
                new VerifySatisfiedListener(this));

        verifyDialog.setCancelable(false);
        verifyDialog.show();
        TeenagersProtectReport.exposeTeenDialogReport();
    }

    /**
     * Builds the new dialog on the stored context but reads its strings through getContext().
     * Turning off cancelling leaves its two buttons as the only way out.
     */
    final void showParentVerifyDialog() {
        if (context == null) {
            LogUtils.e("PrivacyDialog", "showParentVerifyDialog context is null");
            return;
        }
        EduCustomizedDialog dialog = DialogUtil.createDialog(context,
                "征求监护人同意",
                getContext().getString(R.string.verify_parent_content),
                getContext().getString(R.string.verify_exit),
                getContext().getString(R.string.verify_parent_agree),
                new ParentDisagreeListener(this),
                new ParentAgreeListener(this));

        dialog.setCancelable(false);
        dialog.show();
        TeenagersProtectReport.exposeParentVerifyDialogReport();
    }

    private void setupPrivacyText() {
        String content = getContext().getString(R.string.privacy_content);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(content);
        //设置部分文字点击事件
        String titleOne = "《示例企鹅辅导用户协议》";
        String urlOne = "https://fudao.example/pc/service_protocol.html";
        // Each setSpan call searches the same string that was appended to the empty builder, so
        // the offsets it finds match the builder's text.
        setSpan(content, titleOne, urlOne, style);

        String titleTwo = "《企鹅辅导隐私政策》";
        String urlTwo = "https://fudao.example/act/privacy_policy.html";
        setSpan(content, titleTwo, urlTwo, style);

        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(style);


        String sdkTips = getContext().getString(R.string.sdk_tips);
        SpannableStringBuilder sdkTipsStyle = new SpannableStringBuilder();
        sdkTipsStyle.append(sdkTips);

        String title3 = "《企鹅辅导第三方SDK目录》";
        String title3Url = "https://fudao.example/act/docs.html?name=third_sdk";
        setSpan(sdkTips, title3, title3Url, sdkTipsStyle);

        String title4 = "《企鹅辅导第三方共享信息清单》";
        String title4Url = "https://fudao.example/act/docs.html?name=third_info";
        setSpan(sdkTips, title4, title4Url, sdkTipsStyle);

        sdkTipsText.setMovementMethod(LinkMovementMethod.getInstance());
        sdkTipsText.setText(sdkTipsStyle);
    }

    /**
     * 给字符串设置链接点击事件
     */
    public void setSpan(String allText, String title, String urlOne, SpannableStringBuilder style) {
        //设置部分文字点击事件
        ClickableSpan clickableSpanOne = new UrlClickableSpan(this, urlOne);
        // Uses the last occurrence of title, which must occur in allText; otherwise startIndex is
        // -1 and setSpan throws. Example: a 12-character title at index 20 gives the range 20 to
        // 32, end exclusive.
        int startIndex = allText.lastIndexOf(title);
        int endIndex = startIndex + title.length();
        style.setSpan(clickableSpanOne, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpanOne = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Same range as the clickable span. The color comes from this span because
        // UrlClickableSpan skips the default link styling.
        style.setSpan(foregroundColorSpanOne, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }


    public void setPrivacyDialogCallback(PrivacyDialogCallback callback) {
        this.callback = callback;
    }


    public interface PrivacyDialogCallback {
        void onEnter();

        void onExit();
    }
}
