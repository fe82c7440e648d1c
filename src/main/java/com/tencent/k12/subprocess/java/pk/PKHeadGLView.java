/*
 * A FrameLayout that inflates the PK head layout into itself and remembers the uin it shows.
 * Callers can hide the placeholder image, post a head bitmap to the UI thread, and give every
 * child the same pixel size. checkLayoutParams accepts only FrameLayout.LayoutParams, and
 * adjustSize relies on that before it casts.
 */
package com.tencent.k12.subprocess.java.pk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;

public class PKHeadGLView extends FrameLayout {
    private final String logTag = "PKHeadGLView";
    private String uin;
    private boolean isOtherSide = false;
    /**
     * Placeholder image from the inflated layout. It is null if the layout has no view with that
     * id, which is why hideDefaultHeadView checks it.
     */
    ImageView emptyHeadView;

    public PKHeadGLView(@NonNull Context context, boolean isOtherSide) {
        super(context);
        this.isOtherSide = isOtherSide;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly here, so
        // adjustSize later walks exactly those children.
        LayoutInflater.from(context).inflate(R.layout.layout_student_pk_head_view, this);
        emptyHeadView = (ImageView) findViewById(R.id.pk_stud_head_empty_view);
    }

    public void hideDefaultHeadView() {
        if (emptyHeadView != null) {
            emptyHeadView.setVisibility(GONE);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // LayoutParams here resolves to the nested FrameLayout.LayoutParams, so params of any
        // other type are refused.
        if (p instanceof LayoutParams) {
            return true;
        } else {
            return false;
        }
    }

    public void setHeadImage(Bitmap bmp) {
        // May be called from any thread. The bitmap is handed to SetHeadBitmapRunnable, which is
        // posted so the view is changed on the UI thread.
        ThreadMgr.postToUIThread(new SetHeadBitmapRunnable(this, bmp));
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getUin() {
        return uin;
    }

    public void adjustSize(int width, int height) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // Children whose params fail the check are skipped, so the cast below cannot fail. The
            // width and height are absolute pixels and replace any match-parent or wrap-content
            // value.
            if (checkLayoutParams(params)) {
                LayoutParams layoutParams = (LayoutParams) params;
                layoutParams.width = width;
                layoutParams.height = height;
                v.setLayoutParams(layoutParams);
            }
        }
    }
}
