/*
 * Broadcasts each player state callback to every listener registered in the bucket, so one bucket
 * can be registered on a player in place of many listeners. Each method iterates while holding the
 * bucket's own monitor. Subclasses override single callbacks and call super to keep the broadcast.
 */
package com.tencent.edu.eduvodsdk.player;

import com.tencent.edu.utils.ListenerBucket;

public class PlayerListenerBucket extends ListenerBucket<IPlayerStateListener> implements IPlayerStateListener {

    @Override
    public void onPreparing() {
        // Holding the monitor serializes dispatches coming from different threads, so a listener
        // that blocks here delays every other event.
        synchronized (this) {
            for (IPlayerStateListener listener : this.get()) {
                listener.onPreparing();
            }
        }
    }

    @Override
    public void onPlaying() {
        synchronized (this) {
            for (IPlayerStateListener listener : this.get()) {
                listener.onPlaying();
            }
        }
    }

    @Override
    public void onLoading() {
        synchronized (this) {
            for (IPlayerStateListener listener : this.get()) {
                listener.onLoading();
            }
        }
    }

    @Override
    public void onSeekComplete() {
        synchronized (this) {
            for (IPlayerStateListener listener : this.get()) {
                listener.onSeekComplete();
            }
        }
    }

    @Override
    public void onPaused() {
        synchronized (this) {
            for (IPlayerStateListener listener : this.get()) {
                listener.onPaused();
            }
        }
    }

    @Override
    public void onFinished() {
        synchronized (this) {
            for (IPlayerStateListener listener : this.get()) {
                listener.onFinished();
            }
        }
    }

    @Override
    public void onFailed(int code, int subCode, String message) {
        synchronized (this) {
            for (IPlayerStateListener listener : this.get()) {
                listener.onFailed(code, subCode, message);
            }
        }
    }
}
