package oicq.wlogin_sdk.request;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the QQ WTLogin SDK's Ticket: one signature, with per-domain keys. */
public class Ticket {
    public int _type;
    public byte[] _sig;
    public byte[] _sig_key;
    public Map<String, byte[]> _pskey_map = new HashMap<>();
}
