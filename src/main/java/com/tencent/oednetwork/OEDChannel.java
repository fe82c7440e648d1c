/*
 * Wraps a connection implemented in the native OEDNetwork library, addressed by an integer handle.
 * The constructor loads the library; if that fails, every public operation becomes a no-op and
 * isOpened reports false. open lazily creates the native channel, registers this object for events
 * and opens it, while close reverses those steps and resets the handle. Events come back through
 * the private onOpen, onMessage, onClose and onError methods, which repost them to the main thread
 * and fan them out to every registered listener.
 */
package com.tencent.oednetwork;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class OEDChannel {

    public interface OEDChannelListener {
        public void onOpen();
        public void onMessage(byte []data);
        public void onClose();
        public void onError(int errocode);
    }

    private boolean soLoaded = false;
    /**
     * Native channel handle; 0 means none exists, which createChannel and destroyChannel check to
     * avoid creating twice or destroying an absent channel.
     */
    private int channel = 0;
    Handler mainHandler;
    /**
     * Copy-on-write set: listeners can be added or removed from any thread, even while a dispatch
     * loop iterates, and adding the same listener twice has no effect.
     */
    Set<OEDChannelListener> listeners = new CopyOnWriteArraySet<>();


    public OEDChannel() {
        loadSo();
        if (!soLoaded) {
            return;
        }
        jfSetLogger(this);
        mainHandler = new Handler(Looper.getMainLooper());
    }



    public void open(String url, String protocols) {
        if (!soLoaded) {
            return;
        }
        createChannel();
        jfSetEventListener(channel, this);
        jfOpen(channel, url, protocols);
    }

    public void close() {
        if (!soLoaded) {
            return;
        }
        // These calls run while the handle is still set, since destroyChannel resets it to 0 and
        // later calls would pass an empty handle.
        jfClose(channel);
        jfSetEventListener(channel, null);
        destroyChannel();
    }

    public void sendText(String text) {
        if (!soLoaded) {
            return;
        }
        jfSendText(channel, text);
    }

    public void sendBinary(byte []data) {
        if (!soLoaded) {
            return;
        }
        jfSendBinary(channel, data);
    }

    public boolean isOpened() {
        if (!soLoaded) {
            return false;
        }
        return jfIsOpened(channel);
    }

    public void addEventListener (OEDChannelListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener (OEDChannelListener listener) {
        listeners.remove(listener);
    }

    private void createChannel() {
        if (!soLoaded) {
            return;
        }
        if (channel != 0) {
            return;
        }
        channel = jfCreateChannel();
    }

    private void destroyChannel() {
        if (!soLoaded) {
            return;
        }
        if (channel == 0) {
            return;
        }
        jfDestroyChannel(channel);
        channel = 0;
    }

    private void onOpen() {
        // Posted to the main looper, so listeners run on the UI thread whichever thread raised the
        // event.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OEDChannelListener listener : listeners) {
                    listener.onOpen();
                }
            }
        });
    }

    private void onMessage(final byte []data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OEDChannelListener listener : listeners) {
                    listener.onMessage(data);
                }
            }
        });
    }

    private void onClose() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OEDChannelListener listener : listeners) {
                    listener.onClose();
                }
            }
        });
    }

    private void onError(final int errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OEDChannelListener listener : listeners) {
                    listener.onError(errorCode);
                }
            }
        });
    }

    private void log(int level, String message) {
        // The level argument is ignored; every message is logged at info level.
        Log.i("OEDWebSocketLog", message);
    }

    private void loadSo() {
        try {
            System.loadLibrary("OEDNetwork");
            soLoaded = true;
        } catch (Throwable e) {
            Log.i("OEDWebSocketLog", "load so failtd");
        }
    }

    private native int jfCreateChannel();
    private native void jfDestroyChannel(int channelId);
    private native void jfOpen(int jchannel, String url, String protocols);
    private native void jfClose(int jchannel);
    private native void jfSendText(int jchannel, String text);
    private native void jfSendBinary(int jchannel, byte []data);
    private native void jfSetEventListener(int jchannel, Object lsnObj);
    private native boolean jfIsOpened(int jchannel);
    private native void jfSetLogger(Object self);
}
