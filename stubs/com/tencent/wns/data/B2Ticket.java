package com.tencent.wns.data;

import java.io.Serializable;

/** Stand-in for the WNS SDK's B2Ticket: the session ticket of an account. */
public class B2Ticket implements Serializable {

    private final byte[] b2;

    public B2Ticket(byte[] b2) {
        this.b2 = b2;
    }

    public byte[] getB2() {
        return b2;
    }
}
