/*
 * A horizontal message input bar. Each of its three constructors inflates the bar's layout into
 * itself and then sets up the text field with long-click, a visible cursor and the MsgTextBuilder
 * editable factory.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.coursemsg.misc.MsgTextBuilder;

/**
 * 消息输入栏布局
 */
public class InputLinearLayout extends LinearLayout {
    private EditText inputEditText;
    private Context context;
    /**
     * 构造函数
     * @param context Context
     */
    public InputLinearLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造函数
     * @param context Context
     * @param attrs Attrs
     */
    public InputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造函数
     * @param context Context
     * @param attrs Attrs
     * @param defStyle int
     */
    public InputLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化布局
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        // With attachToRoot true, the inflated children are added directly to this layout, so the
        // lookups in bindViews can find them; bindViews must run after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_inputbar, this, true);
        // Turning off clip-to-padding lets child views draw into this layout's padding area.
        this.setClipToPadding(false);
        this.setOrientation(HORIZONTAL);
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        this.setMinimumHeight((int)getResources().getDimension(R.dimen.message_inputbar_height));
        bindViews();
    }

    /**
     * 绑定view，处理行为
     */
    private void bindViews() {
        inputEditText = (EditText) this.findViewById(R.id.input);
        inputEditText.setLongClickable(true);
        inputEditText.setCursorVisible(true);
        // Every Editable that the field creates for its text comes from MsgTextBuilder.factory.
        inputEditText.setEditableFactory(MsgTextBuilder.factory);
        // 让隐藏的占位 view 获得焦点
        View back_view = findViewById(R.id.focus_holder_view);
        // Because focus goes to the placeholder, the input field is not the focused view when the
        // bar first appears.
        back_view.requestFocus();
    }
}
