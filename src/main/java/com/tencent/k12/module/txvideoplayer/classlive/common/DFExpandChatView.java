/*
 * Default ExpandChatView, backed by a view already in the layout. It finds the expand icon and
 * red-point views inside the given root, routes clicks from the icon, and shows or hides the root
 * and the red point with VISIBLE and GONE. Both setAVHorizontalController overloads do nothing
 * here.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import android.view.View;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.widget.LiveAVHorizontalController;
import com.tencent.k12.module.txvideoplayer.widget.PlaybackAVHorizontalController;

public class DFExpandChatView implements ExpandChatView {

    private ImageView expandIcon;
    private View redPointView;
    private View rootView;

    public DFExpandChatView(View view) {
        // The root must be non-null, since its children are looked up at once. A missing child id
        // leaves that field null, and each method checks for null before use.
        rootView = view;
        expandIcon = rootView.findViewById(R.id.iv_expand_chat_view);
        redPointView = rootView.findViewById(R.id.iv_expand_chat_view_redpoint);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (null != expandIcon) {
            expandIcon.setOnClickListener(listener);
        }
    }

    @Override
    public void show(boolean b) {
        if (null == rootView) {
            return;
        }
        // Showing or hiding always clears the red point first. A caller that wants it visible
        // after show must call showRedPoint(true) afterwards.
        showRedPoint(false);

        if (b) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRedPoint(boolean show) {
        if (null == redPointView) {
            return;
        }

        if (show) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAVHorizontalController(LiveAVHorizontalController controller) {
    }

    @Override
    public void setAVHorizontalController(PlaybackAVHorizontalController controller) {

    }

}
