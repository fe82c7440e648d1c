/*
 * LinearLayout that caps its height at width divided by 0.75 when the offered height is at least
 * the width, then measures with the capped size and the original mode. A spec whose height is
 * already smaller than its width passes through untouched.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.common.utils.LogUtils;

public class FixedWHRatioLinearLayout extends LinearLayout {
    private float ratio = 0.75f;
    private float maxHeight = MAX_HEIGHT_LIMIT;
    private static final float MAX_HEIGHT_LIMIT = 40;

    private boolean hasLoggedRatio = false;

    public FixedWHRatioLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FixedWHRatioLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public FixedWHRatioLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = View.MeasureSpec.getMode(heightMeasureSpec);

        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        // Heights below the width are never capped, so that case skips all the work below.
        if (heightSize < widthSize) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // For example width 300 gives a cap of 400; an offered height of 500 becomes 400, while
        // 350 stays 350.
        maxHeight = widthSize / ratio;

        // All three modes apply the same cap, so the result does not depend on the mode.
        if (heightSpec == MeasureSpec.EXACTLY) {
            if (heightSize > maxHeight) {
                heightSize = (int) maxHeight;
            }
        }

        if (heightSpec == MeasureSpec.UNSPECIFIED) {
            if (heightSize > maxHeight) {
                heightSize = (int) maxHeight;
            }
        }

        if (heightSpec == View.MeasureSpec.AT_MOST) {
            if (heightSize > maxHeight) {
                heightSize = (int) maxHeight;
            }
        }

        // Logs only the first capped measure pass of each instance.
        if (!hasLoggedRatio) {
            LogUtils.i("FixedWHRatioLinearLayout", "ratio %s widthSize %s heightSize %s mMaxHeight %s", ratio, widthSize, heightSize, maxHeight);
            hasLoggedRatio = true;
        }

        // Keeps the incoming mode, so an EXACTLY spec stays exact at the capped size.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
