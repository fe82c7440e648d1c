/*
 * A dialog holding the player's definition choices and volume and screen brightness controls.
 * setDefinitionInfo has to be called before the first show, because onCreate reads definitionList,
 * currentDefinition and isLive to build one text item per definition. Each item is tagged with its
 * VideoDefinition and the current one is highlighted. Volume uses the music stream's range from
 * AudioManager, and brightness uses a 0 to 100 scale; changes are handled by listener classes that
 * receive this dialog. The window covers the whole screen, and a touch released outside rootLayout
 * dismisses it.
 */
package com.tencent.k12.module.txvideoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

import java.util.ArrayList;

public class TXVideoSettingDlg extends Dialog {
    private RelativeLayout rootLayout;
    private LinearLayout definitionContainer;
    private LinearLayout extraLayout;
    private SeekBar volumeSeekBar;
    private SeekBar brightnessSeekBar;
    /**
     * Also cast to Activity in initSeekBars, so the dialog must be created with an Activity
     * context.
     */
    Context context;
    private ArrayList<TVK_IMediaPlayer.VideoDefinition> definitionList;
    private TVK_IMediaPlayer.VideoDefinition currentDefinition;

    public TXVideoSettingDlg(Context context) {
        super(context);
        this.context = context;
    }

    public TXVideoSettingDlg(Context context, int themeResId) {
        super(context, themeResId);
        this.context =  context;
    }

    private boolean isLive;
    public void setDefinitionInfo(TVK_IMediaPlayer.VideoDefinition currentDefinition, ArrayList<TVK_IMediaPlayer.VideoDefinition> definitionList, boolean isLive) {
        this.currentDefinition = currentDefinition;
        this.definitionList = definitionList;
        this.isLive = isLive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txvideo_setting_dialog);

        rootLayout = (RelativeLayout) findViewById(R.id.txvideo_setting_dialog_root_layout);

        definitionContainer = (LinearLayout) findViewById(R.id.txvideo_setting_definition_container);

        extraLayout = (LinearLayout) findViewById(R.id.txvideo_setting_extra_layout);

        brightnessSeekBar = (SeekBar) findViewById(R.id.txvideo_setting_seek_bar_litness);
        volumeSeekBar = (SeekBar) findViewById(R.id.txvideo_setting_seek_bar_volume);

        initSeekBars();

        // The container is hidden with INVISIBLE rather than GONE and set to 50dp, so it still
        // holds its space in the RelativeLayout and the views placed against it keep their
        // positions.
        if (isLive || (definitionList == null) || (currentDefinition == null)) {
            // 直播不显示清晰度
            definitionContainer.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) definitionContainer.getLayoutParams();
            lp.height = Utils.dp2px(50f);
            definitionContainer.setLayoutParams(lp);
        } else {
            boolean isSelectedIndItem = false;
            for(TVK_IMediaPlayer.VideoDefinition item : definitionList) {
                // Entries without a definition ID are skipped; if the current definition has no
                // ID, every entry is skipped and the container stays empty.
                if (item.getDefID() == null || this.currentDefinition.getDefID() == null) {
                    continue;
                }
                TextView definitionItem = new TextView(getContext());
                definitionItem.setTextSize(20);
                definitionItem.setText(TXVideoPlayer.getDefinitionString(item.getName()));
                // A weight of 1 on every item spreads them evenly across the container.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                definitionItem.setLayoutParams(lp1);
                definitionContainer.addView(definitionItem);

                if(isLive == false) {
                    definitionContainer.setClickable(true);
                }else{
                    definitionContainer.setClickable(false);
                }

                definitionItem.setTag(item);
                // IDs are matched by their string form ignoring case, so IDs that differ only in
                // letter case count as the current one.
                if (this.currentDefinition.getDefID().toString().compareToIgnoreCase(item.getDefID().toString()) == 0) {
                    definitionItem.setTextColor(0xff1888EE);
                    isSelectedIndItem = true;
                } else {
                    definitionItem.setTextColor(0xffAAAAAA);
                }
                definitionItem.setOnClickListener(new DefinitionClickListener(this));
            }

            // If no item matched the current definition, this tries to highlight the first child
            // instead.
            if (!isSelectedIndItem) {
                View v = definitionContainer.getChildAt(0);
                TextView tv = null;
                if (v != null) {
                    tv = (TextView)v.findViewById(R.id.txvideo_setting_item_definition);
                    if (tv != null) {
                        tv.setTextColor(0xff1888EE);
                    }
                }

            }
        }
    }

    TVK_IMediaPlayer.VideoDefinition selectedDefinition;
    public TVK_IMediaPlayer.VideoDefinition getSelectDefinition() {
        return selectedDefinition;
    }



    AudioManager audioManager;
    private void initSeekBars() {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // The seek bar's max is the stream's own max, so progress maps directly to a volume index
        // with no scaling.
        int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVol);
        volumeSeekBar.setProgress(volumn);
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

        brightnessSeekBar.setMax(100);

        // A window screenBrightness of -1 means no override, so the system setting is read
        // instead.
        float light = ((Activity)context).getWindow().getAttributes().screenBrightness;
        if (light == -1) {
            //获取系统亮度
            int lightSys = Settings.System.getInt(AppRunTime.getInstance().getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) * 100 / 255;
            brightnessSeekBar.setProgress(lightSys);
        } else {
            // The window value is clamped to 0.01 to 1.0 before scaling: 0.5 gives 50, and 0.001
            // becomes 0.01 and gives 1.
            if (light > 1.0f) {
                light = 1.0f;
            } else if (light < 0.01f) {
                light = 0.01f;
            }
            light = light * 100;
            brightnessSeekBar.setProgress((int)light);
        }

        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
    }



    @Override
    public void show() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHight = dm.heightPixels;

        // Full-screen size keeps the whole screen inside this window, so touches beside the panel
        // reach onTouchEvent below rather than counting as outside the dialog.
        lp.gravity = Gravity.RIGHT;
        lp.height = (int) (1.0 * screenHight);
        lp.width = (int) (1.0 * screenWidth);
        lp.alpha = 1.0f; // 设置本身透明度
        window.setAttributes(lp);

        this.setCanceledOnTouchOutside(true);

        super.show();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Compares the event position with rootLayout's bounds in its parent; the
                // comparisons are strict, so a release exactly on an edge also dismisses.
                if (event.getX() > rootLayout.getLeft() && event.getX() < rootLayout.getRight()
                        && (event.getY() > rootLayout.getTop() && event.getY() < rootLayout.getBottom())) {

                } else {
                    dismiss();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

}
