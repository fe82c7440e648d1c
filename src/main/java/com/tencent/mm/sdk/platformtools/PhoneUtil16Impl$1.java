package com.tencent.mm.sdk.platformtools;

import android.telephony.PhoneStateListener;

class PhoneUtil16Impl$1 extends PhoneStateListener {
    final PhoneUtil16Impl impl;

    PhoneUtil16Impl$1(PhoneUtil16Impl impl) {
        this.impl = impl;
    }

    @Override
    public void onSignalStrengthChanged(int strength) {
        super.onSignalStrengthChanged(strength);
        // converts ASU to dBm
        PhoneUtil16Impl.signalStrength = (strength * 2) - 113;
        // only one reading is needed, so stop listening
        if (this.impl.telephonyManager != null) {
            this.impl.telephonyManager.listen(this.impl.phoneStateListener, 0);
        }
        // Cleared so that a later callback skips unregistering.
        this.impl.telephonyManager = null;
    }
}
