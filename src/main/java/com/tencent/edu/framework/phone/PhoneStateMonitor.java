/*
 * Keeps a single PhoneCallListener attached to TelephonyManager for call-state events while at
 * least one ICallStateListener is registered. It detaches the listener when the set becomes empty.
 * onCreate must have stored the context before the first add, because listening is started through
 * it.
 */
package com.tencent.edu.framework.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.edu.framework.component.PersistentAppComponent;

import java.util.HashSet;
import java.util.Set;

public class PhoneStateMonitor extends PersistentAppComponent {
    private static final String TAG = "edu_PhoneStateMonitor";
    /**
     * Package-private because PhoneCallListener iterates it when dispatching.
     */
    final Set<ICallStateListener> listeners = new HashSet<>();
    /**
     * Built with this monitor so that events reach the listeners set. The same object is passed
     * both when starting and when stopping.
     */
    private final PhoneStateListener phoneStateListener = new PhoneCallListener(this);
    private Context context;

    @Override
    protected void onCreate(Context context) {
        this.context = context;
    }

    public synchronized void addCallStateListener(ICallStateListener listener) {
        if (listener != null) {
            listeners.add(listener);

            // The first listener starts call-state listening.
            if (listeners.size() == 1) {
                setListening(true);
            }
        }
    }

    public synchronized void removeCallStateListener(ICallStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);

            // The last removal stops listening.
            if (listeners.size() == 0) {
                setListening(false);
            }
        }
    }

    private void setListening(boolean listening) {
        // true subscribes with LISTEN_CALL_STATE. false passes LISTEN_NONE for the same listener
        // object, which stops its events.
        if (listening) {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
