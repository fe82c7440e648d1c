package com.tencent.oedmobileverifyexample.net;

import java.util.HashMap;

/**
 * Encrypts requests for the TDE gateway: the url to send, and the headers that go with it.
 */
public interface OEDTdeHelper {
    String getTdeUrl(String url);

    HashMap<String, String> getTdeHead(String url);
}
