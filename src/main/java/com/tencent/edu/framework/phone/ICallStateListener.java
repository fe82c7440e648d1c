package com.tencent.edu.framework.phone;

/**
 * Telephony call states forwarded by PhoneStateMonitor.
 */
public interface ICallStateListener {
    void onIdle();

    void onOffHook(String incomingNumber);

    void onRinging(String incomingNumber);
}
