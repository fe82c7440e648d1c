/*
 * Frame built entirely in code that centres a 32dp round avatar and overlays a 16dp camera icon
 * near its lower right. getPicView hands the avatar out to callers and records that it was taken.
 * setVisibility then uses that flag to decide whether the camera icon is hidden.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.RoundImageView;

public class ClassOverView extends FrameLayout {
    private RoundImageView cameraView;
    private RoundImageView avatarView;
    /**
     * Once set by getPicView it never goes back to false, so from then on setVisibility stops
     * hiding the camera icon.
     */
    private boolean picViewTaken = false;
    public ClassOverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ClassOverView(@NonNull Context context) {
        this(context, null);
    }

    public ClassOverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.sg_bg_blue));
        avatarView = new RoundImageView(context, Utils.dp2px(32), Utils.dp2px(32));
        avatarView.setImageResource(R.drawable.sg_icon_student_empty);
        LayoutParams params = new LayoutParams(Utils.dp2px(32), Utils.dp2px(32), Gravity.CENTER);
        addView(avatarView, params);

        cameraView = new RoundImageView(context, Utils.dp2px(16), Utils.dp2px(16));
        cameraView.setImageResource(R.drawable.sg_student_camera);
        LayoutParams cameraParams = new LayoutParams(Utils.dp2px(16), Utils.dp2px(16), Gravity.CENTER);
        // Under Gravity.CENTER these margins move the icon 8dp right and 8dp down from the centre,
        // so the 16dp icon covers the avatar's lower-right quarter.
        cameraParams.leftMargin = Utils.dp2px(8);
        cameraParams.topMargin = Utils.dp2px(8);
        addView(cameraView, cameraParams);
    }

    public ImageView getPicView() {
        picViewTaken = true;
        return avatarView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only ever hides the camera icon; nothing here sets it back to VISIBLE, and hiding the
        // whole view leaves the icon as it was.
        if (visibility == VISIBLE && !picViewTaken) {
            cameraView.setVisibility(GONE);
        }
    }
}
