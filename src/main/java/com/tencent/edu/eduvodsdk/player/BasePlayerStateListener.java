/*
 * Every one of the seven callbacks, onFailed included, has an empty body that reads no argument,
 * so a subclass overrides only the states it needs and the rest do nothing.
 */
package com.tencent.edu.eduvodsdk.player;

/**
 * Ignores every state; subclasses override the states they need.
 */
public class BasePlayerStateListener implements IPlayerStateListener {
    @Override
    public void onPreparing() {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onFailed(int code, int subCode, String message) {
    }
}
