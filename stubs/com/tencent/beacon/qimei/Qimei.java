package com.tencent.beacon.qimei;

/**
 * Stand-in for Beacon's device id holder.
 */
public class Qimei {
    private final String qimeiOld;

    public Qimei(String qimeiOld) {
        this.qimeiOld = qimeiOld;
    }

    public String getQimeiOld() {
        return qimeiOld;
    }
}
