/*
 * Default action bar inflated from a layout, with a back button on the left, a centre container
 * holding the title, and a right-hand container for extra views. Changes that can alter the side
 * widths post a task that later calls adjustCenterViewMargins, which offsets the centre area by
 * the difference between the two sides. setWindowStyle maps a style object onto the title color,
 * back-icon style and background color. getBackgroundColor returns the last background it set, or
 * 0 before any.
 */
package com.tencent.edu.framework.app;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.edu.framework.R;

public class CommonActionBar extends RelativeLayout implements IActionBar {
    public static final int STYLE_WHITE = 0;
    public static final int STYLE_GRAY = 1;
    public static final int STYLE_BLACK = 2;
    protected Context context;
    private RelativeLayout centerViewContainer;
    private LinearLayout rightContainer;
    private ImageButton backButton;
    // 中间的标题栏
    private TextView titleView;
    private int backgroundColor;

    public CommonActionBar(Context context) {
        super(context);
        this.context = context;
        initViews();
        // Bound after initViews because it needs backButton. setBackBtnClickListener replaces this
        // default.
        bindBackButton();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.ef__common_actionbar, this);
        backButton = (ImageButton) findViewById(R.id.ef__action_bar_back);
        centerViewContainer = findViewById(R.id.ef__center_view_container);
        titleView = findViewById(R.id.ef__action_bar_title);
        rightContainer = findViewById(R.id.ef__action_right);
    }

    /**
     * 调整中间部分view的margin
     */
    final void adjustCenterViewMargins() {
        // Reads the current widths, so the result only holds after layout, which is why callers
        // post it instead of calling it directly.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) centerViewContainer.getLayoutParams();
        int leftWidth = backButton.getWidth();
        int rightWidth = rightContainer.getWidth();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度让其自适应
        // Example: a 120 px back button and a 200 px right container give leftMargin 80 and
        // rightMargin 0. Equal widths give 0 on both sides.
        if (leftWidth < rightWidth) { // 增加leftMargin
            layoutParams.leftMargin = rightWidth - leftWidth;
            layoutParams.rightMargin = 0;
        } else { // 增加rightMargin
            layoutParams.rightMargin = leftWidth - rightWidth;
            layoutParams.leftMargin = 0;
        }
        centerViewContainer.setLayoutParams(layoutParams);
    }

    public void setBackBtnClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new ActionBarBackClickListener(this));
    }

    public void addRightView(View view) {
        if (rightContainer != null) {
            rightContainer.addView(view);
            // Posted so the margins are recomputed after the new view has been measured.
            post(new ActionBarRelayoutTask(this));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title); // 设置标题的时候要调整左右边距
        post(new ActionBarTitleRelayoutTask(this));
    }

    @Override
    public void setWindowStyle(WindowStyle windowStyle) {
        // "light" gives a black title, a black back icon and a white background. Any other
        // non-empty style gives a white title and icon on the primary color.
        if (!TextUtils.isEmpty(windowStyle.actionBarStyle)) {
            if ("light".equals(windowStyle.actionBarStyle)) {
                setTitleColor(getResources().getColor(R.color.ef__black));
                setBackButtonStyle(STYLE_BLACK);
                backgroundColor = getResources().getColor(R.color.ef__white);
                setBackgroundColor(backgroundColor);
            } else {
                setTitleColor(getResources().getColor(R.color.ef__white));
                setBackButtonStyle(STYLE_WHITE);
                backgroundColor = getResources().getColor(R.color.primary_color);
                setBackgroundColor(backgroundColor);
            }
        }
        if (!TextUtils.isEmpty(windowStyle.title)) {
            setTitle(windowStyle.title);
        }
        // Explicit colors are applied after the style, so they override it. Color.parseColor
        // throws on a string it cannot parse.
        if (!TextUtils.isEmpty(windowStyle.titleColor)) {
            setTitleColor(Color.parseColor(windowStyle.titleColor));
        }
        if (!TextUtils.isEmpty(windowStyle.actionBarColor)) {
            backgroundColor = Color.parseColor(windowStyle.actionBarColor);
            setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setTitle(int titleResId) {
        setTitle(getContext().getResources().getText(titleResId));
    }

    public void setTitleColor(int titleColorResource){
        titleView.setTextColor(titleColorResource);
    }

    public void setBackButtonStyle(int backButtonStyle) {
        if (backButton == null) {
            return;
        }
        switch (backButtonStyle) {
            case STYLE_WHITE:
                backButton.setImageResource(R.drawable.ef__action_back_drawable);
                break;
            case STYLE_GRAY:
                backButton.setImageResource(R.drawable.ef__action_back_drawable_gray);
                break;
            case STYLE_BLACK:
                backButton.setImageResource(R.drawable.ef__action_back_drawable_black);
                break;
            // An unknown style leaves the current icon unchanged.
            default:
                break;
        }
    }

    @Override
    public View getContentView() {
        // The bar is its own content view, which ActionBarContainer adds to its frame.
        return this;
    }
}
