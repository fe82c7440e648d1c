/*
 * Shows the eye-protection guide: each constructor inflates layout_guide_eyeprotection into this
 * FrameLayout, so the guide is in place as soon as the view exists.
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
* @className: EyeProtectionGuideView
* @description: 护眼模式指引提示view
* */
public class EyeProtectionGuideView extends FrameLayout {

    private View guideView;

    public EyeProtectionGuideView(@NonNull Context context) {
        super(context);
        initView();
    }

    public EyeProtectionGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EyeProtectionGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated with this view as parent but not attached, so its layout params suit
     * a FrameLayout. It is then added at index 0, below any other children, and each further call
     * adds another copy.
     */
    public void initView() {
        guideView = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_eyeprotection, this, false);
        addView(guideView, 0);
    }
}
