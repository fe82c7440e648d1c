/*
 * Java front for a native WebSocket channel. The constructor loads the native library, creates a
 * channel handle and registers this object with the native side. Open, send, close and status
 * calls pass the handle to native methods and quietly do nothing when the library failed to load
 * or the handle is zero. Native events come in through the CalledByNative methods, which post them
 * to the main looper so that listeners run on the main thread. After close the handle is zero, and
 * further open and send calls become no-ops.
 */
package com.tencent.tiny;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.tiny.base.CalledByNative;

import java.util.HashSet;
import java.util.Set;

public class TinySocketChannel
{
    private static final String TAG = "TinySocketChannel";
    /**
     * False when TinyChannel.loadSo failed; the public methods then return early, and mMainHandler
     * stays null.
     */
    private boolean soLoaded = false;
    /**
     * Native channel handle; zero means none was created or it has been closed, and the guards
     * treat zero as unusable.
     */
    private long mChannel = 0;
    private Handler mMainHandler;

    public interface WebSocketChannelListener
    {
        public void onOpen();

        public void onMessage(byte[] buffer);

        public void onClose();

        public void onError(int errorCode, int subCode);

    }

    /**
     * A set, so adding the same listener twice registers it only once; dispatch iterates over a
     * copy.
     */
    Set<WebSocketChannelListener> listeners = new HashSet<WebSocketChannelListener>();
    public void addEventListener(final WebSocketChannelListener listener)
    {
        listeners.add(listener);
    }

    public void removeEventListener(WebSocketChannelListener listener)
    {
        listeners.remove(listener);
    }

    public TinySocketChannel()
    {
        soLoaded = TinyChannel.loadSo();
        if (!soLoaded)
        {
            // Leaves mMainHandler null and mChannel zero, so later calls stop at the soLoaded
            // guard.
            return;
        }
        mMainHandler = new Handler(Looper.getMainLooper());
        mChannel = nCreateChannel();
        // Hands this object to the native side as the target for the CalledByNative event methods.
        nSetEventListener(mChannel, this);
        log(Log.INFO, String.format("TinySocketChannel init:%s", mChannel));
    }

    public void openPureWebSocket(final String url, final String cookies)
    {
        if (!soLoaded)
        {
            return;
        }
        if (mChannel==0)
        {
            return;
        }
        nOpen(mChannel, url, cookies);
        log(Log.INFO, String.format("channel:%s, open url:%s", mChannel, url));
    }

    public void close()
    {
        if (!soLoaded)
        {
            return;
        }
        if (mChannel==0)
        {
            return;
        }
        // Closes before destroying the handle, then zeroes mChannel so a repeated close or a later
        // send stops at the guard instead of reusing a destroyed handle.
        nClose(mChannel);
        nDestroyChannel(mChannel);
        log(Log.INFO, String.format("channel:%s, close", mChannel));
        mChannel = 0;
    }

    public void sendText(final String text)
    {
        if (!soLoaded)
        {
            return;
        }
        if (mChannel==0)
        {
            return;
        }
        nSendText(mChannel, text);
    }

    public void sendBinary(byte[] buffer)
    {
        if (!soLoaded)
        {
            return;
        }
        if (mChannel==0)
        {
            return;
        }
        nSendBinary(mChannel, buffer);
    }

    @CalledByNative
    public void onOpen()
    {
        log(Log.INFO, String.format("channel:%s, onOpen", mChannel));
        // Posting to the main looper runs listeners on the main thread, whichever thread the
        // native side calls from.
        mMainHandler.post(new Runnable() {
            @Override
            public void run()
            {
                // Iterating over a copy lets a listener add or remove listeners during the
                // callback without a ConcurrentModificationException.
                for (WebSocketChannelListener listener : new HashSet<WebSocketChannelListener>(listeners))
                {
                    listener.onOpen();
                }
            }
        });

    }

    @CalledByNative
    public void onMessage(final byte[] data)
    {
        // The same array goes to every listener in unspecified set order, so changes one listener
        // makes are seen by the ones after it.
        mMainHandler.post(new Runnable() {
             @Override
             public void run()
             {
                 for (WebSocketChannelListener listener: new HashSet<WebSocketChannelListener>(listeners))
                 {
                     listener.onMessage(data);
                 }
             }
        });
    }

    @CalledByNative
    public void onClose()
    {
        log(Log.INFO, String.format("channel:%s, onClose", mChannel));
        mMainHandler.post(new Runnable() {
            @Override
            public void run()
            {
                for (WebSocketChannelListener listener : new HashSet<WebSocketChannelListener>(listeners))
                {
                    listener.onClose();
                }
            }
        });
    }

    @CalledByNative
    public void onError(final int errorCode, final int subCode)
    {
        log(Log.INFO, String.format("channel:%s, onError, code:%s subCode:%s", mChannel, errorCode, subCode));
        // The codes are final so that the posted Runnable delivers the values from this call.
        mMainHandler.post(new Runnable() {
            @Override
            public void run()
            {
                for (WebSocketChannelListener listener : new HashSet<WebSocketChannelListener>(listeners))
                {
                    listener.onError(errorCode, subCode);
                }
            }
        });
    }

    public boolean isConnected()
    {
        if (!soLoaded)
        {
            return false;
        }
        if (mChannel==0)
        {
            return false;
        }
        // Reaches native code only with a live handle; otherwise it reports false.
        return nIsConnected(mChannel);
    }

    private static void log(int level, String str)
    {
        TinyChannel.log(level, str);
    }

    public native long nCreateChannel();
    public native void nDestroyChannel(final long channel);
    public native void nSetEventListener(final long channel, final Object js);
    public native void nOpen(final long channel, final String url, final String cookies);
    public native void nSendText(final long channel, final String text);
    public native void nSendBinary(final long channel, final byte[] buffer);
    public native void nClose(final long channel);
    public native boolean nIsConnected(final long channel);
}
