/*
 * Wraps a panel of three radio buttons for standard, high and super definition. Checking a button
 * goes through DefinitionCheckedListener to notifyDefinitionSelected, which forwards the
 * definition string to the registered listener and hides the panel. Checking also happens through
 * setSelectedDefinition. Callers register the receiver with setOnClickDefinitionListener and mark
 * the current definition with setSelectedDefinition.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.definition;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.tencent.k12.R;

/**
 * Vod 播放清晰度设置
 */
public class VideoDefinitionSettingView {

    private static final String TAG = "VideoDefinitionSettingView";

    private View rootView;
    private RadioButton sdButton;
    private RadioButton hdButton;
    private RadioButton shdButton;

    // 标清、高清、超清的自定义标识
    String[] definitions = new String[] { "sd", "hd", "shd" };

    /**
     * Shared by all three buttons. It indexes definitions by position, so that array must keep the
     * sd, hd, shd order.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new DefinitionCheckedListener(this);

    private OnClickDefinitionListener listener;

    /**
     * The root view must contain all three button ids. A missing id leaves a null button, and
     * setting its listener then fails.
     */
    public VideoDefinitionSettingView(View rootView) {
        this.rootView = rootView;
        sdButton = (RadioButton) this.rootView.findViewById(R.id.rb_video_vod_sd_definition);
        hdButton = (RadioButton) this.rootView.findViewById(R.id.rb_video_vod_hd_definition);
        shdButton = (RadioButton) this.rootView.findViewById(R.id.rb_video_vod_shd_definition);

        // 监听事件
        sdButton.setOnCheckedChangeListener(checkedChangeListener);
        hdButton.setOnCheckedChangeListener(checkedChangeListener);
        shdButton.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * The panel is hidden even when no listener is registered.
     */
    final void notifyDefinitionSelected(String definition) {
        if (listener != null) {
            listener.selectDefinition(definition);
        }
        show(false);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * setChecked fires the checked listener when the state changes, so this also notifies the
     * listener and hides the panel. An unknown string, or the button that is already checked,
     * changes nothing.
     */
    public void setSelectedDefinition(String definition) {
        if (TextUtils.equals(definition, definitions[0])) {     // 标清
            sdButton.setChecked(true);
        } else if (TextUtils.equals(definition, definitions[1])) { // 高清
            hdButton.setChecked(true);
        } else if (TextUtils.equals(definition, definitions[2])) { // 超清
            shdButton.setChecked(true);
        }
    }

    /**
     * Does nothing when there is no root view. Hiding uses GONE, so the hidden panel takes no
     * layout space.
     */
    public void show(boolean shown) {
        if (rootView == null) {
            return;
        }
        if (shown) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * The cast requires the root view's layout params to be FrameLayout params. Only the width
     * varies; the height always fills the parent.
     */
    public void setWidthByLP(int width) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rootView.setLayoutParams(layoutParams);
    }

    public void setOnClickDefinitionListener(OnClickDefinitionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives one of the strings sd, hd or shd.
     */
    public interface OnClickDefinitionListener {
        void selectDefinition(String defn);
    }
}
