/*
 * RadioGroup that calls an overridable hook after every layout pass.
 */
package com.tencent.kapalaiadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class KapalaiRadioGroupBase extends RadioGroup {

    public KapalaiRadioGroupBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KapalaiRadioGroupBase(Context context) {
        super(context);
    }

    /**
     * No-op by default; subclasses override it to act after the children have been positioned.
     */
    protected void afterLayout() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout, so the child bounds are already final.
        afterLayout();
    }
}
