/*
 * Forwards telephony call-state changes to each ICallStateListener held by the owning
 * PhoneStateMonitor, reading its package-private listeners set directly. IDLE maps to onIdle,
 * OFFHOOK to onOffHook and RINGING to onRinging. The incoming number is passed to the last two,
 * and any other state is ignored.
 */
package com.tencent.edu.framework.phone;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.edu.utils.EduLog;

import java.util.ArrayList;

class PhoneCallListener extends PhoneStateListener {
    final PhoneStateMonitor monitor;

    PhoneCallListener(PhoneStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                EduLog.d("edu_PhoneStateMonitor", "CALL_STATE_IDLE");
                // The set is copied first, so a listener may unregister itself from inside the
                // callback without breaking the loop.
                for (ICallStateListener listener : new ArrayList<>(monitor.listeners)) {
                    listener.onIdle();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                EduLog.d("edu_PhoneStateMonitor", "CALL_STATE_OFFHOOK");
                for (ICallStateListener listener : new ArrayList<>(monitor.listeners)) {
                    listener.onOffHook(incomingNumber);
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // Only the ringing case logs the number.
                EduLog.d("edu_PhoneStateMonitor", "CALL_STATE_RINGING:" + incomingNumber);
                for (ICallStateListener listener : new ArrayList<>(monitor.listeners)) {
                    listener.onRinging(incomingNumber);
                }
                break;
            default:
                break;
        }
    }
}
