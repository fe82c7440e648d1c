/*
 * Adapts the verification SDK's logger interface to the app's EduLog, so SDK log calls at each
 * level go to EduLog under the same tag and message, and EduLog's return value goes back to the
 * SDK. The OEDMobileInstance constructor installs one instance through OEDMobileVerify.setMVLog.
 */
package com.tencent.k12.kernel.login.mobile.model;

import com.tencent.edu.utils.EduLog;
import com.tencent.oedmobileverifyexample.log.IMVLogPrinter;

class MobileLogPrinter implements IMVLogPrinter {
    @Override
    public int d(String s, String s1) {
        return EduLog.d(s, s1);
    }

    @Override
    public int d(String s, String s1, Throwable throwable) {
        return EduLog.d(s, s1);
    }

    @Override
    public int i(String s, String s1) {
        return EduLog.i(s, s1);
    }

    @Override
    public int i(String s, String s1, Throwable throwable) {
        return EduLog.i(s, s1, throwable);
    }

    @Override
    public int w(String s, String s1) {
        return EduLog.w(s, s1);
    }

    @Override
    public int w(String s, String s1, Throwable throwable) {
        return EduLog.w(s, s1, throwable);
    }

    @Override
    public int e(String s, String s1) {
        return EduLog.e(s, s1);
    }

    @Override
    public int e(String s, String s1, Throwable throwable) {
        return EduLog.e(s, s1, throwable);
    }
}
