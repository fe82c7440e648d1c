package com.tencent.tinylogsdk.util;

/**
 * An error of the SDK itself; the crash handler reports it instead of letting it crash the app.
 */
public class TinyLogException extends RuntimeException {

    public TinyLogException(String message) {
        super(message);
    }
}
