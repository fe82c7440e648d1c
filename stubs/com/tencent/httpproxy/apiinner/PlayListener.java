package com.tencent.httpproxy.apiinner;

/**
 * Stand-in for the download proxy's play listener: what the play manager reports about a play.
 */
public interface PlayListener {
    long getDuration();

    int getState();

    void onData(int type, Object data);

    void onErrorMessage(int type, int code, String message);

    void onMessage(int type, String message);

    long onBufferEnd();

    void onCompleted(int playId);

    void onInfo(String key, String value);

    void onNotice(String notice);

    Object onReport(int type, Object first, Object second, Object third);

    void onStateChanged(int playId, int state);

    void onStatusChanged(int playId, int status, int extra);

    void onStat(String key, int value);

    void onStopped(int playId);

    void onPlayEvent(int event);

    void onProgress(long current, long total);

    long getPosition();

    void onUrlChanged(String url);
}
