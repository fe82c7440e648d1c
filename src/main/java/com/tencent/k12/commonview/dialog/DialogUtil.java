/*
 * Factory methods that build EduCustomizedDialog instances with a shared style and content layout.
 * Most factories start from one of two private builders, each pairing a theme with its layout: the
 * default pair, or the QUI pair used only by createOneBtnQUIDialog. They then set title, message
 * and buttons through chained setters. Overloads without a title forward null to the full variant.
 * createCustomizedThemeDialog is the exception: it applies the caller's theme and sets no content
 * view, leaving the layout to the caller.
 */
package com.tencent.k12.commonview.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;

/**
 * 快速创建EduCustomizedDialog对象，统一对dialog进行样式设置 ！！！
 *
 */
public class DialogUtil {
    /**
     * Pairs SimpleDialog with dialog_simple_layout; every factory except the QUI and theme
     * variants starts here.
     */
    private static EduCustomizedDialog createDialogInternal(Context context) {
        EduCustomizedDialog dialog = new EduCustomizedDialog(context, R.style.SimpleDialog);
        dialog.setContentView(R.layout.dialog_simple_layout);
        return dialog;
    }

    private static EduCustomizedDialog createQUIDialogInternal(Context context) {
        EduCustomizedDialog dialog = new EduCustomizedDialog(context, R.style.SimpleDialogQui);
        dialog.setContentView(R.layout.dialog_simple_layout_qui);
        return dialog;
    }

    public static EduCustomizedDialog createDialog(Context context, String title, String msg, String leftText, String rightText,
                                                   EduCustomizedDialog.OnDialogBtnClickListener leftClickListener, EduCustomizedDialog.OnDialogBtnClickListener rightClickListener) {
        EduCustomizedDialog dialog = createDialogInternal(context);
        // Each setter returns the dialog for chaining, and setCanceledOnTouchOutside ends the
        // chain, so a touch outside the window does not cancel the dialog.
        dialog.setTitle(title).setMsg(msg).setLeftBtn(leftText, leftClickListener).setRightBtn(rightText, rightClickListener).setCanceledOnTouchOutside(false);
        // Title and message are joined without a separator, e.g. title "Hi" and msg "Ok" log as
        // title:Himsg:Ok.
        LogUtils.i("EduCustomizedDialog", "title:" + title + "msg:" + msg);
        return dialog;
    }


    public static EduCustomizedDialog createOneBtnDialog(Context context, String title, String msg, String btnText, EduCustomizedDialog.OnDialogBtnClickListener clickListener) {
        EduCustomizedDialog dialog = createDialogInternal(context);
        dialog.setTitle(title).setMsg(msg).setOnlyOneBtn(btnText, clickListener).setCanceledOnTouchOutside(false);
        LogUtils.i("EduCustomizedDialog", "title:" + title + "msg:" + msg);
        return dialog;
    }

    public static EduCustomizedDialog createOneBtnDialog(Context context, String title, String msg, String btnText, boolean autoDismiss) {
        EduCustomizedDialog.OnDialogBtnClickListener listener = null;
        // With autoDismiss true, the button gets a listener that only dismisses the dialog; with
        // false, null is passed on as the listener to the five-argument overload.
        if (autoDismiss) {
            listener = new EduCustomizedDialog.OnDialogBtnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn clickBtn) {
                    dialog.dismiss();
                }
            };
        }
        return createOneBtnDialog(context, title, msg, btnText, listener);
    }

    public static EduCustomizedDialog createCustomizedDialog(Context context, int customizedViewResId, String title, String leftText, String rightText,
                                                             EduCustomizedDialog.OnDialogBtnClickListener leftClickListener, EduCustomizedDialog.OnDialogBtnClickListener rightClickListener) {
        EduCustomizedDialog dialog = createDialogInternal(context);
        dialog.setCustomizedViewResId(customizedViewResId).setTitle(title).setLeftBtn(leftText, leftClickListener).setRightBtn(rightText, rightClickListener).setCanceledOnTouchOutside(false);
        LogUtils.i("EduCustomizedDialog", "title:" + title);
        return dialog;
    }

    public static EduCustomizedDialog createCustomizedDialog(Context context, int customizedViewResId, String leftText, String rightText,
                                                             EduCustomizedDialog.OnDialogBtnClickListener leftClickListener, EduCustomizedDialog.OnDialogBtnClickListener rightClickListener) {
        // A null title reaches setTitle; how that is shown is up to EduCustomizedDialog.
        return createCustomizedDialog(context, customizedViewResId, null, leftText, rightText, leftClickListener, rightClickListener);
    }

    public static EduCustomizedDialog createCustomizedOneBtnDialog(Context context, int customizedViewResId, String title, String btnText, EduCustomizedDialog.OnDialogBtnClickListener clickListener) {
        EduCustomizedDialog dialog = createDialogInternal(context);
        // Unlike the other button factories, this chain never calls
        // setCanceledOnTouchOutside(false), so the dialog keeps its default behavior for touches
        // outside.
        dialog.setCustomizedViewResId(customizedViewResId).setTitle(title).setOnlyOneBtn(btnText, clickListener);
        LogUtils.i("EduCustomizedDialog", "title:" + title);
        return dialog;
    }

    public static EduCustomizedDialog createCustomizedOneBtnDialog(Context context, int customizedViewResId, String btnText, EduCustomizedDialog.OnDialogBtnClickListener clickListener) {
        return createCustomizedOneBtnDialog(context, customizedViewResId, null, btnText, clickListener);
    }

    public static EduCustomizedDialog createFullyCustomizedDialog(Context context, int customizedViewResId) {
        EduCustomizedDialog dialog = createDialogInternal(context);
        // Only the custom layout is applied here: no title, message or buttons are set.
        dialog.setFullyCustomized(customizedViewResId);
        return dialog;
    }

    public static EduCustomizedDialog createCustomizedThemeDialog(Context context, int themeId) {
        // Skips both private builders, so no content view is set and the caller must supply one.
        return new EduCustomizedDialog(context, themeId);
    }

    public static EduCustomizedDialog createOneBtnQUIDialog(Context context, String title, String msg, String btnText, EduCustomizedDialog.OnDialogBtnClickListener clickListener) {
        // Single-button variant built from SimpleDialogQui and its own layout, and logged under a
        // separate tag.
        EduCustomizedDialog dialog = createQUIDialogInternal(context);
        dialog.setTitle(title).setMsg(msg).setOnlyOneBtn(btnText, clickListener).setCanceledOnTouchOutside(false);
        LogUtils.i("EduCustomizedQUIDialog", "title:" + title + "msg:" + msg);
        return dialog;
    }
}
