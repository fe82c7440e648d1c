/*
 * A dialog that binds the title, message and two buttons of its layout each time setContentView is
 * called. Chained setters fill those views, add custom content or change the background. Button
 * taps only call the matching listener, so closing the dialog is up to that listener, and the back
 * key goes to its own listener when one is set. Most setters use the bound views or the simple
 * layout's ids directly, so that layout must be set first.
 */
package com.tencent.k12.commonview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;

/**
 * 标题、消息、左右按钮的通用对话框，布局为 R.layout.dialog_simple_layout（见 DialogUtil）。
 * 按钮的监听在点击时读取，为null时按钮什么也不做。
 */
public class EduCustomizedDialog extends BaseDialog {

    public enum DialogBtn {
        LEFT,
        RIGHT
    }

    public interface OnDialogBtnClickListener {
        void onClick(DialogInterface dialog, DialogBtn clickBtn);
    }

    public interface OnDialogBackPressedListener {
        void onBackPress(DialogInterface dialog);
    }

    private TextView mTitleTextView;
    private TextView mMsgTextView;
    private Button mLeftBtn;
    private Button mRightBtn;

    OnDialogBtnClickListener mLeftClickListener;     // 左按钮响应
    OnDialogBtnClickListener mRightClickListener;    // 右按钮响应
    OnDialogBackPressedListener mBackPressedListener;

    public EduCustomizedDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after the layout is set keeps the cached views in step with the current
        // layout.
        bindViews();
    }

    /**
     * 只有简单布局含有标题、消息和按钮；其它布局时这些控件为null
     */
    private void bindViews() {
        mTitleTextView = (TextView) findViewById(R.id.dialog_title);
        mMsgTextView = (TextView) findViewById(R.id.dialog_msg_text);
        mLeftBtn = (Button) findViewById(R.id.dialog_left_btn);
        mRightBtn = (Button) findViewById(R.id.dialog_right_btn);
        // If either button is missing, nothing is wired, and the title and message keep whatever
        // visibility the layout gives them.
        if (mLeftBtn == null || mRightBtn == null) {
            return;
        }
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a later setLeftBtn or setOnlyOneBtn takes
                // effect without rebinding.
                if (mLeftClickListener != null) {
                    mLeftClickListener.onClick(EduCustomizedDialog.this, DialogBtn.LEFT);
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightClickListener != null) {
                    mRightClickListener.onClick(EduCustomizedDialog.this, DialogBtn.RIGHT);
                }
            }
        });
        // 默认不显示标题、内容
        mTitleTextView.setVisibility(View.GONE);
        mMsgTextView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 设置了返回键监听时由它处理，对话框不自动关闭
        if (keyCode == KeyEvent.KEYCODE_BACK && mBackPressedListener != null) {
            mBackPressedListener.onBackPress(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public EduCustomizedDialog setOnBackPressListener(OnDialogBackPressedListener listener) {
        mBackPressedListener = listener;
        return this;
    }

    /**
     * 全定制布局，标题和按钮区都不显示
     */
    public EduCustomizedDialog setFullyCustomized(int resId) {
        setCustomizedViewResId(resId);
        // These ids belong to the simple layout, so that layout must already be set.
        findViewById(R.id.dialog_horz_divider).setVisibility(View.GONE);
        findViewById(R.id.dialog_bottom_btn_zone).setVisibility(View.GONE);
        return this;
    }

    /**
     * 立即创建布局并加到内容区，之后可通过findViewById()查找控件
     */
    public EduCustomizedDialog setCustomizedViewResId(int resId) {
        // Inflating with a null parent drops the layout_ attributes of the inflated root, so the
        // container gives it default LinearLayout params.
        View view = LayoutInflater.from(getContext()).inflate(resId, null);
        LinearLayout customizedViewLy = (LinearLayout) findViewById(R.id.customized_view_layout);
        customizedViewLy.setVisibility(View.VISIBLE);
        // Views are appended, so calling this twice shows both layouts one after the other.
        customizedViewLy.addView(view);
        return this;
    }

    /**
     * 定制窗口背景
     */
    public EduCustomizedDialog setCustomizedBackground(Drawable drawable) {
        findViewById(R.id.dialog_root_view).setBackground(drawable);
        return this;
    }

    public EduCustomizedDialog setCustomizedBackground(int resId) {
        return setCustomizedBackground(getContext().getResources().getDrawable(resId));
    }

    public Button getLeftBtn() {
        return mLeftBtn;
    }

    public Button getRightBtn() {
        return mRightBtn;
    }

    public TextView getMsgTextView() {
        return mMsgTextView;
    }

    /**
     * 设置标题文本, 为空时不显示
     */
    public EduCustomizedDialog setTitle(String title) {
        mTitleTextView.setText(title);
        // An empty or null title hides the view, the same rule setMsg uses.
        mTitleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 设置msg文字, 为空时不显示
     */
    public EduCustomizedDialog setMsg(CharSequence msg) {
        mMsgTextView.setText(msg);
        mMsgTextView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public EduCustomizedDialog setLeftBtn(String text, OnDialogBtnClickListener listener) {
        mLeftBtn.setText(text);
        mLeftClickListener = listener;
        return this;
    }

    public EduCustomizedDialog setRightBtn(String text, OnDialogBtnClickListener listener) {
        // Only the text and listener change; visibility is untouched, so a right button hidden by
        // setOnlyOneBtn stays hidden.
        mRightBtn.setText(text);
        mRightClickListener = listener;
        return this;
    }

    public EduCustomizedDialog setLeftBtnColor(int color) {
        mLeftBtn.setTextColor(color);
        return this;
    }

    /**
     * 设置唯一按钮：用左按钮显示，右按钮和竖分割线隐藏，点击时回调 LEFT
     */
    public EduCustomizedDialog setOnlyOneBtn(String text, OnDialogBtnClickListener listener) {
        mLeftBtn.setText(text);
        // The single button gets the alert background in place of its usual one.
        mLeftBtn.setBackgroundResource(R.drawable.dialog_alert_btn_bg);
        mLeftClickListener = listener;
        findViewById(R.id.dialog_vert_divider).setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        return this;
    }

    public EduCustomizedDialog setMsgMaxLines(int lines) {
        // Single-line mode would cap the message at one line whatever maxLines says, so it is
        // turned off first.
        mMsgTextView.setSingleLine(false);
        mMsgTextView.setMaxLines(lines);
        return this;
    }
}
