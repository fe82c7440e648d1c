/*
 * Lets the user pick a playback rate from five radio buttons for 0.8, 1, 1.25, 1.5 and 2, all
 * sharing one PlaySpeedCheckedListener. A tap reaches onSpeedSelected, which passes the rate to
 * the registered OnClickPlaySpeedListener and then hides the panel. setSelectedPlaySpeed syncs the
 * buttons to a rate coming from outside. While it runs it raises selectingPlaySpeed so the
 * listener does not report that change back as a tap.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.playspeed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.tencent.k12.R;

/**
 * VideoPlaySpeedSettingView:  点播倍数设置view
 */
public class VideoPlaySpeedSettingView {

    private static final String TAG = "VideoPlaySpeedSettingView";

    /**
     * The index order is shared with PlaySpeedCheckedListener's switch and with
     * setSelectedPlaySpeed, so reordering it changes which rate each button applies.
     */
    float[] speedValues = {0.8f, 1, 1.25f, 1.5f, 2};
    private RadioButton speed08Button;
    private RadioButton speed1Button;
    private RadioButton speed125Button;
    private RadioButton speed15Button;
    private RadioButton speed2Button;

    /**
     * One instance serves all five buttons and tells them apart by view id.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new PlaySpeedCheckedListener(this);

    private OnClickPlaySpeedListener playSpeedListener;

    // true while setSelectedPlaySpeed checks a button, so that check is not taken for a tap
    boolean selectingPlaySpeed;

    // 点播倍数view的根布局
    private View rootView;


    /**
     * Expects the root to contain all five buttons, because each found view gets the listener
     * directly.
     */
    public VideoPlaySpeedSettingView(View rootView) {
        this.rootView = rootView;

        speed08Button = (RadioButton) this.rootView.findViewById(R.id.rb_vod_play_speed_0_8);
        speed1Button = (RadioButton) this.rootView.findViewById(R.id.rb_vod_play_speed_1);
        speed125Button = (RadioButton) this.rootView.findViewById(R.id.rb_vod_play_speed_1_25);
        speed15Button = (RadioButton) this.rootView.findViewById(R.id.rb_vod_play_speed_1_5);
        speed2Button = (RadioButton) this.rootView.findViewById(R.id.rb_vod_play_speed_2);

        speed08Button.setOnCheckedChangeListener(checkListener);
        speed1Button.setOnCheckedChangeListener(checkListener);
        speed125Button.setOnCheckedChangeListener(checkListener);
        speed15Button.setOnCheckedChangeListener(checkListener);
        speed2Button.setOnCheckedChangeListener(checkListener);
    }

    /**
     * The external callback runs before the panel hides. With no listener set, a tap only hides
     * the panel.
     */
    final void onSpeedSelected(float speedValue) {
        if (playSpeedListener != null) {
            playSpeedListener.selectPlaySpeed(speedValue);
        }
        show(false);
    }

    public View getRootView(){
        return rootView;
    }

    /**
     * 显示或者隐藏点播倍数view
     *
     * @param isShow true:显示
     */
    public void show(boolean isShow) {
       if (rootView == null) {
           return;
       }

        if (isShow) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the root's layout params to FrameLayout.LayoutParams, so the root must sit in a
     * FrameLayout. Height is always forced to MATCH_PARENT.
     */
    public void setWidthByLP(int width) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        lp.width = width;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rootView.setLayoutParams(lp);
    }


    /**
     * Floats are matched within 0.01, so 1.249 selects the 1.25 button. A rate outside the list
     * changes no button. The matching button is checked.
     */
    public void setSelectedPlaySpeed(float playSpeedRate) {
        // setChecked calls the change listener synchronously, so the flag must be raised before
        // checking and lowered after it.
        selectingPlaySpeed = true;
        // Each tolerance window is 0.01 wide while neighbouring values are at least 0.25 apart, so
        // at most one branch can match. For example, 0.805 differs from 0.8 by 0.005 and selects
        // the 0.8 button.
        if (Math.abs(playSpeedRate - speedValues[0]) < 0.01) {
            speed08Button.setChecked(true);
        } else if (Math.abs(playSpeedRate - speedValues[1]) < 0.01) {
            speed1Button.setChecked(true);
        } else if (Math.abs(playSpeedRate - speedValues[2]) < 0.01) {
            speed125Button.setChecked(true);
        } else if (Math.abs(playSpeedRate - speedValues[3]) < 0.01) {
            speed15Button.setChecked(true);
        } else if (Math.abs(playSpeedRate - speedValues[4]) < 0.01) {
            speed2Button.setChecked(true);
        }
        selectingPlaySpeed = false;
    }

    public void setOnClickPlaySpeedListener(OnClickPlaySpeedListener onClickPlaySpeedListener) {
        this.playSpeedListener = onClickPlaySpeedListener;
    }

    /**
     * Receives one of the speedValues entries, for example 1.5f.
     */
    public interface OnClickPlaySpeedListener{
        void selectPlaySpeed(float playSpeed);

    }
}
