package com.tencent.wns.speedtest;

import java.util.List;

/** Stand-in for the WNS SDK's SpeedTest: keeps the state of the access-point test; runs none. */
public final class SpeedTest {

    public enum TaskState {
        Done, NotDone
    }

    private static final SpeedTest INSTANCE = new SpeedTest();
    private volatile TaskState state = TaskState.NotDone;

    public static SpeedTest getInstance() {
        return INSTANCE;
    }

    public void updateSpeedTestState(TaskState state) {
        this.state = state;
    }

    public void test(long requestId, String apn, List list) {
        updateSpeedTestState(TaskState.Done);
    }
}
