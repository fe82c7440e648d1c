/*
 * Static factories that build a DialogView with a title, a message or inflated custom content, and
 * one or two buttons. Each returns null instead of a dialog when the context or any button
 * listener is null. The dialog is only configured, not shown: the caller must add it as a window,
 * for example through FloatWindowUtils.showCenterFloatWindow, and DialogView.hide() later removes
 * it.
 */
package com.tencent.k12.commonview.FloatWindow;

import android.content.Context;

@SuppressWarnings("unused")
public class DialogViewBuildHeplper {
	public static DialogView createTwoBtnDialogView(Context ctx, String title, String msg,
													String leftBtnText, String rightBtnText,
													DialogView.OnDialogBtnClickListener leftBtnListener,
													DialogView.OnDialogBtnClickListener rightBtnListener) {
		// Title and message may be null or empty; DialogView.setTitle and setMsg then just leave
		// that text hidden.
		if(ctx == null || leftBtnListener == null || rightBtnListener == null) {
			return null;
		}
		DialogView dlg = new DialogView(ctx);
		dlg.setTitle(title);
		dlg.setMsg(msg);
		dlg.setLeftBtn(leftBtnText, leftBtnListener);
		dlg.setRightBtn(rightBtnText, rightBtnListener);
		return dlg;
	}

	public static DialogView createSingleBtnDialogView(Context ctx, String title, String msg,
													   String btnText, DialogView.OnDialogBtnClickListener btnListener) {
		if(ctx == null || btnListener == null) {
			return null;
		}
		DialogView dlg = new DialogView(ctx);
		// setOnlyOneBtn hides the right button and the vertical divider, so the single button is
		// the left one and its clicks report DialogBtn.LEFT.
		dlg.setTitle(title).setMsg(msg).setOnlyOneBtn(btnText, btnListener);
		return dlg;
	}

	public static DialogView createCustomizeDialogViewWithTwoBtns(Context ctx, int contentViewResId, String title,
																  String leftBtnText, String rightBtnText,
																  DialogView.OnDialogBtnClickListener leftBtnListener,
																  DialogView.OnDialogBtnClickListener rightBtnListener) {
		if(ctx == null || leftBtnListener == null || rightBtnListener == null) {
			return null;
		}
		DialogView dlg = new DialogView(ctx);
		// The custom content goes into its own container while the title and button zone stay
		// visible, unlike setFullyCustomized. No message is set, so the message text stays hidden
		// as init leaves it.
		dlg.setCustomizedViewResId(contentViewResId)
			.setTitle(title)
			.setLeftBtn(leftBtnText, leftBtnListener)
			.setRightBtn(rightBtnText, rightBtnListener);
		return dlg;
	}

	public static DialogView createCustomizeDialogViewWithSingleBtn(Context ctx, int contentViewResId, String title,
																	String singleBtnText, DialogView.OnDialogBtnClickListener listener) {
		if(ctx == null || listener == null) {
			return null;
		}
		DialogView dlg = new DialogView(ctx);
		dlg.setCustomizedViewResId(contentViewResId)
			.setTitle(title)
			.setOnlyOneBtn(singleBtnText, listener);
		return dlg;
	}
}
