package com.tencent.wns.client;

import android.os.Message;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Stand-in for the WNS SDK's WnsObserver: the service's events, posted as Messages by
 * WnsServiceHost, handed to the matching method.
 */
public abstract class WnsObserver implements Observer {

    public abstract void onConfigUpdate(Map<String, Map<String, Object>> config);

    public abstract void onAuthFailed(String name, int errCode);

    public abstract void onExpVersionLimit(int errCode, String errMsg, String info);

    public abstract void onInternalError(int errCode, String errMsg);

    public abstract void onOtherEvent(Message msg);

    public abstract void onServerLoginFailed(long uin, int errCode, String errMsg);

    public abstract void onServerLoginSucc(long uin, int code);

    public abstract void onServerStateUpdate(int oldState, int newState);

    public abstract void onServiceConnected(long time);

    public abstract void onSuicideTime(int time);

    public abstract void onWnsHeartbeat(int code, long time);

    public abstract void onlineStateUpdate();

    @Override
    @SuppressWarnings("unchecked")
    public void update(Observable observable, Object data) {
        if (!(data instanceof Message)) {
            return;
        }
        Message msg = (Message) data;
        switch (msg.what) {
            case 1:
                onConfigUpdate((Map<String, Map<String, Object>>) msg.obj);
                break;
            case 2:
                onServerStateUpdate(msg.arg1, msg.arg2);
                break;
            case 3:
                onAuthFailed((String) msg.obj, msg.arg1);
                break;
            default:
                onOtherEvent(msg);
                break;
        }
    }
}
