/*
 * Shows the refresh guide by inflating layout_guide_refresh into this FrameLayout from each
 * constructor, with no state or later calls needed.
 */
package com.tencent.k12.module.newbieguide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;

/*
* @className: RefreshGuideView
* @description: 刷新的指引
* */
public class RefreshGuideView extends FrameLayout {

    private View guideView;

    public RefreshGuideView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RefreshGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreshGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated unattached and added at index 0, below any other children; each
     * further call adds another copy.
     */
    public void initView() {
        guideView = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_refresh, this, false);
        addView(guideView, 0);
    }
}
