// Stand-in for the tinylog protocol (com.tencent.tinylogPb): the answer to a log state report.
package com.tencent.tinylogPb;

public interface ILogStateReportCallback {

    void onSuccess();

    void onError(int code, String msg);
}
