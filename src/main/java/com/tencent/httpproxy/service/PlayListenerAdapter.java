/*
 * Lets the play manager report playback to a remote PlayCallback by implementing PlayListener and
 * forwarding each event with the same arguments. Every forward catches Throwable and prints the
 * stack trace, so a dead or failing remote side never throws into the play manager. Methods that
 * return a value then fall back to zero or null. PlayServiceBinder creates one adapter per
 * setPlayCallback call.
 */
package com.tencent.httpproxy.service;

import com.tencent.httpproxy.aidl.PlayCallback;
import com.tencent.httpproxy.apiinner.PlayListener;

import java.util.ArrayList;

class PlayListenerAdapter
        implements PlayListener
{
    /**
     * This is the remote callback every event is sent to; outer keeps the binder that created this
     * adapter.
     */
    final PlayCallback callback;
    final PlayServiceBinder outer;

    PlayListenerAdapter(PlayServiceBinder outerBinder, PlayCallback callback) {
        outer = outerBinder;
        this.callback = callback;
    }

    @Override
    public long getDuration()
    {
        try
        {
            return callback.getDuration();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // This is the fallback when the remote call fails, so a caller can't tell a failed query
        // from a true duration of 0.
        return 0L;
    }

    @Override
    public int getState()
    {
        try
        {
            return callback.getState();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // State 0 likewise stands for both a failed query and a reported state of 0.
        return 0;
    }

    @Override
    public void onData(int type, Object data)
    {
    }

    @Override
    public void onErrorMessage(int type, int code, String message)
    {
        try
        {
            // A failure here is lost apart from the printed trace; nothing is retried or queued.
            callback.onErrorMessage(type, code, message);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(int type, String message)
    {
        try
        {
            callback.onMessage(type, message);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    // Forwards the call but always reports 0
    @Override
    public long onBufferEnd()
    {
        try
        {
            callback.onBufferEnd();
            return 0L;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return 0L;
    }

    @Override
    public void onCompleted(int playId)
    {
        try
        {
            callback.onCompleted(playId);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onInfo(String key, String value)
    {
        try
        {
            callback.onInfo(key, value);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotice(String notice)
    {
        try
        {
            callback.onNotice(notice);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    // Packs the three values into a list for the callback
    @Override
    public Object onReport(int type, Object first, Object second, Object third)
    {
        try
        {
            // The list holds first, second and third in that order, and null values are kept as
            // entries, so the receiver can read them by index 0 to 2.
            ArrayList list = new ArrayList();
            list.add(first);
            list.add(second);
            list.add(third);
            callback.onReport(type, list);
            // Returns null whether or not the remote call succeeds.
            return null;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onStateChanged(int playId, int state)
    {
        try
        {
            callback.onStateChanged(playId, state);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(int playId, int status, int extra)
    {
        try
        {
            // All three ints pass through untouched; this adapter gives them no meaning.
            callback.onStatusChanged(playId, status, extra);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onStat(String key, int value)
    {
        try
        {
            callback.onStat(key, value);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onStopped(int playId)
    {
        try
        {
            // onCompleted and onStopped each pass only the playId of the affected play.
            callback.onStopped(playId);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayEvent(int event)
    {
        try
        {
            callback.onPlayEvent(event);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(long current, long total)
    {
        try
        {
            // Positions go out in the units the play manager uses; no conversion or clamping
            // happens here.
            callback.onProgress(current, total);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public long getPosition()
    {
        try
        {
            return callback.getPosition();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // Returns 0L on failure, the same as getDuration.
        return 0L;
    }

    @Override
    public void onUrlChanged(String url)
    {
        try
        {
            // The URL is forwarded as given, null included.
            callback.onUrlChanged(url);
            return;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
