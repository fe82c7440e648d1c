package com.tencent.k12.module.localschool.live.centerarea;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.widget.LiveAVHorizontalController;
import com.tencent.k12.module.localschool.playback.OSPlaybackAVHorizontalController;
import com.tencent.k12.module.txvideoplayer.classlive.common.ExpandChatView;
import com.tencent.k12.module.txvideoplayer.widget.PlaybackAVHorizontalController;

/**
 * Wraps an inflated expand-chat button with a red-dot badge and implements ExpandChatView for both
 * live and playback horizontal controllers. The constructor inflates the layout and caches the
 * icon and the badge. Either setAVHorizontalController overload then mounts the root view centred
 * in the controller's right-back container and registers a hide listener that routes back to the
 * stored click listener. Because performExpandClick calls clickListener directly,
 * setOnClickListener must run before any hide event arrives. Showing or hiding the button always
 * clears the badge.
 */
public class OSExpandChatView implements ExpandChatView {

    private FrameLayout rightBackContainer;
    ImageView expandIcon;
    /**
     * Kept so a hide event from the controller can replay the same click the user would trigger.
     */
    View.OnClickListener clickListener;
    private View rootView;
    private View redPointView;

    public OSExpandChatView(Activity activity) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_expand_chat_view, null);
        expandIcon = (ImageView) rootView.findViewById(R.id.iv_expand_chat_view);
        expandIcon.setImageResource(R.drawable.sg_icon_expand_chat_view);
        redPointView = rootView.findViewById(R.id.iv_expand_chat_view_redpoint);
    }


    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // The listener is applied and stored together, so the replayed click and the real click
        // use the same instance.
        if (rootView != null) {
            rootView.setOnClickListener(listener);
            this.clickListener = listener;
        }
    }

    @Override
    public void show(boolean isShown) {
        if (rootView == null) {
            return;
        }

        // The badge is reset on every visibility change, so a pending red dot disappears whether
        // the button is shown or hidden.
        showRedPoint(false);
        if (isShown) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRedPoint(boolean isShown) {
        if (redPointView == null) {
            return;
        }

        if (isShown) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAVHorizontalController(LiveAVHorizontalController liveHorizontalController) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The right-back view is cast to FrameLayout, and the centre gravity places the button in
        // the middle of it.
        rightBackContainer = (FrameLayout) liveHorizontalController.getRightBackView();
        // The button is added each time an overload runs. The controller is then cast to the
        // OS-specific type to attach the hide listener.
        rightBackContainer.addView(rootView, params);
        ((OSLiveAVHorizontalController) liveHorizontalController).setHideListener(new OSHideChatListener(this));
    }

    @Override
    public void setAVHorizontalController(PlaybackAVHorizontalController liveHorizontalController) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        rightBackContainer = (FrameLayout) liveHorizontalController.getRightBackView();
        // The playback variant wires the hide event to performExpandClick through a lambda instead
        // of OSHideChatListener.
        rightBackContainer.addView(rootView, params);
        ((OSPlaybackAVHorizontalController) liveHorizontalController).setHideListener(() -> performExpandClick());
    }

    /**
     * 触发展开按钮的点击
     */
    private void performExpandClick() {
        // Passes the icon as the clicked view, although the listener was registered on the root
        // view. clickListener must already be set.
        clickListener.onClick(expandIcon);
    }
}
