/*
 * Puts a 24dp badge image at the top-right corner of the anchor view, inside the root view. The
 * image is created on the first successful show and only toggled visible or gone afterwards, so
 * its position is worked out once and does not follow later moves of the anchor. Shows do nothing
 * until both anchor and root are set.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

public class SGBestImageView extends FixedPositionView {
    private static final String TAG = "SGBestImageView";
    private ImageView bestImageView;
    public SGBestImageView(Context cxt) {
        super(cxt);
    }

    @Override
    public void showCenterView() {
        LogUtils.d(TAG, "showCenterView %s  %s", anchorView, rootView);
        if (anchorView == null) {
            return;
        }

        if (rootView == null) {
            return;
        }

        if (bestImageView != null) {
            bestImageView.setVisibility(View.VISIBLE);
            return;
        }

        int[] rootLocation = new int[2];
        rootView.getLocationOnScreen(rootLocation);
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);

        bestImageView = new ImageView(context);
        bestImageView.setImageResource(R.drawable.sg_icon_best);
        rootView.addView(bestImageView);
        // The params come from rootView's defaults when the image is added, so the cast requires
        // rootView to be a FrameLayout or subclass.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bestImageView.getLayoutParams();
        layoutParams.width = Utils.dp2px(24);
        layoutParams.height = Utils.dp2px(24);
        bestImageView.setLayoutParams(layoutParams);
        // Subtracting the root's screen position converts to root coordinates; adding the width
        // minus 24dp aligns the badge's right edge with the anchor's, e.g. root at 100, anchor at
        // 300, width 200, badge 72px gives x = 328.
        bestImageView.setX(anchorLocation[0] - rootLocation[0] + anchorView.getWidth() - Utils.dp2px(24));
        bestImageView.setY(anchorLocation[1] - rootLocation[1]);
        LogUtils.d(TAG, "root x %s y %s, anchor x %s y %s", rootLocation[0], rootLocation[1], anchorLocation[0], anchorLocation[1]);
    }

    @Override
    public void hideCenterView() {
        // Before the first show there is no image, so hiding is a no-op.
        if (bestImageView == null) {
            return;
        }
        bestImageView.setVisibility(View.GONE);
    }
}
