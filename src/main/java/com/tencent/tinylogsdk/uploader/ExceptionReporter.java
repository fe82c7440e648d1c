package com.tencent.tinylogsdk.uploader;

/**
 * Receives the SDK's own errors (code, cause) so the app can report them.
 */
public interface ExceptionReporter {
    void reporter(int code, Throwable throwable);
}
