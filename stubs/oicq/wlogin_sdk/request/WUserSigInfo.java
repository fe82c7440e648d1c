package oicq.wlogin_sdk.request;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the QQ WTLogin SDK's WUserSigInfo: the tickets of one QQ account. */
public class WUserSigInfo {
    public List<String> _domains = new ArrayList<>();
    final List<Ticket> tickets = new ArrayList<>();
}
