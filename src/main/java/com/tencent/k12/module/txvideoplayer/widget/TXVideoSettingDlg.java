/*
 * Settings dialog with volume and brightness seek bars and, when allowed, a row of definition
 * choices. Callers pass the current definition and the options through setDefinitionInfo before
 * the first show, since onCreate reads them to build the row. Volume is read from the music stream
 * and brightness from the window or the system setting. show registers a receiver for
 * volume-change broadcasts, dismiss unregisters it, and a touch released outside the settings area
 * closes the dialog.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.txvideoplayer.player.TXVideoPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.DefnInfo;

import java.util.ArrayList;

public class TXVideoSettingDlg extends Dialog {
    Context context;
    private RelativeLayout touch_area;
    private LinearLayout section_selector;
    private LinearLayout section_brightness;
    SeekBar volume_bar;
    private SeekBar brightness_bar;
    private DefnInfo cur_defn_info;
    DefnInfo select_defn_info;
    private ArrayList<DefnInfo> optional_defn_list;
    AudioManager mAudioManager;
    /**
     * When true, onCreate hides the definition row instead of building it.
     */
    private boolean defnotHandle = false;
    /**
     * Non-null only between show and dismiss.
     */
    private VolumeChangeReceiver volumnReceiver;

    public TXVideoSettingDlg(Context context, int theme) {
        super(context, theme);

        this.context = context;
    }

    public TXVideoSettingDlg(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must precede the first show, because onCreate reads these values once while it builds the
     * layout.
     */
    public void setDefinitionInfo(DefnInfo defn_info, ArrayList<DefnInfo> optional_defn_list, boolean defNotHandle) {
        cur_defn_info = defn_info;
        this.optional_defn_list = optional_defn_list;
        this.defnotHandle = defNotHandle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txv_setting_layout);

        touch_area = (RelativeLayout) findViewById(R.id.touchbackground);
        section_selector = (LinearLayout) findViewById(R.id.definition_selector);
        section_brightness = (LinearLayout) findViewById(R.id.brightrness_container);
        brightness_bar = (SeekBar) findViewById(R.id.brightness_bar);
        volume_bar = (SeekBar) findViewById(R.id.volumn_bar);

        initSeekBars();

        // Builds one TextView per usable option; null entries and entries with id 0 are skipped,
        // and if the current definition's id is 0 every entry is skipped. Each view is tagged with
        // its DefnInfo and gets a DefinitionClickListener.
        if (!defnotHandle && optional_defn_list != null && cur_defn_info != null) {
            boolean is_find = false;
            for (int i = 0; i < optional_defn_list.size(); ++i) {
                DefnInfo info = optional_defn_list.get(i);
                if (info == null || info.getmDefnId() == 0 || cur_defn_info.getmDefnId() == 0) {
                    continue;
                }

                TextView text = new TextView(getContext());
                text.setTextSize(18);
                text.setText(TXVideoPlayer.getDefinitionString(info.getmDefnName()));
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    llp.leftMargin = Utils.dp2px(40);
                }
                text.setLayoutParams(llp);

                section_selector.addView(text);
                section_selector.setClickable(!defnotHandle);
                text.setTag(info);
                // The option whose id matches the current one is coloured 0xff00c340; all others
                // are black.
                if (cur_defn_info.getmDefnId() == info.getmDefnId()) {
                    text.setTextColor(0xff00c340);
                    is_find = true;
                } else {
                    text.setTextColor(Color.BLACK);
                }
                text.setOnClickListener(new DefinitionClickListener(this));
            }

            // With no match, looks for R.id.definition_selector_text under the first child and
            // highlights it if found.
            if (!is_find) {
                TextView selectText = null;
                View v = section_selector.getChildAt(0);
                if (v != null) {
                    selectText = (TextView) v.findViewById(R.id.definition_selector_text);
                }
                if (selectText != null) {
                    selectText.setTextColor(0xff00c340);
                }
            }
        } else {
            // INVISIBLE keeps the row's space in the layout, and its height is then fixed at 50dp.
            section_selector.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) section_selector.getLayoutParams();
            rlp.height = Utils.dp2px(50);
            section_selector.setLayoutParams(rlp);
        }
    }

    public DefnInfo getSelectDefinition() {
        return select_defn_info;
    }

    final void initVolume() {
        //得到系统服务提供的AudioManager对象引用
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //初始化SeekBar
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The bar's range equals the stream's step count, so progress maps one to one to volume
        // steps; e.g. max 15 and current 7 sets progress 7 of 15.
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        volume_bar.setMax(maxVolume);
        volume_bar.setProgress(currentVolume);
    }

    private void initBrightness() {
        brightness_bar.setMax(100);
        // A window value of -1 means the window does not override brightness, so the system
        // setting (0 to 255) is scaled to 0 to 100; e.g. 128 gives 128*100/255 = 50 after integer
        // division. The cast needs the context to be an Activity.
        float cur_brightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
        if (cur_brightness == -1) {
            int cur_bri = Settings.System.getInt(
                    AppRunTime.getInstance().getApplication().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 0);
            cur_bri = cur_bri * 100 / 255;
            brightness_bar.setProgress(cur_bri);
        } else {
            // Override values are clamped to 0.01..1 before scaling, so 0.005 shows as 1 and
            // anything above 1 shows as 100.
            if (cur_brightness > 1) {
                cur_brightness = 1;
            } else if (cur_brightness < 0.01f) {
                cur_brightness = 0.01f;
            }
            int cur_bri = (int) (cur_brightness * 100);
            brightness_bar.setProgress(cur_bri);
        }
    }

    private void initSeekBars() {
        initVolume();
        volume_bar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

        initBrightness();
        brightness_bar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        // Registered on each show and removed in dismiss, so the receiver is only registered while
        // the dialog is showing.
        registerVolumnReceiver();
        super.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 点击设置区域以外时关闭
                if (event.getX() > touch_area.getLeft() && event.getX() < touch_area.getRight()
                        && event.getY() > touch_area.getTop() && event.getY() < touch_area.getBottom()){

                } else {
                    dismiss();
                }

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void dismiss() {
        unregisterReceiver();

        super.dismiss();
    }

    private void registerVolumnReceiver() {
        volumnReceiver = new VolumeChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getContext().registerReceiver(volumnReceiver, filter);
    }

    public void unregisterReceiver() {
        // The null check and reset let this run again, e.g. on a second dismiss, without a second
        // unregister call.
        if (volumnReceiver != null) {
            getContext().unregisterReceiver(volumnReceiver);
        }
        volumnReceiver = null;
    }
}
