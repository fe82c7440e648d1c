/*
 * Shows the player's extra controls (a definition label, a speed label and a sign-up image) and
 * keeps them in step with an EduVodPlayer. init binds the player and the sign-up button.
 * setPlayVideoInfo stores the video helper and runs initUI, which fills the definition label and
 * attaches click listeners. setSelectDefinition and setSelectPlaySpeed update the labels later.
 * The chosen speed is kept as an index into two parallel arrays, and unInit detaches the
 * player-state listener that init added.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.IPlayerStateListener;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;

/**
 * <p>
 * 播放器控制条扩展View
 * 内含倍速设置、清晰度设置选择项、报名按钮
 */
public class TXPlayerControlPanelExtView extends FrameLayout {
    private final static String TAG = "TXPlayerControlPanelExtView";
    TextView definitionView;
    TextView speedView;
    EduVodPlayer player;
    private ImageView signUpView;
    private TXPlayVideoHelper playVideoHelper;

    /**
     * Index into both playSpeeds and speedLabels; it starts at 0, so getPlaySpeed returns 0.8
     * until setSelectPlaySpeed runs.
     */
    private int speedIndex = 0;
    /**
     * Parallel to speedLabels: both arrays must keep the same length and order, because one index
     * reads from both.
     */
    float[] playSpeeds = {0.8f, 1.0f, 1.25f, 1.5f, 2.0f};
    String[] speedLabels = {"0.8X","倍速","1.25X","1.5X","2.0X"};
    OnClickListener signUpClickListener = new BuyCourseClickListener(this);

    public TXPlayerControlPanelExtView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout; an instance built with the Context-only
     * constructor has no child views for findViewById to find.
     */
    public TXPlayerControlPanelExtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_txplayer_ctrlpanelext_view, this);
    }

    /**
     * 绑定播放器并初始化报名按钮
     */
    public void init(EduVodPlayer player) {
        this.player = player;
        // Paired with unInit, which removes this same listener object.
        this.player.addPlayerStateListener(playerStateListener);
        setSignUpState(false);
        this.signUpView = (ImageView) findViewById(R.id.player_notify_signup);
        signUpView.setOnClickListener(signUpClickListener);
    }

    public void unInit() {
        if (this.player != null) {
            this.player.removePlayerStateListener(playerStateListener);
        }
    }

    /**
     * 根据当前播放信息初始化界面显示
     */
    public void initUI() {
        // Needs both a helper and its current video info; the player from init is also
        // dereferenced below, so init must run before setPlayVideoInfo.
        if (this.playVideoHelper == null
        || this.playVideoHelper.getCurrentPlayVideoInfo() == null) {
            return;
        }
        definitionView = (TextView) findViewById(R.id.tv_select_definition);
        definitionView.setText(player.getDefinitionString(this.playVideoHelper.getCurrentPlayVideoInfo().definition));
        definitionView.setOnClickListener(new ControlPanelClickListener(this));

        speedView = (TextView) findViewById(R.id.tv_select_speedradio);
        speedView.setOnClickListener(new ExtraClickListener(this));
    }

    /**
     * 根据播放速度计算倍率列表索引
     */
    private int indexOfSpeed(float speed) {
        int count = playSpeeds.length;
        for (int i=0; i < count; ++i) {
            float tmpSpeed = playSpeeds[i];
            // Matches within 0.01 rather than by exact float equality; a value in no slot, such as
            // 1.3, falls to index 1, the 1.0 speed, whose label is the plain speed caption.
            if (Math.abs(speed - tmpSpeed) < 0.01) {
                return i;
            }
        }
        return 1;
    }

    public void setPlayVideoInfo(TXPlayVideoHelper playVideoHelper) {
        this.playVideoHelper = playVideoHelper;
        this.initUI();
    }

    /**
     * 根据报名状态控制报名按钮显示
     */
    public void setSignUpState(boolean state) {
        Log.i("scopetest", "state is " + (state ? "true" : "false"));
        Log.i("scopetest", "view is " + (signUpView != null ? "not null" : "null") );
        // Does nothing while signUpView has not yet been looked up by init.
        if (signUpView != null)
            signUpView.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取当前播放倍率对应的播放倍速值
     */
    public float getPlaySpeed() {
        return playSpeeds[speedIndex];
    }

    /**
     * 点击清晰度按钮事件监听
     */
    View.OnClickListener definitionClickListener = null;
    /**
     * Only stored; nothing in this class invokes definitionClickListener or speedClickListener.
     */
    public void setOnClickDefinitionListener(View.OnClickListener listener) {
        definitionClickListener = listener;
    }

    /**
     * 点击播放速度按钮事件监听
     */
    View.OnClickListener speedClickListener = null;
    public void setOnClickPlaySpeedListener(View.OnClickListener listener) {
        speedClickListener = listener;
    }

    /**
     * 设置清晰度为指定ID
     * @param selectDefn
     */
    public void setSelectDefinition(String selectDefn) {
        // definitionView exists only after initUI has run with video info, so earlier calls are
        // logged and dropped.
        if (definitionView == null || this.player == null) {
            LogUtils.e(TAG, "setSelectDefinition failed, because null pointer");
            return;
        }
        LogUtils.d(TAG, "select to defn:%s", selectDefn);
        String name = this.player.getDefinitionString(selectDefn);
        definitionView.setText(name);
    }

    /**
     * 设置播放倍速
     * @param playSpeedValue
     */
    public void setSelectPlaySpeed(float playSpeedValue) {
        // For example 1.25 gives index 2 and the label 1.25X, and getPlaySpeed then returns 1.25.
        int index = indexOfSpeed(playSpeedValue);
        speedIndex = index;
        String name = speedLabels[index];
        LogUtils.d(TAG, "select to playSpeed:%s, index:%s, playSpeed:%s", playSpeedValue, index, name);
        speedView.setText(name);
    }

    /**
     * 当前设置专属的播放器事件监听
     */
    private IPlayerStateListener playerStateListener = new PlayingStateListener(this);

    /**
     *  设置清晰度可见
     */
    public void setDefinitionSelectViewVisible(boolean show) {
        // GONE rather than INVISIBLE, so the hidden label frees its space in the layout; this is a
        // no-op before initUI.
        if (definitionView != null) {
            definitionView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
