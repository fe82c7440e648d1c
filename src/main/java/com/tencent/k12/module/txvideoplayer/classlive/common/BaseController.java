/*
 * Base for player controllers that keep a reference to an EduVodPlayer and the last progress
 * value. setPlayer registers a listener built around this controller, and uninit removes it from
 * whichever player is set at that time. Subclasses supply the show, hide, play, pause, stop and
 * progress reactions.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.IPlayerStateListener;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;

public abstract class BaseController {

    protected static final long DELAY_MS = 600;
    protected EduVodPlayer player = null;
    protected int progress = 0;

    private IPlayerStateListener playerStateListener = new ControllerPlayerStateListener(this);

    public TXPlayVideoHelper playVideoHelper;

    public void init() {
        onInit();
    }

    public void uninit() {
        unregisterPlayerListener();
    }

    /**
     * Only adds the listener. Any earlier player keeps its registration unless uninit ran before
     * the swap.
     */
    public void setPlayer(EduVodPlayer player) {
        this.player = player;
        if (this.player != null) {
            this.player.addPlayerStateListener(playerStateListener);
        }
    }

    public void setPlayVideoHelper(TXPlayVideoHelper playVideoHelper) {
        this.playVideoHelper = playVideoHelper;
    }

    public void updateProgress(int progress) {
        // onProgressChanged runs before the field is updated, so a subclass can compare the new
        // value with this.progress, which still holds the previous one.
        onProgressChanged(progress);
        this.progress = progress;
    }

    public void updateProgressMs(long progressMs) {
    }

    private void unregisterPlayerListener() {
        if (player != null) {
            player.removePlayerStateListener(playerStateListener);
        }
    }

    private void onInit() {

    }

    protected abstract void onShow();

    protected abstract void onProgressChanged(int progress);

    protected abstract void onHide();

    protected abstract void onPlay();

    protected abstract void onPause();

    protected abstract void onStop();
}
