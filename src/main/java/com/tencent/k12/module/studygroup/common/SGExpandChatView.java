/*
 * Expand-chat button placed in the right back area of a live or playback horizontal video
 * controller. It inflates its own layout with an icon and a red-dot badge and shows or hides them
 * on request. It keeps the click listener so that a controller's hide-chat callback can replay a
 * click on the icon through that same listener. Attaching to a controller adds the button,
 * centred, to the controller's right back view and registers the matching hide listener.
 */
package com.tencent.k12.module.studygroup.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.widget.LiveAVHorizontalController;
import com.tencent.k12.module.studygroup.live.centerarea.SGLiveAVHorizontalController;
import com.tencent.k12.module.studygroup.playback.centerarea.SGPlaybackAVHorizontalController;
import com.tencent.k12.module.txvideoplayer.classlive.common.ExpandChatView;
import com.tencent.k12.module.txvideoplayer.widget.PlaybackAVHorizontalController;

public class SGExpandChatView implements ExpandChatView {
    private FrameLayout rightBackContainer;
    private View rootView;
    private View redPointView;
    View.OnClickListener clickListener;
    ImageView expandIcon;

    public SGExpandChatView(Activity activity) {
        // Inflated with no parent; the root view is attached only when a controller is set.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_expand_chat_view, null);
        expandIcon = (ImageView) rootView.findViewById(R.id.iv_expand_chat_view);
        expandIcon.setImageResource(R.drawable.sg_icon_expand_chat_view);
        redPointView = rootView.findViewById(R.id.iv_expand_chat_view_redpoint);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is stored along with being set on the view, so the hide listeners replay
        // the same handler the button uses.
        if (rootView != null) {
           rootView.setOnClickListener(listener);
            this.clickListener = listener;
        }
    }

    @Override
    public void show(boolean isShow) {
        if (rootView == null) {
            return;
        }
        // Showing or hiding the button always clears the red dot first.
        showRedPoint(false);
        if (isShow) {
            rootView.setVisibility(View.VISIBLE);

        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRedPoint(boolean isShow) {
        if (redPointView == null) {
            return;
        }
        if (isShow) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAVHorizontalController(LiveAVHorizontalController avHorizontalController) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // The right back view must be a FrameLayout and the controller an
        // SGLiveAVHorizontalController, or the casts throw. A view can have only one parent, so a
        // second call on the same instance throws IllegalStateException.
        rightBackContainer = (FrameLayout) avHorizontalController.getRightBackView();
        rightBackContainer.addView(rootView, lp);
        ((SGLiveAVHorizontalController) avHorizontalController).setHideListener(new ExpandChatHideListener(SGExpandChatView.this));
    }

    @Override
    public void setAVHorizontalController(PlaybackAVHorizontalController avHorizontalController)
    {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // Same attachment for playback, except that the playback hide listener is registered.
        rightBackContainer = (FrameLayout) avHorizontalController.getRightBackView();
        rightBackContainer.addView(rootView, lp);
        ((SGPlaybackAVHorizontalController) avHorizontalController).setHideListener(new PlaybackExpandChatHideListener(SGExpandChatView.this));
    }
}
