package com.tencent.qapmsdk.common.reporter;

/**
 * Stand-in for QAPM's reporter types: the callback of one report.
 */
public interface IReporter {
    interface ReportCallback {
        void onSuccess(int status, int quota);

        void onFailure(int status, String errorMessage, int quota);
    }
}
