package com.tencent.imcore;

/** Stand-in for the IM SDK core's IBatchOprCallback: the result of a batch operation. */
public abstract class IBatchOprCallback extends SwigObject {

    public static class BatchOprDetailInfo {
        public int succCount;
        public int failCount;
    }

    public void done() {
    }

    public void fail(int code, String msg, BatchOprDetailInfo detail) {
    }
}
