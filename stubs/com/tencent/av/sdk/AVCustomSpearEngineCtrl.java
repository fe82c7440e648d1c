package com.tencent.av.sdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Tencent AV SDK's AVCustomSpearEngineCtrl: keeps the parameters per role. */
public class AVCustomSpearEngineCtrl {

    private final Map<String, String> params = new HashMap<>();

    public int addParamByRole(String role, String param) {
        params.put(role, param);
        return 0;
    }
}
