package com.tencent.base.os;

/** Stand-in for the WNS base library's Native loader: only its exception is named. */
public final class Native {

    public static class NativeException extends Exception {
        public NativeException(String msg) {
            super(msg);
        }
    }
}
