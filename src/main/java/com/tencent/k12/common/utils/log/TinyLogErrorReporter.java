/*
 * Routes TinyLog SDK exception callbacks to K12TinyLog.reportError, which throttles them to one
 * per ten seconds.
 */
package com.tencent.k12.common.utils.log;

import com.tencent.tinylogsdk.uploader.ExceptionReporter;

final class TinyLogErrorReporter implements ExceptionReporter {
    @Override
    public void reporter(int code, Throwable t) {
        K12TinyLog.reportError(code, t);
    }
}
