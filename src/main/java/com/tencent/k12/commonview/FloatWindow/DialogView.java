package com.tencent.k12.commonview.FloatWindow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;

/**
 * Dialog content shown in a floating window. Creating it does not show it, and it removes itself
 * from its window on the home, back or menu key.
 */
public class DialogView extends FloatWindowView {
	public enum DialogBtn {
		LEFT,
		RIGHT
	}

	public interface OnDialogBtnClickListener {
		void onClick(DialogView dlg, DialogBtn btn);
	}

	private TextView mTitleTextView;
	private TextView mMsgTextView;
	private Button mLeftBtn;
	private Button mRightBtn;

	OnDialogBtnClickListener mLeftClickListener; 	// 左按钮响应
	OnDialogBtnClickListener mRightClickListener;	// 右按钮响应

	public DialogView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context ctx) {
		// With a null context nothing is inflated and every view field stays null, so callers must
		// pass a non-null context.
		if(ctx  == null) {
			return;
		}
		LayoutInflater.from(ctx).inflate(R.layout.dialog_simple_layout, this);

		mTitleTextView = (TextView) findViewById(R.id.dialog_title);
		mMsgTextView = (TextView) findViewById(R.id.dialog_msg_text);
		mLeftBtn = (Button) findViewById(R.id.dialog_left_btn);
		mRightBtn = (Button) findViewById(R.id.dialog_right_btn);

		// gravity
		View rootView = findViewById(R.id.dialog_root_view);
		// The layout root is inflated as a direct child of this FrameLayout, so its params are
		// FrameLayout params. CENTER is ORed in and keeps any other gravity bits set in the
		// layout.
		FrameLayout.LayoutParams params = (LayoutParams) rootView.getLayoutParams();
		params.gravity |= Gravity.CENTER;

		mLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are read at click time, so they can be set or replaced after
				// construction. While a listener is null the button does nothing.
				if(mLeftClickListener != null) {
					mLeftClickListener.onClick(DialogView.this, DialogBtn.LEFT);
				}
			}
		});

		mRightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mRightClickListener != null) {
					mRightClickListener.onClick(DialogView.this, DialogBtn.RIGHT);
				}
			}
		});

		// 默认不显示标题、内容
		mTitleTextView.setVisibility(View.GONE);
		mMsgTextView.setVisibility(View.GONE);

		// Home events arrive only when the context is an Activity, because only then does
		// FloatWindowView register its receiver.
		setOnHomeKeyListener(new OnHomeKeyListener() {
			@Override
			public void onHomeKeyDown() {
				onHomeKey();
			}
		});

		// dispatchKeyEvent calls this for both back and menu, once per press, on key up.
		setOnBackKeyListener(new OnBackKeyListener() {
			@Override
			public void onBackKeyDown() {
				onBackKey();
			}
		});
	}

	final void onHomeKey() {
		Log.i("Dialog1", "homekey");
		this.hide();
	}

	final void onBackKey() {
		Log.i("Dialog1", "backkey");
		this.hide();
	}

	/**
	 * The view is hidden first and then removed from the window manager. If removal fails, for
	 * example on a second call, the exception is caught and only logged.
	 */
	public void hide() {
		this.setVisibility(View.GONE);
		FloatWindowUtils.removeFloatWindow(this);
	}

	/**
	 * 全定制布局，此布局窗口宽度与屏幕相同，用户可自定义内容布局，标题和左右按钮都将不显示
	 * 
	 * @param resId
	 *            :布局id
	 */
	DialogView setFullyCustomized(int resId) {
		// The custom content is added before the divider and button zone are hidden. The title
		// keeps whatever visibility setTitle gave it, which is hidden by default.
		this.setCustomizedViewResId(resId);
		findViewById(R.id.dialog_horz_divider).setVisibility(View.GONE);
		findViewById(R.id.dialog_bottom_btn_zone).setVisibility(View.GONE);
		return this;
	}

	/**
	 * 立即创建布局，并添加到RootView中。可通过findViewById()查找控件。
	 * 
	 * @param resId
	 *            :布局id
	 */
	DialogView setCustomizedViewResId(int resId) {
		LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the layout_ attributes of the resource root, so the
		// view gets LinearLayout default params. Each call appends one more view to the container.
		View view = factory.inflate(resId, null);
		LinearLayout customizedViewLy = (LinearLayout) findViewById(R.id.customized_view_layout);
		customizedViewLy.setVisibility(View.VISIBLE);
		customizedViewLy.addView(view);
		return this;
	}

	/**
	 * 定制窗口背景
	 * 
	 * @param drawable
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public DialogView setCustomizedBackground(Drawable drawable) {
		View rootView = findViewById(R.id.dialog_root_view);
		rootView.setBackgroundDrawable(drawable);
		return this;
	}

	/**
	 * 定制窗口背景
	 * 
	 * @param resId
	 * @return
	 */
	public DialogView setCustomizedBackground(int resId) {
		setCustomizedBackground(getContext().getResources().getDrawable(resId));
		return this;
	}

	/**
	 * 设置标题文本, 为空时不显示
	 * @param title
	 * @return
	 */
	public DialogView setTitle(String title) {
		mTitleTextView.setText(title);
		// A null or empty title hides the view; any other text shows it.
		mTitleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		return this;
	}

	/**
	 * 设置标题文本, 为空时不显示
	 * @param resId
	 */
	public void setTitle(int resId) {
		// Unlike the String overload, this returns void and cannot be chained. The same applies to
		// the other int overloads that return void.
		setTitle(getContext().getString(resId));
	}

	/**
	 * 设置msg文字
	 * @param msg
	 */
	public DialogView setMsg(String msg) {
		mMsgTextView.setText(msg);
		mMsgTextView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
		return this;
	}

	/**
	 * 设置msg文字
	 * @param resId
	 * @return
	 */
	public DialogView setMsg(int resId) {
		setMsg(getContext().getString(resId));
		return this;
	}

	/**
	 * 设置左按钮点击办法
	 * @param listener
	 */
	public DialogView setLeftBtnClickListener(OnDialogBtnClickListener listener) {
		mLeftClickListener = listener;
		return this;
	}

	/**
	 * 设置右按钮点击办法
	 * @param listener
	 */
	public DialogView setRightBtnClickListener(OnDialogBtnClickListener listener) {
		mRightClickListener = listener;
		return this;
	}

	/**
	 * 左按钮文本
	 * @param text
	 * @return
	 */
	public DialogView setLeftBtnText(String text) {
		mLeftBtn.setText(text);
		return this;
	}

	/**
	 * 左按钮文本
	 * @param resId
	 */
	public void setLeftBtnText(int resId) {
		setLeftBtnText(getContext().getString(resId));
	}

	/**
	 * 右按钮文本
	 * @param text
	 * @return
	 */
	public DialogView setRightBtnText(String text) {
		mRightBtn.setText(text);
		return this;
	}

	/**
	 * 右按钮文本
	 * @param resId
	 */
	public void setRightBtnText(int resId) {
		setRightBtnText(getContext().getString(resId));
	}

	/**
	 * 左按钮文本及响应办法
	 * @param text
	 * @param listener
	 */
	public DialogView setLeftBtn(String text, OnDialogBtnClickListener listener) {
		setLeftBtnText(text);
		setLeftBtnClickListener(listener);
		return this;
	}

	/**
	 * 左按钮文本及响应办法
	 * @param text
	 * @param listener
	 */
	public void setLeftBtn(int text, OnDialogBtnClickListener listener) {
		setLeftBtnText(text);
		setLeftBtnClickListener(listener);
	}

	/**
	 * 右按钮文本及响应办法
	 * @param text
	 * @param listener
	 */
	public DialogView setRightBtn(String text, OnDialogBtnClickListener listener) {
		setRightBtnText(text);
		setRightBtnClickListener(listener);
		return this;
	}

	/**
	 * 右按钮文本及响应办法
	 * @param text
	 * @param listener
	 */
	public void setRightBtn(int text, OnDialogBtnClickListener listener) {
		setRightBtnText(text);
		setRightBtnClickListener(listener);
	}

	/**
	 * 左按钮文本颜色
	 * @param color 为Color.GRAY
	 * @return
	 */
	public DialogView setLeftBtnColor(int color) {
		mLeftBtn.setTextColor(color);
		return this;
	}

	/**
	 * 左按钮文本颜色，通过ColorStateList
	 * @param colorStateList 通过如下方法创建：
	 *                       ColorStateList colorList = new ColorStateList(
	 new int[][]{
	 new int[]{-android.R.attr.state_enabled},
	 new int[]{}
	 },
	 new int[] {
	 Color.RED,
	 Color.GREEN
	 }
	 );
	 * @return
	 */
	public DialogView setLeftBtnColorStateList(ColorStateList colorStateList) {
		mLeftBtn.setTextColor(colorStateList);
		return this;
	}

	/**
	 * 右按钮文本颜色
	 * @param color 为Color.GRAY
	 * @return
	 */
	public DialogView setRightBtnColor(int color) {
		mRightBtn.setTextColor(color);
		return this;
	}

	/**
	 * 右按钮文本颜色，通过ColorStateList
	 * @param colorStateList 通过如下方法创建：
	 *                       ColorStateList colorList = new ColorStateList(
	 new int[][]{
	 new int[]{-android.R.attr.state_enabled},
	 new int[]{}
	 },
	 new int[] {
	 Color.RED,
	 Color.GREEN
	 }
	 );
	 * @return
	 */
	public DialogView setRightBtnColorStateList(ColorStateList colorStateList) {
		mRightBtn.setTextColor(colorStateList);
		return this;
	}

	/**
	 * 设置唯一按钮，并作为确认按钮显示
	 * @param text
	 * @param listener
	 */
	public DialogView setOnlyOneBtn(String text, OnDialogBtnClickListener listener) {
		// The single button is the left one. The right button and the vertical divider are hidden,
		// so clicks report LEFT and enableOnlyOneBtn acts on this button.
		mLeftBtn.setText(text);
		mLeftBtn.setBackgroundResource(R.drawable.dialog_alert_btn_bg);
		mLeftClickListener = listener;
		findViewById(R.id.dialog_vert_divider).setVisibility(View.GONE);
		mRightBtn.setVisibility(View.GONE);
		return this;
	}

	/**
	 * 设置消息显示方式为多行显示
	 * @param lines 最多显示行数
	 */
	public DialogView setMsgMaxLines(int lines) {
		// setSingleLine(false) resets the maximum line count, so it must run before setMaxLines or
		// the limit would be lost.
		mMsgTextView.setSingleLine(false);
		mMsgTextView.setMaxLines(lines);
		return this;
	}

	/**
	 * 消息显示方向
	 * @param gravity 如：Gravity.LEFT
	 * @return
	 */
	public DialogView setMsgPosition(int gravity) {
		mMsgTextView.setGravity(gravity);
		return this;
	}

	/**
	 * 按钮是否可用
	 * @param enable
	 * @return
	 */
	public DialogView enableLeftBtn(boolean enable) {
		mLeftBtn.setEnabled(enable);
		return this;
	}

	/**
	 * 按钮是否可用
	 * @param enable
	 * @return
	 */
	public DialogView enableRightBtn(boolean enable) {
		mRightBtn.setEnabled(enable);
		return this;
	}

	/**
	 * 按钮是否可用
	 * @param enable
	 * @return
	 */
	public DialogView enableOnlyOneBtn(boolean enable) {
		// This relies on setOnlyOneBtn using the left button as the single button.
		return enableLeftBtn(enable);
	}
}
