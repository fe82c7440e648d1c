package com.tencent.beacon.qimei;

/**
 * Stand-in for Beacon's device id callback.
 */
public interface IAsyncQimeiListener {
    void onQimeiDispatch(Qimei qimei);
}
