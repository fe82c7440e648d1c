package com.tencent.wns.account;

import com.tencent.wns.data.B2Ticket;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the WNS SDK's TicketDB: session tickets kept in memory. */
public final class TicketDB {

    private static final Map<Long, B2Ticket> B2 = new HashMap<>();

    public static synchronized void saveB2Ticket(long uin, B2Ticket ticket, boolean persist) {
        B2.put(uin, ticket);
    }

    public static synchronized B2Ticket getB2Ticket(long uin) {
        return B2.get(uin);
    }
}
