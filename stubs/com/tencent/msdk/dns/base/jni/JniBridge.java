package com.tencent.msdk.dns.base.jni;

import android.util.Log;

/** Stand-in for the MSDK HTTPDNS JniBridge: there is no Unity host here, the message is logged. */
public final class JniBridge {

    public static void sendToUnity(String msg) {
        Log.d("HTTPDNS", "sendToUnity: " + msg);
    }
}
