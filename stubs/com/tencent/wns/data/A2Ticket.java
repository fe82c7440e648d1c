package com.tencent.wns.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the WNS SDK's A2Ticket: the login ticket handed back by an auth. */
public class A2Ticket implements Serializable {

    private final byte[] a2;

    public A2Ticket(byte[] a2) {
        this.a2 = a2;
    }

    public byte[] getA2() {
        return a2;
    }

    /** The per-domain keys; none are issued here. */
    public Map<String, byte[]> getpSkeyMap() {
        return new HashMap<>();
    }
}
