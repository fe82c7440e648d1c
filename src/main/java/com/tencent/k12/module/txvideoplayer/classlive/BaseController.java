/*
 * Base for player UI controllers: once setPlayer registers its state listener on an EduVodPlayer,
 * player events are forwarded to the abstract show hooks that subclasses implement, and uninit
 * removes that listener again. updateProgress passes each new progress value to onProgressChanged
 * and then records it in the shared progress field.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import com.tencent.edu.eduvodsdk.player.BasePlayerStateListener;
import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.IPlayerStateListener;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;

public abstract class BaseController {
    protected TXPlayVideoHelper playVideoHelper;    // 视频播放帮助类
    protected EduVodPlayer player = null;           // VOD 播放器
    protected int progress = 0;                     // 当前的播放器进度值

    protected static final long DEFAULT_TIMEOUT_MS = 600;

    /**
     * Preparing and buffering both lead to showLoading; other callbacks of BasePlayerStateListener
     * are not overridden here.
     */
    private IPlayerStateListener playerStateListener = new BasePlayerStateListener() {

        @Override
        public void onPreparing() {
            showLoading();
        }

        @Override
        public void onPlaying() {
            showPlaying();
        }

        @Override
        public void onLoading() {
            showLoading();
        }

        @Override
        public void onSeekComplete() {
            showSeekComplete();
        }

        @Override
        public void onPaused() {
            showPaused();
        }

        @Override
        public void onFinished() {
            showFinished();
        }
    };


    /**
     * 初始化控制器
     */
    public void init() {
        onInit();
    }

    /**
     * 反初始化，注销播放器监听
     */
    public void uninit() {
        removeListener();
    }

    /**
     * 设置VOD播放器，并注册状态监听
     *
     * @param vodplayer vod播放器
     */
    public void setPlayer(EduVodPlayer vodplayer) {
        // Only the new player gets the listener; a previously set player is not detached, so call
        // uninit before swapping players. Passing null clears the field and registers nothing.
        player = vodplayer;
        if (player != null) {
            player.addPlayerStateListener(playerStateListener);
        }
    }

    /**
     * 设置播放帮助器
     *
     * @param helper TXPlayVideoHelper实例
     */
    public  void setPlayVideoHelper(TXPlayVideoHelper helper){
        playVideoHelper = helper;
    }

    public void updateProgress(int progress) {
        // The hook runs before the field is updated, so inside onProgressChanged this.progress
        // still holds the previous value, e.g. 40 while moving to 45.
        onProgressChanged(progress);
        this.progress = progress;
    }

    /***
     * 更新进度
     */
    public void updateProgressMs(long postionMs){
        // 默认啥都不做
    }

    /**
     * 初始化控制器
     */
    private void onInit() {
    }

    /***
     * 注销监听者
     */
    private void removeListener() {
        // Removes the same listener instance that setPlayer added; with no player set this does
        // nothing.
        if (player!=null) {
            player.removePlayerStateListener(playerStateListener);
        }
    }

    // 弹出loading态
    protected abstract void showLoading();

    // 设置进度值
    protected abstract void onProgressChanged(int progress);

    // 弹出正在播放状态
    protected abstract void showPlaying();

    // 弹出暂停态
    protected abstract void showPaused();

    // 显示播放完毕态
    protected abstract void showFinished();

    // 弹出seek完毕态
    protected abstract void showSeekComplete();

}
