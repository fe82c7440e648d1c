package com.tencent.msdk.dns.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MSDK HTTPDNS LookupResult: the addresses found, with the lookup's statistics. */
public class LookupResult<S> {

    public final String[] ipSet;
    public final S stat;

    public LookupResult(String[] ipSet, S stat) {
        this.ipSet = ipSet;
        this.stat = stat;
    }

    /** "ipv4s;ipv6s", each part comma-joined, "0" when empty. */
    public String toAddressString() {
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        for (String ip : ipSet) {
            (ip.contains(":") ? v6 : v4).add(ip);
        }
        return (v4.isEmpty() ? "0" : String.join(",", v4)) + ";" + (v6.isEmpty() ? "0" : String.join(",", v6));
    }
}
